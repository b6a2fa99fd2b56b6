/*
 * Shows a full-screen notice that the app can no longer be used, with a title and HTML detail read
 * from LogoutManager's stored tag and value. The static start method opens it on the main thread
 * from any context. The only way out is the exit button, which closes every activity, because back
 * presses are ignored. Destroying the screen clears LogoutManager's intercepted flag.
 */
package com.syvetor.gzsyhsdk.module.operation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.basis.base.activity.BaseActivity;
import com.syvetor.basis.utils.threads.ThreadUtils2;
import com.syvetor.basis.widget.textview.FakeBoldTextView;
import com.syvetor.gzsyhsdk.R;
import com.syvetor.gzsyhsdk.device.logout.LogoutManager;
import com.syvetor.vipgift.StringDecryptor;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

public class AppUnusableNoticeActivity extends BaseActivity {

    private String operationTitle;
    private String operationDetail;

    /**
     * Posts to the main thread so callers on worker threads can use it. FLAG_ACTIVITY_NEW_TASK
     * lets a non-activity context start the screen.
     */
    public static void start(Context context) {
        ThreadUtils2.postToMain(()->{
            Intent intent = new Intent(context, AppUnusableNoticeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gz_syh_sdk_app_stop_operation_layout);

        // 添加关闭按钮事件监听
        findViewById(R.id.operation_exit_app).setOnClickListener(v -> {
            ActivityUtils.finishAllActivities(); // 直接关闭应用的方法
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // 获取运营内容信息
        operationTitle = LogoutManager.getInstance().getStoredTag();
        operationDetail = LogoutManager.getInstance().getStoredValue();

        // 设置标题文本
        ((FakeBoldTextView) findViewById(R.id.operation_title)).setText(operationTitle);

        // 设置 WebView 展示运营详情内容
        WebView webView = findViewById(R.id.operation_detail);
        String mimeType = StringDecryptor.decrypt(new byte[0], new byte[0]);
        String encoding = StringDecryptor.decrypt(new byte[0],new byte[0]);
        // The HTML detail goes first to the JSHookAop analytics hook and then into the WebView
        // itself, both times with the same arguments and null base and history URLs.
        JSHookAop.loadDataWithBaseURL(webView,null, operationDetail,
                mimeType, encoding, null);
        webView.loadDataWithBaseURL(null, operationDetail, mimeType, encoding, null);
    }

    /**
     * Left empty so the back key cannot dismiss the notice.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        // Resets the intercepted flag on LogoutManager when the notice is torn down, before the
        // base class teardown runs.
        LogoutManager.getInstance().setIntercepted(false);
        super.onDestroy();
    }
}
