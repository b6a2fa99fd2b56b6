/*
 * Shows a transparent splash page for the uninstall flow from the SplashScreen view and, on
 * finishing, runs a hand-over. The hand-over sends a finish dispatch to CallbackRegistry, runs any
 * pending action from the ComponentManager service, tracks an event and sets RESULT_OK. A static
 * one-second throttle closes rapid repeat launches, and back is held while the splash is blocking.
 */
package com.syvetor.main;

import com.syvetor.basis.utils.statusbar.StatusBarUtils;
import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.BarUtils;
import com.syvetor.basis.base.activity.BaseTransparentActivity;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.main.callback.ActionCallback;
import com.syvetor.main.callbacks.CallbackRegistry;
import com.syvetor.main.view.SplashScreen;
import com.syvetor.vipgift.StringDecryptor;

@Route(path = "/main/main/UninstallAdPageActivity")
public class UninstallAdPageActivity extends BaseTransparentActivity {
    private SplashScreen mSplashScreen;
    /**
     * Elapsed-realtime of the last accepted launch, shared across instances. onDestroy resets it
     * to -1 so the next launch passes the check.
     */
    private static long lastShowElapsedMillis = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A zero transition before super.onCreate suppresses the enter animation.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int layoutResID() {
        return R.layout.layout_splash_screen_uninstall;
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
    protected void initBeforeContentView() {
        super.initBeforeContentView();
        StatusBarUtils.setTransparentStatusBar(this);
        BarUtils.setStatusBarLightMode(this, false);
        if(BarUtils.isNavBarVisible(this)){
            BarUtils.setNavBarColor(this, ContextCompat.getColor(this,R.color.color_000000));
        }
    }

    @Override
    protected void initView() {
        // Ignore a repeated launch within one second of the previous one: close without the
        // finish hand-over, which belongs to the page still showing
        if ((SystemClock.elapsedRealtime() - lastShowElapsedMillis) < 1000) {
            super.finish();
            return;
        }
        // Example: a launch 700 ms after the last gives 700 < 1000 and closes. At 1,200 ms it
        // passes and this stamp is updated.
        lastShowElapsedMillis = SystemClock.elapsedRealtime();
        init();
    }

    private void init() {
        mSplashScreen = findViewById(R.id.view_splash);
        mSplashScreen.setListener(new SplashScreen.SplashScreenListener() {

            @Override
            public void onResume() {

            }

            @Override
            public void onFinish() {
                // The splash ends the page through the overridden finish, which runs the
                // hand-over.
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
                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // While the splash reports blocking, back is consumed; otherwise the default handling
        // applies.
        if (mSplashScreen.isBlocking()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        lastShowElapsedMillis = -1;

    }

    @Override
    public void finish() {
        CallbackRegistry.INSTANCE.dispatchFinish();
        // The pending action, if the service has one, runs before the event is tracked and the
        // result is set.
        ActionCallback pendingAction = ComponentManager.getInstance().getYYWService().getPendingAction();
        if (pendingAction != null) {
            pendingAction.onAction();;
        }
        ComponentManager.getInstance().getYYWService().trackEvent(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        // The result is set before super.finish so the caller receives RESULT_OK. The zero
        // transition after it removes the exit animation.
        setResult(Activity.RESULT_OK, null);
        super.finish();
        overridePendingTransition(0, 0);
    }
}
