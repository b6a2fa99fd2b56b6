/*
 * Transparent activity that hosts a SplashScreen from its layout. The view starts its ad when it
 * is attached, and this activity reacts only to onFinish, by closing itself. Back presses are
 * ignored while the ad is on screen, and both the opening and closing animations are suppressed.
 */
package com.syvetor.main;

import android.os.Bundle;

import com.syvetor.basis.base.activity.BaseTransparentActivity;
import com.syvetor.main.view.SplashScreen;

/**
 * 描述：热启动广告页：回到前台时展示开屏广告，广告结束后关闭
 */
public class AdPageActivity2 extends BaseTransparentActivity {
    private SplashScreen mSplashScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the entry animation is already disabled when the
        // activity starts.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int layoutResID() {
        return R.layout.layout_splash_screen;
    }

    @Override
    protected int activityBackgroundColor() {
        return R.color.transparent;
    }

    @Override
    protected int backgroundColor() {
        return R.color.transparent;
    }

    @Override
    protected void initView() {
        mSplashScreen = findViewById(R.id.view_splash);
        mSplashScreen.setListener(new SplashScreen.SplashScreenListener() {

            @Override
            public void onResume() {
            }

            @Override
            public void onFinish() {
                finish();
            }

            @Override
            public void onPostAction() {
            }

            @Override
            public void onDismissed() {
            }

            @Override
            public boolean deferInVisible(Runnable onSplashScreenInVisible) {
                // Returning false lets SplashScreen hide itself and call onFinish at once.
                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (mSplashScreen.isBlocking()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        // Must follow super.finish() to cancel the exit animation.
        overridePendingTransition(0, 0);
    }
}
