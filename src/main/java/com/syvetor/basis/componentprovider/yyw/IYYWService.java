/*
 * Broad service contract, extending IBasicIProvider, whose methods fall into a few shapes. The
 * handle methods take a raw JSONObject payload, the show methods take the Activity to display on,
 * and several checks report through a Callback or BiCallback instead of returning a value.
 * refreshStatus, checkOpenStatus and isActionAllowed also appear on IYYWBusinessService with the
 * same signatures, so one class can implement both interfaces with a single method for each of
 * them.
 */
package com.syvetor.basis.componentprovider.yyw;

import android.app.Activity;
import android.content.Context;

import com.syvetor.basis.callback.BiCallback;
import com.syvetor.basis.callback.Callback;
import com.syvetor.basis.componentprovider.IBasicIProvider;
import com.syvetor.basis.componentprovider.main.callback.ActionCallback;
import com.syvetor.basis.componentprovider.main.callback2.AppConfig;
import com.syvetor.basis.componentprovider.syh.bean.PanelInfo;
import com.syvetor.basis.componentprovider.web.WebBridge;

import org.json.JSONObject;

public interface IYYWService extends IBasicIProvider {

    void syncData();

    boolean isTablet();

    boolean isPlayable();

    void setPlayMode(int state);

    void setUserName(String userName);

    boolean hasPendingTask();

    void handleConfigUpdate(JSONObject data);

    String getUserName();

    boolean tryShowAd(Activity activity, Runnable onSuccess);

    void checkPermission(Callback<Boolean> callback);

    void refreshStatus();

    void handleShareData(JSONObject data);

    void resetState();

    boolean isMinor();

    boolean isEnabled(boolean defaultValue);

    void setChannel(String channelName);

    void releaseResources();

    void setBusinessDebug(boolean isDebug);

    void startService(Context context, int loader, String startMode, boolean restoreSavedState);

    void setLaunchMode(int launchMode);

    void recordDuration(String key, long time);

    void finishTask();

    void preloadAds();

    String getCurrentScene();

    void setVisible(boolean isVisible);

    void setVoiceBroadcast(boolean openVoice, Callback<Boolean> callback);

    /**
     * AppConfig is passed here as a listener, the same type that registerListener accepts,
     * together with a Runnable for the follow-up work.
     */
    void launchWithCheck(Activity currentActivity, AppConfig listener, Runnable runnable);

    void registerListener(AppConfig listener);

    void handleToken(JSONObject data);

    void checkUpdate(Callback<Boolean> callback);

    void scheduleTask();

    void handleEvent(JSONObject data);

    void showSettings(Activity activity);

    void applyUserSettings(JSONObject data);

    void showRewardPage(Activity activity);

    void handleCoupon(JSONObject data);

    void stopPlayback();

    void handleDramaData(JSONObject data);

    boolean isActionAllowed(String actionKey);

    boolean isOnline();

    /**
     * Deprecated, but still part of the contract, so every implementation must keep providing it.
     */
    @Deprecated
    void launchLegacy(Activity currentActivity, Runnable onSuccess);

    void showPrivacyDialog(Activity activity);

    void pauseAll();

    String getDeviceId();

    void showBanner(Activity activity);

    void resetCounters();

    void handleUserInfo(JSONObject data);

    int getRetryCount();

    void setCloudSync(boolean sync, Callback<Boolean> callback);

    void handleStatus(JSONObject data);

    boolean isPrivacyAccepted();

    void refreshConfig();

    boolean isVipActive();

    void showInterstitial(Activity activity);

    void handlePushMessage(JSONObject data);

    void clearCache();

    void verifyToken(String token, Callback<Boolean> callback);

    WebBridge getWebConfig();

    /**
     * Unlike every other handle method here, this one takes a typed PanelInfo instead of a
     * JSONObject payload.
     */
    void handleNotice(PanelInfo panelInfo);

    String getRegion();

    String getAppVersion();

    boolean shouldShowBanner(Context context, int tabId, boolean isVisible);

    boolean canShowDialog(Activity currentActivity);

    void showWithFallback(boolean needLoginCheck, Activity currentActivity, Runnable afterShow);

    void clearSession();

    boolean isAutoStartEnabled();

    String getSessionToken();

    boolean isForeground();

    /**
     * BiCallback delivers two Boolean values in one call, so both answers arrive together rather
     * than through two separate callbacks.
     */
    void requestStatus(BiCallback<Boolean, Boolean> callback);

    boolean isInBackground();

    long getLastSyncTime();

    boolean canShow();

    void unregisterAll();

    void handleInvite(JSONObject data);

    boolean isDarkMode();

    /**
     * Same signature as IYYWBusinessService.checkOpenStatus; the empty business implementation of
     * that one always answers false.
     */
    void checkOpenStatus(Callback<Boolean> callback);

    boolean isFirstLaunch();

    String getTabTitle(int index);

    /** 等待中的动作（广告页关闭时执行），没有时为 null */
    ActionCallback getPendingAction();

    void trackEvent(String eventName);
}
