// Stand-in for the Tencent GDT (Youlianghui) ad SDK's DownAPPConfirmPolicy, which can't run here: the
// SDK is not in the project. The app only hands NOConfirm to the mediation slot as an extra.
package com.qq.e.ads.cfg;

public enum DownAPPConfirmPolicy {
    NOConfirm
}
