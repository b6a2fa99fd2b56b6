// Stand-in for the MSA (China Mobile Security Alliance) OAID SDK's IIdentifierListener, which can't run
// here: the SDK is not in the project. The app implements it; the stand-in MdidSdkHelper never calls
// it, since this device has no OAID.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {

    void OnSupport(boolean isSupport, IdSupplier supplier);
}
