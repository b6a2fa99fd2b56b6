/*
 * Fallback IYYWBusinessService that does nothing. Queries answer false, 0 or null, void methods
 * have empty bodies, and callback methods call back at once on the caller's thread with false or
 * null. Most callback methods invoke the callback without a null check, so passing null throws
 * NullPointerException; fetchActivityEntry is the only one that checks.
 */
package com.syvetor.basis.componentprovider.yyw;

import android.content.ComponentName;
import android.content.Context;

import com.syvetor.basis.bean.ConfigBean;
import com.syvetor.basis.callback.Callback;
import com.syvetor.basis.componentprovider.yyw.bean.YYWUserStatus;

import java.util.Map;

import org.json.JSONObject;

public class YYWBusinessEmptyService implements IYYWBusinessService {
    /**
     * IProvider setup hook. There is nothing to prepare, so the Context is ignored.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public boolean isActivityOpen(String activityEntry) {
        return false;
    }

    @Override
    public void checkEntry(String activityEntry, Callback<Boolean> callback) {
        // Answers before the method returns, and a null callback throws NullPointerException.
        callback.onResult(false);
    }

    @Override
    public void handleJump(JSONObject jsonObject, Callback<Boolean> callback) {
        callback.onResult(false);
    }

    @Override
    public String getEntryUrl() {
        return null;
    }

    @Override
    public void refreshStatus() {

    }

    @Override
    public boolean isVipUser() {
        return false;
    }

    @Override
    public boolean isActionAllowed(String action) {
        return false;
    }

    @Override
    public void checkOpenStatus(Callback<Boolean> callback) {
        callback.onResult(false);
    }

    @Override
    public void fetchActivityEntry(Callback<YYWUserStatus> callback) {
        // Only callback method here that accepts a null callback. It reports null, so the receiver
        // gets no user status object.
        if (callback != null) {
            callback.onResult(null);
        }
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public int getStatusCode() {
        return 0;
    }

    @Override
    public boolean isNightMode() {
        return false;
    }

    @Override
    public String getChannel() {
        return null;
    }

    @Override
    public String getSchemeUrl() {
        return null;
    }

    @Override
    public void reportEvent() {

    }

    @Override
    public boolean isOfflineMode() {
        return false;
    }

    @Override
    public void fetchAppId(Callback<String> callback) {
        // Reports null as the app id, so receivers must handle a null string.
        callback.onResult(null);
    }

    @Override
    public boolean isFeatureOn() {
        return false;
    }

    @Override
    public String getAccountId() {
        return null;
    }

    @Override
    public String getNickname() {
        return null;
    }

    @Override
    public void logout() {

    }

    @Override
    public boolean isLoggedIn() {
        return false;
    }

    @Override
    public String getLegacyEntry() {
        return null;
    }

    @Override
    public String getAppName() {
        return null;
    }

    @Override
    public boolean isBusinessEnabled() {
        return false;
    }

    @Override
    public Map<Integer, ConfigBean> getTabConfigs() {
        // Returns null rather than an empty map, so callers must check for null before iterating.
        return null;
    }

    @Override
    public boolean isTypeSupported(String type) {
        return false;
    }

    @Override
    public void openActivityEntry(String activityEntry) {

    }

    @Override
    public int getWidgetVersion() {
        return 0;
    }

    @Override
    public ComponentName getWidgetComponent(Context context, int appWidgetType) {
        // No widget component is provided, so callers get null whatever Context and appWidgetType
        // they pass.
        return null;
    }

    @Override
    public void setEntryEnabled(String activityEntry, boolean needLoopStyleToAdd, Callback<Boolean> callback) {
        // Reports false whatever activityEntry or needLoopStyleToAdd are passed.
        callback.onResult(false);
    }

    @Override
    public boolean isActionHandled(String activityEntry) {
        return false;
    }

    @Override
    public boolean isDebugMode() {
        return false;
    }
}
