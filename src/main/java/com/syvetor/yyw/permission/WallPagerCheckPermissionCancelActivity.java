package com.syvetor.yyw.permission;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 描述：无法打开壁纸选择页（或本应用壁纸已在使用）时，以“取消”结果返回发起页
 */
public class WallPagerCheckPermissionCancelActivity extends Activity {

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, WallPagerCheckPermissionCancelActivity.class), requestCode);
        activity.overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
        overridePendingTransition(0, 0);
    }
}
