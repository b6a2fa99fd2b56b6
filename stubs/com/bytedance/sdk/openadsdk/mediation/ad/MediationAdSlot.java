// Stand-in for the Pangle GroMore mediation SDK's MediationAdSlot, which can't run here: the SDK is
// not in the project. It only holds the mediation settings and the per-network extras the app adds.
package com.bytedance.sdk.openadsdk.mediation.ad;

import java.util.HashMap;
import java.util.Map;

public class MediationAdSlot {

    private final boolean bidNotify;
    private final boolean splashShakeButton;
    private final Map<String, Object> extras;

    private MediationAdSlot(Builder builder) {
        bidNotify = builder.bidNotify;
        splashShakeButton = builder.splashShakeButton;
        extras = new HashMap<>(builder.extras);
    }

    public static class Builder {
        private boolean bidNotify;
        private boolean splashShakeButton;
        private final Map<String, Object> extras = new HashMap<>();

        public Builder setBidNotify(boolean bidNotify) {
            this.bidNotify = bidNotify;
            return this;
        }

        public Builder setSplashShakeButton(boolean splashShakeButton) {
            this.splashShakeButton = splashShakeButton;
            return this;
        }

        public Builder setExtraObject(String key, Object value) {
            extras.put(key, value);
            return this;
        }

        public MediationAdSlot build() {
            return new MediationAdSlot(this);
        }
    }
}
