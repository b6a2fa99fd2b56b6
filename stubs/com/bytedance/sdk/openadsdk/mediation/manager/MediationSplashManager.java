// Stand-in for the Pangle GroMore mediation SDK's MediationSplashManager, which can't run here: the SDK
// is not in the project. The mediation manager of a stand-in splash ad; destroy() has nothing to free.
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationSplashManager extends MediationBaseManager {

    public MediationSplashManager(MediationAdEcpmInfo ecpmInfo) {
        super(ecpmInfo);
    }

    public void destroy() {
    }
}
