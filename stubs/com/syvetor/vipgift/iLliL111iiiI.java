// Stand-in for the second string decoder that BatteryMonitor calls (com.syvetor.vipgift.iLliL111iiiI), which is
// not in the first commit. It decodes nothing: for any input it returns an empty string.
package com.syvetor.vipgift;

public class iLliL111iiiI {

    public static String LLILi11Iili1(byte[] data, byte[] key) {
        return "";
    }
}
