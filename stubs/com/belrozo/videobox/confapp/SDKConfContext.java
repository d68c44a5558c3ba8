package com.belrozo.videobox.confapp;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the native conference engine's SDK call guard (a host these machines lack): a call
 * name repeated within the given interval is refused.
 */
public class SDKConfContext {
    private final Map<String, Long> lastCallTimes = new HashMap<>();

    public boolean isVaildCallForSDK(String callName, int intervalMs) {
        long now = System.currentTimeMillis();
        Long last = lastCallTimes.get(callName);
        if (last != null && now - last < intervalMs) {
            return false;
        }
        lastCallTimes.put(callName, now);
        return true;
    }
}
