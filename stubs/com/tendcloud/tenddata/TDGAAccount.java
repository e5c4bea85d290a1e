/*
 * Stand-in for the TalkingData game analytics SDK (not served here, and its server cannot be had):
 * the player account. Each call passes its values as one event to TalkingDataGA.
 */
package com.tendcloud.tenddata;

import android.content.Context;

import com.tendcloud.tenddata.game.n;
import com.tendcloud.tenddata.game.t;

import java.util.HashMap;
import java.util.Map;

public class TDGAAccount {
    public static TDGAAccount a;
    private final String accountId;

    private TDGAAccount(String accountId) {
        this.accountId = accountId;
    }

    /** The account kept from the last run, or null. */
    public static TDGAAccount a(Context context) {
        String id = n.b(context, "td_pefercen_profile", "accountId", "");
        return t.b(id) ? null : new TDGAAccount(id);
    }

    public static TDGAAccount setAccount(String accountId) {
        a = new TDGAAccount(accountId);
        if (TalkingDataGA.getContext() != null) {
            n.a(TalkingDataGA.getContext(), "td_pefercen_profile", "accountId", accountId);
        }
        TalkingDataGA.onEvent("__account_set", null);
        return a;
    }

    public void setLevel(int level) {
        Map data = new HashMap();
        data.put("level", level);
        TalkingDataGA.onEvent("__account_level", data);
    }

    @Override
    public String toString() {
        return accountId;
    }
}
