/*
 * Debug screen that shows a feed ad from a loader handed in through the static pendingAdLoader
 * field. A caller assigns that field and then calls start with a placement id. onCreate wraps the
 * layout's container, this activity and the id in load params and asks the loader to show.
 * onDestroy asks the same loader to load in the background and then clears the field.
 */
package com.syvetor.gzsyhsdk.debug.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.syvetor.gzsyhsdk.R;
import com.syvetor.gzsyhsdk.ad.load.AdLoader;
import com.syvetor.vipgift.StringDecryptor;

public class FeedTestActivity extends AppCompatActivity {
    /**
     * Shared by all instances and set from outside. If it is null when onCreate runs, the screen
     * stays empty.
     */
    public static AdLoader pendingAdLoader;

    public static void start(Context context, String placementId) {
        Intent intent = new Intent(context, FeedTestActivity.class);
        // The extra key comes from the same decrypt call that onCreate uses to read it, so the two
        // must be changed together.
        intent.putExtra(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), placementId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.gz_syh_sdk_feed_activity_test);
        String stringExtra = getIntent().getStringExtra(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        FrameLayout frameLayout = findViewById(R.id.fl_ad_container);
        AdLoader.AdLoadParams adLoadParams = new AdLoader.AdLoadParams();
        adLoadParams.container = frameLayout;
        adLoadParams.context = this;
        adLoadParams.placementId = stringExtra;
        // The holder is cleared in onDestroy, so it may be gone when the activity is recreated
        if (pendingAdLoader != null) {
            pendingAdLoader.showInBackground(this, adLoadParams);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdLoader adLoader = pendingAdLoader;
        if (adLoader != null) {
            adLoader.loadInBackground();
            pendingAdLoader = null;
        }
    }
}
