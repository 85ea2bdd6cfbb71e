package com.sytx.model;

/** The fusion server's init answer; each field takes the JSON value of its name. */
public class InitMsg {
    private boolean result;
    private String sessid;
    private String token;
    private String qq;
    private String phone;
    private String dscret;

    public boolean isResult() {
        return result;
    }

    public String getSessid() {
        return sessid;
    }

    public String getToken() {
        return token;
    }

    public String getQq() {
        return qq;
    }

    public String getPhone() {
        return phone;
    }

    public String getDscret() {
        return dscret;
    }
}
