/*
 * Stand-in for the TalkingData game analytics SDK (not served here, and its server cannot be had):
 * the game's missions. Each call passes its values as one event to TalkingDataGA.
 */
package com.tendcloud.tenddata;

import java.util.HashMap;
import java.util.Map;

public class TDGAMission {

    public static void onBegin(String missionId) {
        mission("__mission_begin", missionId, null);
    }

    public static void onCompleted(String missionId) {
        mission("__mission_completed", missionId, null);
    }

    public static void onFailed(String missionId, String cause) {
        mission("__mission_failed", missionId, cause);
    }

    private static void mission(String eventId, String missionId, String cause) {
        Map data = new HashMap();
        data.put("missionId", missionId);
        if (cause != null) {
            data.put("cause", cause);
        }
        TalkingDataGA.onEvent(eventId, data);
    }
}
