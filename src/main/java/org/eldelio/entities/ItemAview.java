/*
 * Maps the goods detail reply: a code plus a ResultBean holding name, description, market_price,
 * price, picture, intro, delivery and notice strings, all read-only.
 */
package org.eldelio.entities;

/** Reply of the goods detail call: {code, result{...}} */
public class ItemAview {
    private int code;
    /**
     * There are no setters or constructors, so result is null unless reflective parsing fills it;
     * check it before reading its fields.
     */
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String name;
        private String description;
        /**
         * market_price and price are separate strings, and neither is parsed or compared here.
         */
        private String market_price;
        private String price;
        private String picture;
        private String intro;
        private String delivery;
        private String notice;

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getMarket_price() {
            return market_price;
        }

        public String getPrice() {
            return price;
        }

        public String getPicture() {
            return picture;
        }

        public String getIntro() {
            return intro;
        }

        public String getDelivery() {
            return delivery;
        }

        public String getNotice() {
            return notice;
        }
    }
}
