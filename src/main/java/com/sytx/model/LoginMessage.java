/*
 * Holds the fusion server's login answer. ApiAsyncTask builds it with the no-argument constructor
 * and fills fields by matching JSON keys to these exact names, so renaming a field silently drops
 * that value. result is read with getBoolean and the rest as strings.
 */
package com.sytx.model;

/** The fusion server's login answer; each field takes the JSON value of its name. */
public class LoginMessage {
    private boolean result;
    private String msg;
    private String uid;
    private String uname;
    private String gametoken;
    private String time;
    private String userurl;
    private String orderurl;

    public boolean getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public String getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public String getGametoken() {
        return gametoken;
    }

    public String getTime() {
        return time;
    }

    public String getUserurl() {
        return userurl;
    }

    public String getOrderurl() {
        return orderurl;
    }
}
