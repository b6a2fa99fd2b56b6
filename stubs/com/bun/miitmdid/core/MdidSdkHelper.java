// Stand-in for the MSA (China Mobile Security Alliance) OAID SDK's MdidSdkHelper, which can't run here:
// the SDK is not in the project and reads the OAID from the phone maker's service. There is no OAID on
// this machine: InitSdk() answers "device not supported" (1008612, the code the app checks) and does
// not call the listener.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {

    private static final int INIT_ERROR_DEVICE_NOT_SUPPORTED = 1008612;

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        return INIT_ERROR_DEVICE_NOT_SUPPORTED;
    }
}
