/*
 * Carries one boolean, set once in the constructor and final afterwards.
 */
package com.syvetor.basis.message;

public class OverlayAdFlag {

    public final boolean overlayAd;

    public OverlayAdFlag(boolean overlayAd) {
        this.overlayAd = overlayAd;
    }
}
