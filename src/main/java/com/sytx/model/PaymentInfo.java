/*
 * The game's payment request: a plain bean of string fields that the game fills before FgPay.
 * RhPymentInfo extends it with the server order's route, uid and page URL.
 */
package com.sytx.model;

/** The game's payment request. */
public class PaymentInfo {
    /**
     * The game's own order number. The demo builds it from the clock, and the tests use a fixed
     * "b1".
     */
    private String billno;
    /**
     * Kept as text. In the tests, "6" and "6.00" reach the game center as 6, "6.5" ends in fail,
     * and an empty value is refused with a toast before any order is placed.
     */
    private String amount;
    private String subject;
    private String extrainfo;
    private String serverid;
    /**
     * A string like the rest; SySDK posts it as the istest form field.
     */
    private String istest;
    private String rolename;
    private String rolelevel;
    /**
     * Together with rolename and rolelevel, the test helper fills this for every payment, while
     * serverid is left unset.
     */
    private String roleid;
    private String agent;

    public String getBillno() {
        return billno;
    }

    public void setBillno(String billno) {
        this.billno = billno;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getExtrainfo() {
        return extrainfo;
    }

    public void setExtrainfo(String extrainfo) {
        this.extrainfo = extrainfo;
    }

    public String getServerid() {
        return serverid;
    }

    public void setServerid(String serverid) {
        this.serverid = serverid;
    }

    public String getIstest() {
        return istest;
    }

    public void setIstest(String istest) {
        this.istest = istest;
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public String getRolelevel() {
        return rolelevel;
    }

    public void setRolelevel(String rolelevel) {
        this.rolelevel = rolelevel;
    }

    public String getRoleid() {
        return roleid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public String getAgent() {
        return agent;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }
}
