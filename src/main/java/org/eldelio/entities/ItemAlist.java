/*
 * Maps the goods list reply: a code plus a result whose c field is a list of CBean rows, each
 * holding number, name, price and picture strings, all read-only.
 */
package org.eldelio.entities;

import java.util.List;

/** Reply of the goods list call: {code, result{c[...]}} */
public class ItemAlist {
    private int code;
    /**
     * No field here has a setter or constructor, so result and c stay null unless reflective
     * parsing fills them; check both before reading rows.
     */
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<CBean> c;

        public List<CBean> getC() {
            return c;
        }

        public static class CBean {
            private String number;
            private String name;
            private String price;
            private String picture;

            public String getNumber() {
                return number;
            }

            public String getName() {
                return name;
            }

            public String getPrice() {
                return price;
            }

            public String getPicture() {
                return picture;
            }
        }
    }
}
