/*
 * Shows a transparent splash page from the SplashScreen view and relays its lifecycle to
 * CallbackRegistry: start in onCreate, resume and error from the splash listener, and stop once
 * when the page finishes or is destroyed. Two ARouter-injected intent flags decide whether the
 * post-action resets or stops the ComponentManager service, and whether a permission prompt opens
 * with the page. A static timestamp shared by every instance closes a launch that comes within a
 * second of the last. The prompt and its answer are reported as JSON to the service's
 * handleCoupon.
 */
package com.syvetor.main;

import com.syvetor.basis.utils.statusbar.StatusBarUtils;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.BarUtils;
import com.syvetor.basis.base.activity.BaseTransparentActivity;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.yyw.IYYWService;
import com.syvetor.basis.componentprovider.yyw.YYWEmptyService;
import com.syvetor.basis.utils.AdPreloader;
import com.syvetor.basis.utils.AdSettings;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.main.callbacks.CallbackRegistry;
import com.syvetor.main.view.SplashScreen;
import com.syvetor.vipgift.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/main/main/StartFlowAdPageActivity")
public class StartFlowAdPageActivity extends BaseTransparentActivity {

    /**
     * Matched in onRequestPermissionsResult to tell this prompt's answer from any other request.
     */
    private static final int REQUEST_CODE_PERMISSION = 2;
    public static String[] PERMISSIONS_STORAGE = {};


    @Autowired(name = "requestStoragePermission")
    protected boolean requestStoragePermission;

    @Autowired(name = "addWidget")
    protected boolean addWidget;

    private SplashScreen mSplashScreen;
    private static long lastShowElapsedMillis = -1;

    /**
     * Guards onAppStartSplashScreenInVisible so its stop dispatch and result run once, even though
     * both finish and onDestroy call it.
     */
    private boolean hasCallOnAppStartSplashScreenInVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate with zero resources so the page opens without an enter
        // animation.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        CallbackRegistry.INSTANCE.dispatchStart();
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
        // Ignore a repeated launch within one second of the previous one
        if ((SystemClock.elapsedRealtime() - lastShowElapsedMillis) < 1000) {
            // This is the overridden finish, so the duplicate page still dispatches stop and sets
            // its result.
            finish();
            return;
        }
        // Example: a previous show at 50,000 ms and a new one at 50,400 ms give 400 < 1000, so the
        // new page closes. With -1 stored, the difference is the uptime plus one, so the check
        // passes.
        lastShowElapsedMillis = SystemClock.elapsedRealtime();
        init();
    }

    private void init() {
        mSplashScreen = findViewById(R.id.view_splash);
        mSplashScreen.setListener(new SplashScreen.SplashScreenListener() {

            @Override
            public void onResume() {
                CallbackRegistry.INSTANCE.dispatchResume();
            }

            @Override
            public void onFinish() {
                finish();
            }

            @Override
            public void onPostAction() {
                // When addWidget is set, the service is reset if AdSettings reports support, and
                // is told to stop playback otherwise.
                if (addWidget) {
                    IYYWService iyywService = ComponentManager.getInstance().getYYWService();
                    if (AdSettings.getInstance().isSupported()) {
                        if (iyywService instanceof YYWEmptyService) {
                            ComponentManager.getInstance().getYYWService().resetState();
                        } else {
                            ComponentManager.getInstance().getYYWService().resetState();
                        }
                    } else {
                        if (iyywService instanceof YYWEmptyService) {
                            ComponentManager.getInstance().getYYWService().stopPlayback();
                        } else {
                            ComponentManager.getInstance().getYYWService().stopPlayback();
                        }
                    }
                }
                // The error dispatch runs after the post-action whether or not addWidget is set.
                CallbackRegistry.INSTANCE.dispatchError();
            }

            @Override
            public void onDismissed() {

            }

            @Override
            public boolean deferInVisible(Runnable onSplashScreenInVisible) {
                return false;
            }
        });

        // The prompt opens over the splash and is logged as shown right after the request. The
        // answer arrives in onRequestPermissionsResult.
        if (requestStoragePermission) {
            ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_CODE_PERMISSION);
            trackShowDialogSensor();
        }
    }

    /**
     * Reports the page as gone by dispatching stop and setting RESULT_OK with no data, at most
     * once per instance.
     */
    private void onAppStartSplashScreenInVisible() {
        if (!hasCallOnAppStartSplashScreenInVisible) {
            CallbackRegistry.INSTANCE.dispatchStop();
            setResult(Activity.RESULT_OK, null);
            hasCallOnAppStartSplashScreenInVisible = true;
        }
    }

    /**
     * The empty override consumes the back key, so back never closes this page.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        onAppStartSplashScreenInVisible();
        // Clearing the shared timestamp lets the next launch through at once instead of waiting
        // out the one-second window.
        lastShowElapsedMillis = -1;
    }

    @Override
    public void finish() {
        // Stop and result are set before super.finish so the caller receives RESULT_OK. The zero
        // transition after it removes the exit animation.
        onAppStartSplashScreenInVisible();
        super.finish();
        overridePendingTransition(0, 0);
    }

    private static void saveDenied() {
        AdPreloader preload = AdPreloader.getInstance(AppContext.getContext());
        // Stores the current wall-clock time under a decrypted key and commits it through
        // AdPreloader.
        preload.putLong(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), System.currentTimeMillis());
        preload.commit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Builds a JSON event with three fixed fields plus one whose value depends on the outcome,
        // and hands it to handleCoupon. A JSONException skips the send.
        if (requestCode == REQUEST_CODE_PERMISSION) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                // An empty grantResults, as when the prompt is cancelled, counts as not granted.
                // Only the first result is checked.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));

                } else {
                    jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                }
                ComponentManager.getInstance().getYYWService().handleCoupon(jsonObject);
            } catch (JSONException e) {

            }
        }
    }

    /**
     * Logs that the permission dialog was shown, as a three-field JSON event sent to handleCoupon.
     * A JSONException drops the event.
     */
    private void trackShowDialogSensor() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            ComponentManager.getInstance().getYYWService().handleCoupon(jsonObject);
        } catch (JSONException e) {

        }
    }
}
