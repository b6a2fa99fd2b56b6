// Stand-in for the Kuaishou ad SDK's AdInfo response model, which can't run here: the SDK is not in the
// project. The app only checks objects against this type and reads the adBaseInfo fields below; no
// such object is ever made here.
package com.kwad.sdk.core.response.model;

public class AdInfo {

    public AdBaseInfo adBaseInfo;

    public static class AdBaseInfo {
        public String appName;
        public String corporationName;
        public String appPackageName;
        public String productName;
        public String adDescription;
    }
}
