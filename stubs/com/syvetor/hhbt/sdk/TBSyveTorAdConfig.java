// Stand-in for the TBSyveTor ad aggregator SDK's TBSyveTorAdConfig, which can't run here: the SDK is
// not in the project. It only holds the custom controller the app passes to startWithAppId.
package com.syvetor.hhbt.sdk;

public class TBSyveTorAdConfig {

    private final TBSyveTorCustomController customController;

    private TBSyveTorAdConfig(TBSyveTorCustomController customController) {
        this.customController = customController;
    }

    public static class Builder {
        private TBSyveTorCustomController customController;

        public Builder customController(TBSyveTorCustomController customController) {
            this.customController = customController;
            return this;
        }

        public TBSyveTorAdConfig build() {
            return new TBSyveTorAdConfig(customController);
        }
    }
}
