// Stand-in for the Pangle GroMore mediation SDK's MediationFullScreenManager, which can't run here: the SDK
// is not in the project. The mediation manager of a stand-in full-screen video ad; destroy() has nothing to free.
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationFullScreenManager extends MediationBaseManager {

    public MediationFullScreenManager(MediationAdEcpmInfo ecpmInfo) {
        super(ecpmInfo);
    }

    public void destroy() {
    }
}
