/*
 * Blank activity, started for a result, that at once sets RESULT_CANCELED and finishes. The
 * caller's onActivityResult therefore receives a cancel for the given requestCode.
 */
package com.syvetor.step.permission;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * 描述：不打开壁纸选择页时使用的空白页：立即结束，把“取消”结果交回发起请求的页面
 */
public class WallPagerCheckPermissionCancelActivity extends Activity {

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, WallPagerCheckPermissionCancelActivity.class), requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
        // Placed after finish() to suppress the closing animation.
        overridePendingTransition(0, 0);
    }
}
