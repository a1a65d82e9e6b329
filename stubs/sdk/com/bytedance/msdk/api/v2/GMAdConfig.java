// Stand-in for the mediation ad SDK.
package com.bytedance.msdk.api.v2;

import org.json.JSONObject;

public class GMAdConfig {
    private String appId, appName, did;
    private JSONObject localConfig;

    @Override
    public String toString() {
        return "appId=" + appId + " appName=" + appName + " did=" + did + " localConfig=" + localConfig;
    }

    public static class Builder {
        private final GMAdConfig config = new GMAdConfig();

        public Builder setAppId(String appId) { config.appId = appId; return this; }
        public Builder setAppName(String appName) { config.appName = appName; return this; }
        public Builder setPublisherDid(String did) { config.did = did; return this; }
        public Builder setCustomLocalConfig(JSONObject localConfig) { config.localConfig = localConfig; return this; }
        /**
         * The option is dropped here, unlike the SDK, which keeps it in the config.
         */
        public Builder setPangleOption(GMPangleOption option) { return this; }

        public GMAdConfig build() {
            return config;
        }
    }
}
