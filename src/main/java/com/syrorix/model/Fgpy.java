package com.syrorix.model;

/** The fusion server's order answer; each field takes the JSON value of its name. */
public class Fgpy {
    private boolean result;
    private String msg;
    private String payself;
    private String uid;
    private String orderid;
    private String purl;

    public boolean isResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public String getPayself() {
        return payself;
    }

    public String getUid() {
        return uid;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getPurl() {
        return purl;
    }
}
