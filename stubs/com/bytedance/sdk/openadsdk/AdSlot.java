// Stand-in for the Pangle (CSJ/GroMore) ad SDK's AdSlot, which can't run here: the SDK is not in the
// project. It only holds the request the app builds; the stand-in loaders read the code id, the ad
// count and the express view size from it.
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

public class AdSlot {

    private final String codeId;
    private final String userId;
    private final int adCount;
    private final boolean supportDeepLink;
    private final int imageWidth;
    private final int imageHeight;
    private final float expressViewWidth;
    private final float expressViewHeight;
    private final int orientation;
    private final MediationAdSlot mediationAdSlot;

    private AdSlot(Builder builder) {
        codeId = builder.codeId;
        userId = builder.userId;
        adCount = builder.adCount;
        supportDeepLink = builder.supportDeepLink;
        imageWidth = builder.imageWidth;
        imageHeight = builder.imageHeight;
        expressViewWidth = builder.expressViewWidth;
        expressViewHeight = builder.expressViewHeight;
        orientation = builder.orientation;
        mediationAdSlot = builder.mediationAdSlot;
    }

    /**
     * These getters are package-private in this stub, so only classes in this package can read the
     * slot; the SDK's AdSlot exposes its getters publicly.
     */
    String getCodeId() {
        return codeId;
    }

    int getAdCount() {
        return adCount;
    }

    float getExpressViewWidth() {
        return expressViewWidth;
    }

    float getExpressViewHeight() {
        return expressViewHeight;
    }

    public static class Builder {
        private String codeId;
        private String userId;
        private int adCount = 1;
        private boolean supportDeepLink;
        private int imageWidth;
        private int imageHeight;
        private float expressViewWidth;
        private float expressViewHeight;
        private int orientation;
        private MediationAdSlot mediationAdSlot;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setUserID(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            this.supportDeepLink = supportDeepLink;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            this.imageWidth = width;
            this.imageHeight = height;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            this.expressViewWidth = width;
            this.expressViewHeight = height;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setMediationAdSlot(MediationAdSlot mediationAdSlot) {
            this.mediationAdSlot = mediationAdSlot;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
