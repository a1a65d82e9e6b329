// Stand-in for the mediation ad SDK.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotInterstitialFull {
    public static class Builder extends GMAdSlotBuilder<GMAdSlotInterstitialFull> {
        @Override
        public GMAdSlotInterstitialFull build() {
            return new GMAdSlotInterstitialFull();
        }
    }
}
