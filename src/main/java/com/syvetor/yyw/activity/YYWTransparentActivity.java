/*
 * An ARouter route leads to this activity. It records an interference event when the type extra
 * equals expectedType, then closes at once. The ARouter inject call must come before launchType is
 * read, because that call fills the field from the intent.
 */
package com.syvetor.yyw.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.vipgift.StringDecryptor;
import com.syvetor.yyw.wallpager.InterfereTouchManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

@Route(path = "/gz_yyw/activity/YYWTransparentActivity")
public class YYWTransparentActivity extends Activity {


    @Autowired(name = "type")
    public String launchType;
    /**
     * 期望的类型
     */
    public static final String expectedType = StringDecryptor.decrypt(new byte[]{}, new byte[]{});


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        // isEmpty skips a null or empty type, and equals is called on expectedType.
        if(!TextUtils.isEmpty(launchType) && expectedType.equals(launchType)){
            InterfereTouchManager.Companion.getInstance().recordInterfere();
        }

        // finish runs whether or not the type matched, so the activity never stays open.
        finish();
    }

    @Override
    @SensorsDataInstrumented
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passes the new intent to the Sensors Data push tracking helper.
        PushAutoTrackHelper.onNewIntent(this,intent);
    }
}
