package com.syrorix.model;

/** The game-center account that a login hands to the fusion server. */
public class Fguser {
    private final String uid;
    private final String sessionId;
    private final String nikename;

    public Fguser(String uid, String sessionId, String nikename) {
        this.uid = uid;
        this.sessionId = sessionId;
        this.nikename = nikename;
    }

    public String getUid() {
        return uid;
    }

    public String getSessionId() {
        return sessionId;
    }
}
