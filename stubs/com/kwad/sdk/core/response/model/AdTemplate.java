// Stand-in for the Kuaishou ad SDK's AdTemplate response model, which can't run here: the SDK is not in
// the project. The app only checks objects against this type and reads adInfoList; no such object is
// ever made here.
package com.kwad.sdk.core.response.model;

import java.util.List;

public class AdTemplate {

    public List<AdInfo> adInfoList;
}
