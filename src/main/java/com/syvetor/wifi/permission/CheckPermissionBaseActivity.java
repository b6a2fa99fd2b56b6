/*
 * Base for short-lived activities that ask for a permission and report back. A caller parks a
 * callback in a static field, the activity reads its request type from the launch intent, and
 * allowAndFinish or rejectAndFinish deliver the outcome and close. Location denials are
 * time-stamped in an MMKV store so that later requests can be skipped for a day.
 */
package com.syvetor.wifi.permission;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.syvetor.basis.base.activity.BaseActivity;
import com.syvetor.basis.utils.MmkvHelper;
import com.syvetor.vipgift.StringDecryptor;
import com.tencent.mmkv.MMKV;

public abstract class CheckPermissionBaseActivity extends BaseActivity {

    /**
     * Static, so it is shared by every instance and subclass and outlives any single activity; it
     * holds one pending callback at a time.
     */
    protected static PermissionCallback sPermissionCallback;
    protected int mRequestPermissionType;
    private static final String MMKV_ID = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    protected static final String REQUEST_PERMISSION_TYPE = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String PERMISSION_DENIED_TIME = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String PERMISSION_DENIED_FOREVER = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public interface PermissionRequestType {
        int PERMISSION_LOCATION = 1;
    }


    public static final String[] LOCATION_PERMISSION = {};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to 0 when the intent lacks this extra, which matches no PermissionRequestType
        // constant.
        mRequestPermissionType = getIntent().getIntExtra(REQUEST_PERMISSION_TYPE, 0);
    }

    @Override
    protected boolean isNeedTranslateBar() {
        return false;
    }

    public void allowAndFinish() {
        if (sPermissionCallback != null) {
            sPermissionCallback.onAllowed();
        }
        finish();
    }

    public void rejectAndFinish() {
        if (sPermissionCallback != null) {
            sPermissionCallback.onRejected();
        }
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations closes the activity with no transition.
        overridePendingTransition(0, 0);
    }

    // 一天内拒绝过定位权限则不再申请
    protected static boolean locationHasDenied() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(MMKV_ID);
        // Defaults to 0 when nothing is stored, so the difference is huge and the result false; a
        // denial 10 hours ago gives 36,000,000 ms, below 86,400,000, so the result is true.
        long lastDeniedTime = mmkv.decodeLong(PERMISSION_DENIED_TIME, 0L);
        return System.currentTimeMillis() - lastDeniedTime < 86400000L;
    }

    protected static void saveLocationDenied(boolean denyForever) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(MMKV_ID);
        mmkv.encode(PERMISSION_DENIED_TIME, System.currentTimeMillis());
        mmkv.encode(PERMISSION_DENIED_FOREVER, denyForever);
    }


    public interface PermissionCallback {
        void onAllowed();

        void onRejected();
    }
}
