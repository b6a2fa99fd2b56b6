// Stand-in for the Pangle GroMore mediation SDK's MediationNativeManager, which can't run here: the SDK
// is not in the project. The mediation manager of a stand-in feed, draw or banner ad; those are all
// express (rendered by the SDK into a view), so isExpress() is true.
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationNativeManager extends MediationBaseManager {

    public MediationNativeManager(MediationAdEcpmInfo ecpmInfo) {
        super(ecpmInfo);
    }

    public boolean isExpress() {
        return true;
    }
}
