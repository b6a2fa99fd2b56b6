// Stand-in for the MSA (China Mobile Security Alliance) OAID SDK's IdSupplier, which can't run here:
// the SDK is not in the project. It says whether the device supports the ids and gives the OAID.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {

    boolean isSupported();

    String getOAID();
}
