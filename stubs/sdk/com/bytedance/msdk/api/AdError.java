// Stand-in for the mediation ad SDK.
package com.bytedance.msdk.api;

public class AdError {
    /**
     * Code and message are discarded here; the SDK's AdError keeps them.
     */
    public AdError(int code, String message) {
    }
}
