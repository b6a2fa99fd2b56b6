/*
 * Entry activity that asks the Syh service to check privacy consent. Only on an explicit TRUE
 * result does it either show the splash layout or, when splash is turned off, go straight to
 * MainActivity. Once the splash ends, onFinish opens MainActivity. A false or null result leaves
 * this activity as it is.
 */
package com.syvetor.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syvetor.basis.callback.Callback;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.main.view.SplashScreen;

/**
 * 描述：启动页：首次启动先由广告层弹出隐私协议，同意后展示开屏，之后进入 MainActivity
 */
public class LaunchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ComponentManager.getInstance().getSyhService().checkPrivacy(this, new Callback<Boolean>() {
            @Override
            public void onResult(Boolean agreed) {
                // Boolean.TRUE.equals treats a null result the same as a refusal.
                if (Boolean.TRUE.equals(agreed)) {
                    showSplash();
                }
            }
        });
    }

    private void showSplash() {
        if (!ComponentManager.getInstance().getMainService().isSplashEnabled()) {
            openMain();
            return;
        }
        // Inflating the layout attaches SplashScreen, which begins loading its ad when attached.
        setContentView(R.layout.layout_splash_screen);
        SplashScreen splashScreen = findViewById(R.id.view_splash);
        splashScreen.setListener(new SplashScreen.SplashScreenListener() {

            @Override
            public void onResume() {
            }

            @Override
            public void onFinish() {
                openMain();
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

    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes this activity, so pressing back from MainActivity does not return to
        // the splash.
        finish();
    }
}
