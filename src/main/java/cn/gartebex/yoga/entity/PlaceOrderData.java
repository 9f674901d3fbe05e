/*
 * Holds the reply to placing an order: a success flag, message and int code at the top, and a
 * nested DataBean whose errCode, errMsg and appPayRequest map carry the payment step.
 */
package cn.gartebex.yoga.entity;

import java.util.Map;

/**
 * Answer of placing a goods order (not wrapped in Result).
 */
public class PlaceOrderData {

    /**
     * These four fields mirror the code, message, success and data of Result, but with the payload
     * type fixed to DataBean.
     */
    private boolean success;
    private String message;
    /**
     * data stays null when the reply carries no payment body, so check it before reading errCode
     * or appPayRequest.
     */
    private DataBean data;
    private int code;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * The payment data of the order.
     */
    public static class DataBean {

        /**
         * "SUCCESS" when the payment can start.
         */
        private String errCode;
        /**
         * errMsg holds the text that accompanies an errCode other than SUCCESS.
         */
        private String errMsg;
        /**
         * The parameters for the pay app.
         */
        private Map<String, String> appPayRequest;

        public String getErrCode() {
            return errCode;
        }

        public void setErrCode(String errCode) {
            this.errCode = errCode;
        }

        public String getErrMsg() {
            return errMsg;
        }

        public void setErrMsg(String errMsg) {
            this.errMsg = errMsg;
        }

        public Map<String, String> getAppPayRequest() {
            return appPayRequest;
        }

        public void setAppPayRequest(Map<String, String> appPayRequest) {
            this.appPayRequest = appPayRequest;
        }
    }
}
