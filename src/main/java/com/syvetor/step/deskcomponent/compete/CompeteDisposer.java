/*
 * Process-wide holder for a single RxJava Disposable, shared through INSTANCE with a private
 * constructor. Callers store a subscription with setDisposable and cancel it later with dispose.
 */
package com.syvetor.step.deskcomponent.compete;

import io.reactivex.disposables.Disposable;

public class CompeteDisposer {

    public static final CompeteDisposer INSTANCE = new CompeteDisposer();

    private static Disposable disposable;

    private CompeteDisposer() {
    }

    public final void setDisposable(Disposable disp) {
        // Overwrites the stored reference without disposing the previous one.
        disposable = disp;
    }

    public final void dispose() {
        // The reference is not cleared, so getDisposable still returns it after disposal.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public final Disposable getDisposable() {
        return disposable;
    }
}
