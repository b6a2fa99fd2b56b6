/*
 * Contract for business features that other modules reach through ARouter, since it extends
 * IProvider and so also carries init(Context). Each method either answers directly with a boolean,
 * string, number, map or ComponentName, or takes a Callback and reports its outcome through it.
 * YYWBusinessEmptyService implements all of it with false, 0, null or empty bodies.
 */
package com.syvetor.basis.componentprovider.yyw;

import android.content.ComponentName;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.syvetor.basis.bean.ConfigBean;
import com.syvetor.basis.callback.Callback;
import com.syvetor.basis.componentprovider.yyw.bean.YYWUserStatus;

import java.util.Map;

import org.json.JSONObject;

/**
 * 与业务相关的接口
 */
public interface IYYWBusinessService extends IProvider {

    boolean isActivityOpen(String activityEntry);

    void openActivityEntry(String activityEntry);

    /**
     * Deprecated, but implementations must still provide it; the empty implementation answers
     * false through the callback.
     */
    @Deprecated
    void checkEntry(String activityEntry, Callback<Boolean> callback);

    void setEntryEnabled(String activityEntry, boolean needLoopStyleToAdd, Callback<Boolean> callback);

    void handleJump(JSONObject jsonObject, Callback<Boolean> callback);

    void checkOpenStatus(Callback<Boolean> callback);

    String getEntryUrl();

    void fetchActivityEntry(Callback<YYWUserStatus> callback);

    boolean isReady();

    void refreshStatus();

    int getStatusCode();

    String getAccountId();

    String getNickname();

    boolean isVipUser();

    boolean isFeatureOn();

    void logout();

    boolean isLoggedIn();

    boolean isNightMode();

    String getChannel();

    String getSchemeUrl();

    boolean isBusinessEnabled();

    void reportEvent();

    boolean isOfflineMode();

    void fetchAppId(Callback<String> callback);

    /**
     * May be null: the empty implementation returns null rather than an empty map.
     */
    Map<Integer, ConfigBean> getTabConfigs();

    boolean isTypeSupported(String type);

    int getWidgetVersion();

    ComponentName getWidgetComponent(Context context, int appWidgetType);

    @Deprecated
    String getLegacyEntry();

    boolean isActionHandled(String activityEntry);

    String getAppName();

    boolean isDebugMode();

    boolean isActionAllowed(String action);
}
