// Stand-in for the mediation ad SDK.
package com.bytedance.msdk.api.v2;

import java.util.List;

public class GMPreloadRequestInfo {
    final List<String> placementIds;

    /**
     * adSlot is dropped here; the SDK's request keeps it.
     */
    public GMPreloadRequestInfo(Object adSlot, List<String> placementIds) {
        this.placementIds = placementIds;
    }
}
