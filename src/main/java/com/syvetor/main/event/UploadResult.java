/*
 * Immutable carrier of one flag telling whether an upload succeeded.
 */
package com.syvetor.main.event;

public class UploadResult {
    private final boolean upLoadSuccess;

    public UploadResult(boolean upLoadSuccess) {
        this.upLoadSuccess = upLoadSuccess;
    }

    public boolean isUploadSuccess() {
        return upLoadSuccess;
    }
}
