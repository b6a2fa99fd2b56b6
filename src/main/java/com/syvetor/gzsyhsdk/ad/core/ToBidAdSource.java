/*
 * Sets up the ToBid mediation SDK as one ad source. load first waits for GroMore to be ready, then
 * calls loadInternal. There, the loading flag lets exactly one caller run the initialization.
 * Other callers made during that run are either answered at once, if the source is already active,
 * or held in pendingCallbacks. The run configures the shared TBSyveTorAd instance and a privacy
 * controller, registers per-channel setup hooks, and calls startWithAppId. Its result goes through
 * notifySuccess or notifyFailure. Each of these resets the flag, activates or deactivates the
 * source, and answers the first listener and then every queued one.
 */
package com.syvetor.gzsyhsdk.ad.core;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.syvetor.basis.constants.AppConstants;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.DebugSwitch;
import com.syvetor.gzsyhsdk.ad.core.source.AdSourceBase;
import com.syvetor.gzsyhsdk.core.GZSyhManager;
import com.syvetor.gzsyhsdk.load.source.sourcetype.GZSourceType;
import com.syvetor.hhbt.sdk.TBSyveTorAd;
import com.syvetor.hhbt.sdk.TBSyveTorAdConfig;
import com.syvetor.hhbt.sdk.TBSyveTorCustomController;
import com.syvetor.hhbt.sdk.TBSyveTorNetworkInitListener;
import com.syvetor.vipgift.StringDecryptor;
import com.qq.e.comm.managers.setting.GlobalSetting;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * ToBid 广告源
 */
public class ToBidAdSource extends AdSourceBase {
    
    /**
     * Holds listeners from calls that arrived while another initialization was running. Only
     * notifySuccess and notifyFailure drain and clear it. The copy-on-write list lets those loops
     * iterate while other threads keep adding.
     */
    private final List<LoadListener> pendingCallbacks = new CopyOnWriteArrayList<>();
    /**
     * True from the winning compareAndSet in loadInternal until notifySuccess or notifyFailure
     * sets it back to false.
     */
    private final AtomicBoolean loading = new AtomicBoolean(false);
    
    @Override
    public void attachActivity(Activity context) {
        super.attachActivity(context);
    }
    
    @Override
    public GZSourceType getSourceType() {
        return GZSourceType.TO_BID;
    }
    
    @Override
    public void load(Params params) {

        // 先确保 GroMore 就绪，无论成功失败都继续初始化
        AdSourceManager.getInstance().ensureReady(GZSourceType.GRO_MORE, new LoadListener() {
            @Override
            public void success() {
                loadInternal(params);
            }
            
            @Override
            public void fail(int code, String message) {
                // The GroMore failure code and message are dropped, so params.listener only ever
                // hears ToBid's own outcome.
                loadInternal(params);
            }
        });
    }
    
    private void loadInternal(final Params params) {
        // 使用原子操作：如果已经在加载中，则按激活状态回调或排队等待
        if (!loading.compareAndSet(false, true)) {
            // With a null listener, a call that loses the race does nothing at all.
            if (params.listener != null) {
                if (isActive()) {
                    params.listener.success();
                    StringDecryptor.decrypt(new byte[]{},
                            new byte[]{});
                    String logMessage = getSourceType().getName() + StringDecryptor.decrypt(new byte[]{},
                            new byte[]{});
                } else {
                    StringDecryptor.decrypt(new byte[]{},
                            new byte[]{});
                    String logMessage = getSourceType().getName() + StringDecryptor.decrypt(new byte[]{},
                            new byte[]{});
                    // This listener is answered by whichever of notifySuccess or notifyFailure
                    // ends the initialization now running.
                    pendingCallbacks.add(params.listener);
                }
            }
            return;
        }
        
        // 首次加载，开始初始化
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});

        // 获取应用ID
        String sdkAppId = AppConstants.getSigmobAppId();
        // A null or empty app id fails before any SDK call. notifyFailure then also deactivates
        // the source and fails every queued listener.
        if (TextUtils.isEmpty(sdkAppId)) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String logMessage = getSourceType().getName() + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            notifyFailure(-1, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), params.listener);
            return;
        }

        // 设置全局隐私设置
        TBSyveTorAd appInstance = TBSyveTorAd.sharedAds();
        // These flags go on the shared singleton on every initialization attempt, and all of them
        // are applied before startWithAppId runs below.
        appInstance.setAdult(true);
        appInstance.setPersonalizedAdvertisingOn(true);
        appInstance.setDebugEnable(DebugSwitch.isDebug());
        
        // 设置微信开放平台AppId
        appInstance.setWxOpenAppId(AppConstants.getWxAppId());
        appInstance.setSupportMultiProcess(true);

        // 创建自定义配置
        TBSyveTorAdConfig awconfig = new TBSyveTorAdConfig.Builder()
                .customController(new TBSyveTorCustomController() {
                    @Override
                    public boolean isCanUseLocation() {
                        // Every isCanUse hook in this controller returns false. The only device
                        // identifier handed over is the one getAndroidId returns.
                        return false;
                    }

                    @Override
                    public boolean isCanUseWifiState() {
                        return false;
                    }

                    @Override
                    public boolean isCanUseAppList() {
                        return false;
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        return false;
                    }

                    @Override
                    public boolean isCanUseAndroidId() {
                        return false;
                    }

                    @Override
                    public String getAndroidId() {
                        // The Android ID comes from the GZSyhManager singleton rather than being
                        // read from the device here.
                        return GZSyhManager.Companion.getInstance()
                                .getAndroidId();
                    }
                }).build();
        // This is assigned on both paths, by the try block or by the catch, so the check below
        // always sees a value.
        boolean initSuccess;
        try {
            // 监听各聚合平台的初始化
            appInstance.setNetworkInitListener(new TBSyveTorNetworkInitListener() {
                @Override
                public void onNetworkInitBefore(int channel_id, Object adn_cfg) {
                    // 这个方法会在每个聚合平台初始化之前调用，用来添加一些个性化设置
                    StringDecryptor.decrypt(new byte[]{},
                            new byte[]{});
                    String logMessage = StringDecryptor.decrypt(new byte[]{},
                            new byte[]{}) + channel_id
                            + StringDecryptor.decrypt(new byte[]{},
                            new byte[]{});
                    // Only channel ids 21 and 16 get extra settings; any other id passes through
                    // untouched.
                    switch (channel_id) {
                        case 21: {
                            // 百度
                            if (adn_cfg instanceof BDAdConfig.Builder) {
                                BDAdConfig.Builder bdAdConfigBuilder = (BDAdConfig.Builder) adn_cfg;
                                bdAdConfigBuilder.putExtraParam(
                                        StringDecryptor.decrypt(new byte[]{},
                                                new byte[]{}),
                                        StringDecryptor.decrypt(new byte[]{},
                                                new byte[]{}));
                                bdAdConfigBuilder.putExtraParam(
                                        StringDecryptor.decrypt(new byte[]{},
                                                new byte[]{}),
                                        StringDecryptor.decrypt(new byte[]{},
                                                new byte[]{}));
                            }
                            break;
                        }
                        case 16: {
                            // 广点通
                            Map<String, Boolean> GDTOptimizeInfo = new HashMap<String, Boolean>();
                            GDTOptimizeInfo.put(
                                    StringDecryptor.decrypt(new byte[]{},
                                            new byte[]{}), Boolean.FALSE);
                            // GlobalSetting is static, so this map replaces the process-wide
                            // setting each time channel 16 is prepared.
                            GlobalSetting.setConvOptimizeInfo(GDTOptimizeInfo);
                        }
                    }
                }

                @Override
                public void onNetworkInitFailed(int channel_id, int code, String msg) {
                    StringDecryptor.decrypt(new byte[]{},
                            new byte[]{});
                    String logMessage = StringDecryptor.decrypt(new byte[]{},
                            new byte[]{}) + channel_id
                            + StringDecryptor.decrypt(new byte[]{},
                            new byte[]{});
                }

                @Override
                public void onNetworkInitSuccess(int channel_id) {
                    StringDecryptor.decrypt(new byte[]{},
                            new byte[]{});
                    String logMessage = StringDecryptor.decrypt(new byte[]{},
                            new byte[]{}) + channel_id
                            + StringDecryptor.decrypt(new byte[]{},
                            new byte[]{});
                }
            });

            // The same setting is applied once before startWithAppId, so it is in place even if
            // the channel 16 callback never fires.
            Map<String, Boolean> GDTOptimizeInfo = new HashMap<String, Boolean>();
            GDTOptimizeInfo.put(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}), Boolean.FALSE);
            GlobalSetting.setConvOptimizeInfo(GDTOptimizeInfo);

            // 初始化流量SDK
            initSuccess = appInstance.startWithAppId(
                    AppContext.getContext(),
                    sdkAppId,
                    awconfig);
        } catch (Exception e) {
            // Any Exception from listener registration, GlobalSetting or startWithAppId is treated
            // the same as startWithAppId returning false.
            initSuccess = false;
        }

        if (!initSuccess) {
            // The source name is prefixed here, and notifyFailure then adds code -1 to the text.
            // For example, the listener gets code 0 and a message containing -1 and this name.
            notifyFailure(-1, getSourceType().getName() + StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}), params.listener);
        } else {
            // Both branches reset loading, so after either result the next load runs the full
            // initialization again.
            notifySuccess(params.listener);
        }
    }
    
    /**
     * 初始化成功，通知所有等待的回调
     */
    private void notifySuccess(LoadListener firstListener) {
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String logMessage = getSourceType().getName() + StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        
        // 标记加载完成
        loading.set(false);
        
        // 激活状态
        activate();
        
        // 通知首次加载的回调
        if (firstListener != null) {
            // The first caller is answered before the queued listeners, which follow in the order
            // they were added.
            firstListener.success();
        }
        
        // 通知所有后续加载的回调
        for (LoadListener listener : pendingCallbacks) {
            listener.success();
        }
        // Clearing after the loop leaves an empty queue for the next initialization run.
        pendingCallbacks.clear();
    }
    
    /**
     * 初始化失败，通知所有等待的回调
     */
    private void notifyFailure(int code, String message, LoadListener firstListener) {
        // Listeners are always called with code 0, so the code passed in survives only inside this
        // message text.
        String fullMessage = StringDecryptor.decrypt(new byte[]{},
                new byte[]{}) + code
                + StringDecryptor.decrypt(new byte[]{},
                new byte[]{}) + message;
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        
        // 标记加载完成
        loading.set(false);
        
        // 取消激活状态
        deactivate();
        
        // 通知首次加载的回调
        if (firstListener != null) {
            // The first listener fails first, then every queued listener receives the same code 0
            // and message.
            firstListener.fail(0, fullMessage);
        }
        
        // 通知所有后续加载的回调
        for (LoadListener listener : pendingCallbacks) {
            listener.fail(0, fullMessage);
        }
        // Clearing here means a listener answered with a failure is not called again by a later
        // run.
        pendingCallbacks.clear();
    }
    
    /**
     * 检查广告源是否可用，始终为 true
     */
    public static boolean isAvailable() {
        // This check does not look at the loading flag or the activation state.
        return true;
    }
}
