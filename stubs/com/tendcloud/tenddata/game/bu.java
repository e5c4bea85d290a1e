/*
 * Stand-in for the TalkingData game analytics SDK (not served here, and its server cannot be had);
 * written from what TalkingDataGA calls. Nothing is sent anywhere:
 * this is one analytics event.
 */
package com.tendcloud.tenddata.game;

import com.tendcloud.tenddata.TDGAAccount;

import java.util.Map;

public class bu {
    private final String session;
    private final TDGAAccount account;
    private final String id;
    private final Map data;

    public bu(String session, TDGAAccount account, String id, Map data) {
        this.session = session;
        this.account = account;
        this.id = id;
        this.data = data;
    }

    @Override
    public String toString() {
        return "event id=" + id + " session=" + session + " account=" + account + " data=" + data;
    }
}
