/*
 * Response holder: an int code plus a ResultBean carrying trade_no, address and fee, each bound
 * from the JSON key named in its SerializedName annotation. result stays null when that key is
 * missing, so check it before reading its fields.
 */
package org.eldelio.entities;

import com.google.gson.annotations.SerializedName;

public class OrderAdd {

    @SerializedName("code")
    private int code;
    @SerializedName("result")
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }


    public static class ResultBean {

        @SerializedName("trade_no")
        private String trade_no;
        @SerializedName("address")
        private String address;
        /**
         * fee is text, not a number, so callers parse it themselves if they compute with it.
         */
        @SerializedName("fee")
        private String fee;

        public String getFee() {
            return fee;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public String getTrade_no() {
            return trade_no;
        }

        public void setTrade_no(String trade_no) {
            this.trade_no = trade_no;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

    }
}
