// Stand-in for the Baidu Mobads SDK's RequestParameters, which can't run here: the SDK is not in the
// project. The app builds one only to hand it to the mediation slot as an extra.
package com.baidu.mobads.sdk.api;

public class RequestParameters {

    private final int downloadAppConfirmPolicy;

    private RequestParameters(int downloadAppConfirmPolicy) {
        this.downloadAppConfirmPolicy = downloadAppConfirmPolicy;
    }

    public static class Builder {
        private int downloadAppConfirmPolicy;

        public Builder downloadAppConfirmPolicy(int policy) {
            this.downloadAppConfirmPolicy = policy;
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters(downloadAppConfirmPolicy);
        }
    }
}
