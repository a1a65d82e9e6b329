// Stand-in for the mediation ad SDK: its slot builders' setters.
package com.bytedance.msdk.api.v2.slot;

public abstract class GMAdSlotBuilder<T> {
    int adCount = 1;
    int width;

    /**
     * Apart from image size and ad count, these setters ignore their values, which the SDK's slot
     * builders store.
     */
    public GMAdSlotBuilder<T> setMuted(boolean muted) { return this; }
    public GMAdSlotBuilder<T> setVolume(float volume) { return this; }
    public GMAdSlotBuilder<T> setGMAdSlotGDTOption(GMAdOptionUtil option) { return this; }
    public GMAdSlotBuilder<T> setGMAdSlotBaiduOption(GMAdOptionUtil option) { return this; }
    public GMAdSlotBuilder<T> setRewardName(String name) { return this; }
    public GMAdSlotBuilder<T> setRewardAmount(int amount) { return this; }
    public GMAdSlotBuilder<T> setUserID(String userId) { return this; }
    public GMAdSlotBuilder<T> setUseSurfaceView(boolean use) { return this; }
    public GMAdSlotBuilder<T> setOrientation(int orientation) { return this; }
    public GMAdSlotBuilder<T> setAdStyleType(int type) { return this; }
    public GMAdSlotBuilder<T> setImageAdSize(int width, int height) { this.width = width; return this; }
    public GMAdSlotBuilder<T> setAdCount(int adCount) { this.adCount = adCount; return this; }

    public abstract T build();
}
