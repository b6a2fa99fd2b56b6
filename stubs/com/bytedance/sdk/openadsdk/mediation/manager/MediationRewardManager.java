// Stand-in for the Pangle GroMore mediation SDK's MediationRewardManager, which can't run here: the SDK
// is not in the project. The mediation manager of a stand-in reward video ad; destroy() has nothing to free.
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationRewardManager extends MediationBaseManager {

    public MediationRewardManager(MediationAdEcpmInfo ecpmInfo) {
        super(ecpmInfo);
    }

    public void destroy() {
    }
}
