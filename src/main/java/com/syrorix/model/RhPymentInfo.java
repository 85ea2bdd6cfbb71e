package com.syrorix.model;

import com.sytx.model.PaymentInfo;

/** A payment request joined with the fusion server's order: its route, uid and payment page. */
public class RhPymentInfo extends PaymentInfo {
    private String payself;
    private String uid;
    private String purl;

    public String getPayself() {
        return payself;
    }

    public void setPayself(String payself) {
        this.payself = payself;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPurl() {
        return purl;
    }

    public void setPurl(String purl) {
        this.purl = purl;
    }
}
