package com.syvetor.gzsyhsdk.debug.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.syvetor.gzsyhsdk.R;
import com.syvetor.gzsyhsdk.ad.load.AdLoader;
import com.syvetor.vipgift.StringDecryptor;

public class SplashTestActivity extends AppCompatActivity {
    public static AdLoader mYGAdHolder;

    public static void start(Context context, String str) {
        Intent intent = new Intent(context, SplashTestActivity.class);
        intent.putExtra(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), str);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.gz_syh_sdk_activity_splash_test);
        TextView textView = (TextView) findViewById(R.id.test_ad_num);
        String stringExtra = getIntent().getStringExtra(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}));
        textView.setText(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + stringExtra);

        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_ad_container);
        AdLoader.AdLoadParams adLoadParams = new AdLoader.AdLoadParams();
        adLoadParams.container = frameLayout;
        adLoadParams.context = this;
        adLoadParams.placementId = stringExtra;
        if (mYGAdHolder != null) {
            mYGAdHolder.showInBackground(this, adLoadParams);
            mYGAdHolder.createChildLoader().load();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdLoader adLoader = mYGAdHolder;
        if (adLoader != null) {
            adLoader.loadInBackground();
            mYGAdHolder = null;
        }
    }
}
