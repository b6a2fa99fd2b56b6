/*
 * No-op IYYWService used when the yyw module is absent. Every void method does nothing, boolean
 * queries answer false, and numeric ones answer 0. getVersion and getName return an empty string,
 * while the other String and object getters return null. Each method that takes a Callback or
 * BiCallback still calls it once, synchronously, with false, so a caller waiting on an answer is
 * not left hanging. The runnables passed to tryShowAd, launchWithCheck, launchLegacy and
 * showWithFallback never run, so any flow that continues only inside them stops here.
 */
package com.syvetor.basis.componentprovider.yyw;

import android.app.Activity;
import android.content.Context;

import com.syvetor.basis.callback.BiCallback;
import com.syvetor.basis.callback.Callback;
import com.syvetor.basis.componentprovider.main.callback.ActionCallback;
import com.syvetor.basis.componentprovider.main.callback2.AppConfig;
import com.syvetor.basis.componentprovider.syh.bean.PanelInfo;
import com.syvetor.basis.componentprovider.web.WebBridge;
import org.json.JSONObject;

/**
 * 描述：yyw 模块不存在时的空实现
 */
public class YYWEmptyService implements IYYWService {

    @Override
    public void init(Context context) {
    }

    @Override
    public void destroy() {
    }

    /**
     * An empty string rather than null, so callers can concatenate or compare the result without a
     * null check.
     */
    @Override
    public String getVersion() {
        return "";
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public String getName() {
        return "";
    }

    @Override
    public void syncData() {
    }

    @Override
    public boolean isTablet() {
        return false;
    }

    @Override
    public boolean isPlayable() {
        return false;
    }

    @Override
    public void setPlayMode(int state) {
    }

    @Override
    public void setUserName(String userName) {
    }

    @Override
    public boolean hasPendingTask() {
        return false;
    }

    @Override
    public void handleConfigUpdate(JSONObject data) {
    }

    /**
     * Null, unlike getVersion and getName, so callers must check it before use.
     */
    @Override
    public String getUserName() {
        return null;
    }

    /**
     * Returns false without running onSuccess, telling the caller no ad was shown.
     */
    @Override
    public boolean tryShowAd(Activity activity, Runnable onSuccess) {
        return false;
    }

    @Override
    public void checkPermission(Callback<Boolean> callback) {
        // Answers on the calling thread, before this method returns, with false.
        callback.onResult(false);
    }

    @Override
    public void refreshStatus() {
    }

    @Override
    public void handleShareData(JSONObject data) {
    }

    @Override
    public void resetState() {
    }

    @Override
    public boolean isMinor() {
        return false;
    }

    /**
     * Ignores defaultValue and answers false even when the caller passes true.
     */
    @Override
    public boolean isEnabled(boolean defaultValue) {
        return false;
    }

    @Override
    public void setChannel(String channelName) {
    }

    @Override
    public void releaseResources() {
    }

    @Override
    public void setBusinessDebug(boolean isDebug) {
    }

    /**
     * Starts nothing; the loader, startMode and restoreSavedState arguments have no effect.
     */
    @Override
    public void startService(Context context, int loader, String startMode, boolean restoreSavedState) {
    }

    @Override
    public void setLaunchMode(int launchMode) {
    }

    @Override
    public void recordDuration(String key, long time) {
    }

    @Override
    public void finishTask() {
    }

    @Override
    public void preloadAds() {
    }

    @Override
    public String getCurrentScene() {
        return null;
    }

    @Override
    public void setVisible(boolean isVisible) {
    }

    /**
     * The openVoice request is not applied, and the callback still receives false.
     */
    @Override
    public void setVoiceBroadcast(boolean openVoice, Callback<Boolean> callback) {
        callback.onResult(false);
    }

    /**
     * The runnable is dropped, so whatever the caller chained after the launch does not happen.
     */
    @Override
    public void launchWithCheck(Activity currentActivity, AppConfig listener, Runnable runnable) {
    }

    @Override
    public void registerListener(AppConfig listener) {
    }

    @Override
    public void handleToken(JSONObject data) {
    }

    @Override
    public void checkUpdate(Callback<Boolean> callback) {
        callback.onResult(false);
    }

    @Override
    public void scheduleTask() {
    }

    @Override
    public void handleEvent(JSONObject data) {
    }

    @Override
    public void showSettings(Activity activity) {
    }

    @Override
    public void applyUserSettings(JSONObject data) {
    }

    @Override
    public void showRewardPage(Activity activity) {
    }

    @Override
    public void handleCoupon(JSONObject data) {
    }

    @Override
    public void stopPlayback() {
    }

    @Override
    public void handleDramaData(JSONObject data) {
    }

    @Override
    public boolean isActionAllowed(String actionKey) {
        return false;
    }

    @Override
    public boolean isOnline() {
        return false;
    }

    /**
     * onSuccess is dropped here as well, so nothing follows the launch.
     */
    @Override
    public void launchLegacy(Activity currentActivity, Runnable onSuccess) {
    }

    @Override
    public void showPrivacyDialog(Activity activity) {
    }

    @Override
    public void pauseAll() {
    }

    @Override
    public String getDeviceId() {
        return null;
    }

    @Override
    public void showBanner(Activity activity) {
    }

    @Override
    public void resetCounters() {
    }

    @Override
    public void handleUserInfo(JSONObject data) {
    }

    @Override
    public int getRetryCount() {
        return 0;
    }

    /**
     * The sync flag is not applied, and the callback receives false.
     */
    @Override
    public void setCloudSync(boolean sync, Callback<Boolean> callback) {
        callback.onResult(false);
    }

    @Override
    public void handleStatus(JSONObject data) {
    }

    @Override
    public boolean isPrivacyAccepted() {
        return false;
    }

    @Override
    public void refreshConfig() {
    }

    @Override
    public boolean isVipActive() {
        return false;
    }

    @Override
    public void showInterstitial(Activity activity) {
    }

    @Override
    public void handlePushMessage(JSONObject data) {
    }

    @Override
    public void clearCache() {
    }

    /**
     * Any token, including null or empty, is reported as not verified.
     */
    @Override
    public void verifyToken(String token, Callback<Boolean> callback) {
        callback.onResult(false);
    }

    /**
     * No bridge is provided, so a caller must skip attaching one when this returns null.
     */
    @Override
    public WebBridge getWebConfig() {
        return null;
    }

    @Override
    public void handleNotice(PanelInfo panelInfo) {
    }

    @Override
    public String getRegion() {
        return null;
    }

    @Override
    public String getAppVersion() {
        return null;
    }

    /**
     * context, tabId and isVisible are not read; the answer is false for every combination.
     */
    @Override
    public boolean shouldShowBanner(Context context, int tabId, boolean isVisible) {
        return false;
    }

    @Override
    public boolean canShowDialog(Activity currentActivity) {
        return false;
    }

    /**
     * afterShow never runs, whatever needLoginCheck is.
     */
    @Override
    public void showWithFallback(boolean needLoginCheck, Activity currentActivity, Runnable afterShow) {
    }

    @Override
    public void clearSession() {
    }

    @Override
    public boolean isAutoStartEnabled() {
        return false;
    }

    @Override
    public String getSessionToken() {
        return null;
    }

    @Override
    public boolean isForeground() {
        return false;
    }

    @Override
    public void requestStatus(BiCallback<Boolean, Boolean> callback) {
        // Both values are false, delivered in a single call.
        callback.onResult(false, false);
    }

    @Override
    public boolean isInBackground() {
        return false;
    }

    @Override
    public long getLastSyncTime() {
        return 0;
    }

    @Override
    public boolean canShow() {
        return false;
    }

    @Override
    public void unregisterAll() {
    }

    @Override
    public void handleInvite(JSONObject data) {
    }

    @Override
    public boolean isDarkMode() {
        return false;
    }

    @Override
    public void checkOpenStatus(Callback<Boolean> callback) {
        callback.onResult(false);
    }

    @Override
    public boolean isFirstLaunch() {
        return false;
    }

    @Override
    public String getTabTitle(int index) {
        // Null for any index, including negative or out-of-range ones.
        return null;
    }

    @Override
    public ActionCallback getPendingAction() {
        return null;
    }

    @Override
    public void trackEvent(String eventName) {
    }
}
