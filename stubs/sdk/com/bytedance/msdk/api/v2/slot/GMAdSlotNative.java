// Stand-in for the mediation ad SDK.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotNative {
    public final int adCount;
    public final int width;

    private GMAdSlotNative(int adCount, int width) {
        this.adCount = adCount;
        this.width = width;
    }

    public static class Builder extends GMAdSlotBuilder<GMAdSlotNative> {
        @Override
        public GMAdSlotNative build() {
            return new GMAdSlotNative(adCount, width);
        }
    }
}
