/*
 * Declares no methods, so implementing it adds no required members.
 */
package com.syvetor.basis.ad2;

public interface AdCallback {
}
