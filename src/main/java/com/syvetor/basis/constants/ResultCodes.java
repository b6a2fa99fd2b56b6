/*
 * Defines one integer code, a compile-time constant inlined wherever it is read.
 */
package com.syvetor.basis.constants;

public interface ResultCodes {
    interface Codes {
        int CODE = 10005;
    }
}
