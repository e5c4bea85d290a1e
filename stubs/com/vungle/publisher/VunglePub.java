/*
 * Stand-in for the Vungle publisher SDK (an ad service, not served here):
 * the SDK's entry point. init() succeeds for the placements it is given, which are then playable;
 * playAd() reports the ad started and then watched to the end.
 */
package com.vungle.publisher;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class VunglePub {
    private static final VunglePub instance = new VunglePub();

    private final Set<String> placements = new HashSet<String>();
    private final List<VungleAdEventListener> listeners = new ArrayList<VungleAdEventListener>();
    private final AdConfig globalAdConfig = new AdConfig();

    public static VunglePub getInstance() {
        return instance;
    }

    public void init(Context context, String appId, String[] placementIds, VungleInitListener listener) {
        placements.addAll(Arrays.asList(placementIds));
        listener.onSuccess();
    }

    public AdConfig getGlobalAdConfig() {
        return globalAdConfig;
    }

    public void clearAndSetEventListeners(VungleAdEventListener... eventListeners) {
        listeners.clear();
        listeners.addAll(Arrays.asList(eventListeners));
    }

    public boolean isAdPlayable(String placementId) {
        return placements.contains(placementId);
    }

    public void playAd(String placementId, AdConfig adConfig) {
        if (!isAdPlayable(placementId)) {
            for (VungleAdEventListener listener : listeners) {
                listener.onUnableToPlayAd(placementId, "placement not initialized");
            }
            return;
        }
        for (VungleAdEventListener listener : listeners) {
            listener.onAdStart(placementId);
        }
        for (VungleAdEventListener listener : listeners) {
            listener.onAdEnd(placementId, true, false);
        }
    }
}
