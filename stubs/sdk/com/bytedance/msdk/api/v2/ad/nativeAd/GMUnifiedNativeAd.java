// Stand-in for the mediation ad SDK.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.ArrayList;
import java.util.List;

public class GMUnifiedNativeAd {
    private final Context context;
    private final String codeId;
    private final List<GMNativeAd> ads = new ArrayList<>();

    public GMUnifiedNativeAd(Context context, String codeId) {
        this.context = context;
        this.codeId = codeId;
    }

    /**
     * Calls back at once on the caller's thread; the SDK loads over the network and answers later.
     */
    public void loadAd(GMAdSlotNative slot, GMNativeAdLoadCallback callback) {
        if (TextUtils.isEmpty(codeId)) {
            callback.onAdLoadedFail(new AdError(40000, "empty code id"));
            return;
        }
        for (int i = 0; i < slot.adCount; i++) {
            ads.add(new GMNativeAd(context, codeId, slot.width));
        }
        callback.onAdLoaded(new ArrayList<>(ads));
    }

    public void destroy() {
        ads.forEach(GMNativeAd::destroy);
        ads.clear();
    }
}
