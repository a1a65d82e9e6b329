// Stand-in for the mediation ad SDK. Its config loads on the main looper 500 ms after initialize.
package com.bytedance.msdk.api.v2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GMMediationAdSdk {
    private static final List<GMSettingConfigCallback> callbacks = new ArrayList<>();
    private static boolean configLoaded;

    public static void initialize(Context context, GMAdConfig config) {
        Log.i("GMMediationAdSdk", "initialize " + config);
        configLoaded = false;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            configLoaded = true;
            while (!callbacks.isEmpty()) {
                callbacks.remove(0).configLoad();
            }
        }, 500);
    }

    public static boolean configLoadSuccess() {
        return configLoaded;
    }

    public static void registerConfigCallback(GMSettingConfigCallback callback) {
        callbacks.add(callback);
    }

    public static void unregisterConfigCallback(GMSettingConfigCallback callback) {
        callbacks.remove(callback);
    }

    public static void preload(Activity activity, List<GMPreloadRequestInfo> requests, int customNum, int biddingNum) {
        for (GMPreloadRequestInfo request : requests) {
            // Only logs each request; the SDK's preload fetches and caches ads for later loads.
            Log.i("GMMediationAdSdk", "preload " + request.placementIds + " custom=" + customNum + " bidding=" + biddingNum);
        }
    }
}
