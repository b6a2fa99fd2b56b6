/*
 * Serves full-screen and rewarded video ads through the AdController interface by wrapping an
 * AdLoader and passing its events on to the request's AdInfo2 listener. load and preload first
 * hand off to AdShowGate for the position. They then check that the scene is enabled and that
 * NotShowAdManager allows the position before calling the loader, and a blocked request reports
 * onAdFailed on the main thread. When the ad shows, its page is pushed onto HotAliveStack, the
 * AdShowGate playing flag for its source type is set, and the show is counted in
 * PositionShowCounter; closing, show failure, clearPlayingState and showInBackground clear that
 * flag again. The fields adLoaded, skipCallbackSent and closeCallbackSent are shared by the
 * anonymous listener and the outer methods, and the two flags stop the guarded skip and close
 * callbacks from firing twice until resetCallbackFlags clears them.
 */
package com.syvetor.gzsyhsdk.adfrequency;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.basis.ad.HotAlivePageInfo;
import com.syvetor.basis.ad.HotAliveStack;
import com.syvetor.basis.ad2.NotShowAdManager;
import com.syvetor.basis.ad2.PositionConfig;
import com.syvetor.basis.callback.Callback;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.syh.AdController;
import com.syvetor.basis.componentprovider.syh.AdInfo2;
import com.syvetor.basis.componentprovider.syh.bean.AInfoAdSourceType;
import com.syvetor.basis.componentprovider.syh.bean.AdError;
import com.syvetor.basis.componentprovider.syh.bean.AdInfoBean;
import com.syvetor.basis.componentprovider.syh.bean.AdRequest;
import com.syvetor.basis.utils.threads.ThreadUtils2;
import com.syvetor.gzsyhsdk.ad.AdLoadListener;
import com.syvetor.gzsyhsdk.ad.core.error.ErrorInfo;
import com.syvetor.gzsyhsdk.ad.load.AdLoader;
import com.syvetor.gzsyhsdk.ad.loader.AbstractAdLoader;
import com.syvetor.gzsyhsdk.view.LoadingDialog;
import com.syvetor.vipgift.StringDecryptor;

import org.json.JSONObject;

/**
 * 视频广告资源类
 * 支持全屏视频广告和激励视频广告
 */
public class VideoAdSource extends AdController {

    /**
     * 广告加载器
     */
    private AdLoader adLoader;

    /**
     * 是否已把页面信息加入热活页面堆栈
     */
    private boolean adLoaded = false;
    /**
     * 是否已发送跳过视频回调
     */
    private boolean skipCallbackSent = false;
    
    /**
     * 是否已发送关闭回调
     */
    private boolean closeCallbackSent = false;

    /**
     * 构造
     */
    public VideoAdSource(AdRequest adRequest) {
        // The superclass must keep the request first, because getAdRequest and getAdInfo in the
        // methods below depend on it.
        super(adRequest);
        // Only the resolved ID comes from PositionConfig; placementId below and every counter and
        // gate call still use the raw getPositionId value.
        adRequest.setResolvedPositionId(PositionConfig.getInstance().resolve(adRequest.getPositionId()));
        // 初始化广告加载器
        AdLoader.AdLoadParams params = new AdLoader.AdLoadParams();
        params.context = adRequest.getContext();
        params.placementId = adRequest.getPositionId();
        params.container = adRequest.getBannerContainer();
        // The listener uses the constructor's adRequest directly, not getAdRequest, and keeps its
        // own pageInfo, so each source has exactly one page entry to remove on close.
        params.listener = new AdLoadListener() {

            /**
             * 热活页面信息
             */
            private HotAlivePageInfo pageInfo;

            /**
             * 发送跳过视频回调（只发送一次）
             */
            private void sendSkipCallback() {
                // The flag is set even when no listener is attached, so a listener added later
                // never gets this skip until resetCallbackFlags runs.
                if (!skipCallbackSent) {
                    AdInfo2 listener = adRequest.getListener();
                    if (listener != null) {
                        listener.onSkippedVideo();
                    }
                    skipCallbackSent = true;
                }
            }

            /**
             * 发送关闭回调（只发送一次）
             */
            private void sendCloseCallback() {
                // Same once-only rule as the skip callback: after the first call, any further
                // close from back press or the loader is dropped until resetCallbackFlags.
                if (!closeCallbackSent) {
                    AdInfo2 listener = adRequest.getListener();
                    if (listener != null) {
                        listener.onAdClosed();
                    }
                    closeCallbackSent = true;
                }
            }

            @Override
            public void onAdClicked() {
                AdInfo2 listener = adRequest.getListener();
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onRewardFinish() {
                AdInfo2 listener = adRequest.getListener();
                if (listener != null) {
                    listener.onRewardFinish();
                }
            }

            @Override
            public void onAdShowFailed(ErrorInfo errorInfo) {
                // Both helpers are called, but each one checks the source type, so only the gate
                // flag matching this ad's type is cleared.
                endRewardVideo();
                endFullVideo();
                AdInfo2 listener = adRequest.getListener();
                if (listener != null) {
                    listener.onAdShowFailed(new AdError(errorInfo.getCode(), errorInfo.getMessage()));
                }
            }

            @Override
            public void onAdShowed() {
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String pageKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + adRequest.getPositionId()
                        + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                // getAdInfo builds a fresh bean from the loader's current source info each time,
                // so pageInfo reflects whichever source actually showed.
                pageInfo = HotAlivePageInfo.ofAdInfo(VideoAdSource.this.getAdInfo(), VideoAdSource.this);
                // The request's own page key replaces whatever ofAdInfo set.
                pageInfo.pageKey = adRequest.getPageKey();

                // 读取额外配置中的标记
                JSONObject extraObject = adRequest.getExtras();
                boolean defaultValue = false;
                // Without extras, or with a key missing, pinned and expired keep their existing
                // values or default to false through optBoolean.
                if (extraObject != null) {
                    pageInfo.pinned = extraObject.optBoolean(StringDecryptor.decrypt(new byte[]{},
                            new byte[]{}), false);
                    pageInfo.expired = extraObject.optBoolean(StringDecryptor.decrypt(new byte[]{},
                            new byte[]{}), false);
                }

                // 添加到页面堆栈
                HotAliveStack.getInstance().pushPage(pageInfo);

                adLoaded = true;
                // Only one of these two calls has any effect, chosen by source type: REWARD_VIDEO
                // sets the reward flag and FULL_VIDEO sets the full-video flag.
                onRewardVideoStart();
                startFullVideo();

                // 配置要求时延迟 1 秒记录展示，否则立即记录
                if (extraObject != null ? extraObject.optBoolean(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}), false) : defaultValue) {
                    // The delayed runnable does not check whether the ad is still open, so the
                    // show is counted after 1000 ms even if the ad closes within that second.
                    ThreadUtils2.postMainDelayed(() -> {
                        PositionShowCounter.getInstance().recordShow(adRequest.getPositionId());
                    }, 1000L);
                } else {
                    PositionShowCounter.getInstance().recordShow(adRequest.getPositionId());
                }

                // 回调广告控制器
                AdInfo2 listener = adRequest.getListener();
                if (listener != null) {
                    listener.onAdShowed();
                }

                // 视频广告展示时弹出对话框，按返回键时关闭页面并补发跳过与关闭回调
                if (adRequest.isBackKeyDialogEnabled()) {
                    AInfoAdSourceType sourceType = VideoAdSource.this.getAdInfo().getSourceType();
                    // Other source types never get the dialog, even when the request enables it.
                    if (sourceType == AInfoAdSourceType.REWARD_VIDEO || sourceType == AInfoAdSourceType.FULL_VIDEO) {
                        // The dialog attaches to whatever activity is on top at show time; if that
                        // is null, no dialog appears and back presses fall through to normal
                        // handling.
                        Activity activity = ActivityUtils.getTopActivity();
                        if (activity != null) {
                            try {
                                // Any exception while building or showing the dialog is swallowed,
                                // so the ad keeps playing without back-key handling.
                                LoadingDialog progressDialog = new LoadingDialog(activity);
                                progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                    @Override
                                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                        // The key action is not checked, so one back press
                                        // normally arrives twice, as down and then up. The second
                                        // pass calls finish again and toggles closedByBack, but
                                        // the once-only flags stop a second skip and close.
                                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                                            try {
                                                activity.finish();
                                            } catch (Exception e) {
                                                // DO NOTHING.
                                            }

                                            // closedByBack is true only while the two callbacks
                                            // run, so listeners can tell a back-press close apart
                                            // from a normal one.
                                            adRequest.setClosedByBack(true);
                                            sendSkipCallback();
                                            sendCloseCallback();
                                            adRequest.setClosedByBack(false);
                                        }

                                        // The key is never consumed, so the dialog's own key
                                        // handling still runs after this.
                                        return false;
                                    }
                                });
                                progressDialog.show();
                            } catch (Exception e) {
                                // DO NOTHING.
                            }
                        }
                    }
                }
            }

            @Override
            public void onAdLoaded() {
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String pageKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + adRequest.getPositionId()
                        + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                // Load success is passed on unchanged; page tracking and show counting wait until
                // onAdShowed.
                AdInfo2 listener = adRequest.getListener();
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onSkippedVideo() {
                // This skip is passed on directly, not through sendSkipCallback, so it neither
                // checks nor sets skipCallbackSent.
                AdInfo2 listener = adRequest.getListener();
                if (listener != null) {
                    listener.onSkippedVideo();
                }
            }

            @Override
            public void onAdFailed(ErrorInfo errorInfo) {
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String pageKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + adRequest.getPositionId()
                        + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                pageKey += errorInfo.toString();
                AdInfo2 listener = adRequest.getListener();
                if (listener != null) {
                    // Only the message reaches the listener; the error code carried by errorInfo
                    // is dropped here.
                    listener.onAdFailed(errorInfo.getMessage());
                }
            }

            @Override
            public void onVideoFinish() {
                AdInfo2 listener = adRequest.getListener();
                if (listener != null) {
                    listener.onVideoFinish();
                }
            }

            @Override
            public void onStimulateSuccess() {
                AdInfo2 listener = adRequest.getListener();
                if (listener != null) {
                    listener.onStimulateSuccess();
                }
            }

            @Override
            public void onAdClosed() {
                // If the ad never showed, adLoaded is false and nothing is removed; resetting it
                // makes a repeated close a no-op for the stack.
                if (adLoaded) {
                    if (pageInfo != null) {
                        HotAliveStack.getInstance().removePage(pageInfo);
                    }
                    adLoaded = false;
                }

                endRewardVideo();
                endFullVideo();
                // After a back-press close, the loader's later onAdClosed still clears the stack
                // entry and gate flags, but the guard suppresses a second onAdClosed.
                sendCloseCallback();
            }
        };
        adLoader = new AdLoader(params);
    }

    /**
     * 激励视频开始
     */
    private void onRewardVideoStart() {
        // A source type of null, as before any source has loaded, matches neither video type, so
        // the gate is left untouched.
        if (getAdInfo().getSourceType() == AInfoAdSourceType.REWARD_VIDEO) {
            AdShowGate.getInstance().setRewardVideoShowing(true);
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String pageKey = getAdRequest().getPositionId() + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
    }

    /**
     * 检查广告位是否可用，可用时通过加载器 preload
     */
    private void preloadIfAllowed() {
        final AdRequest adRequest = getAdRequest();
        String placementId = adRequest.getPositionId();
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String pageKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + placementId;

        // 组件配置禁用该广告位时直接回调失败
        if (!ComponentManager.Companion.getInstance().getSyhService().isSceneEnabled(placementId)) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String blockedPageKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + placementId;
            // The failure is posted to the main thread, so the listener hears about it
            // asynchronously even when preload was called on the main thread.
            ThreadUtils2.postToMain(() -> {
                AdInfo2 listener = adRequest.getListener();
                if (listener != null) {
                    listener.onAdFailed(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                }
            });
            return;
        }

        // 判定不展示时回调失败
        boolean notShowAd = NotShowAdManager.getInstance().shouldNotShowAd(placementId);
        if (notShowAd) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String blockedPageKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + placementId;
            ThreadUtils2.postToMain(() -> {
                AdInfo2 listener = adRequest.getListener();
                if (listener != null) {
                    listener.onAdFailed(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                }
            });
            return;
        }

        // Reached only when both checks pass; loadIfAllowed repeats the same checks and differs
        // only in calling load instead.
        adLoader.preload();
    }

    /**
     * 检查广告位是否可用，可用时通过加载器 load
     */
    private void loadIfAllowed() {
        final AdRequest adRequest = getAdRequest();
        String placementId = adRequest.getPositionId();
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String pageKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + placementId;

        // 组件配置禁用该广告位时直接回调失败
        if (!ComponentManager.Companion.getInstance().getSyhService().isSceneEnabled(placementId)) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String blockedPageKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + placementId;
            ThreadUtils2.postToMain(() -> {
                AdInfo2 listener = adRequest.getListener();
                if (listener != null) {
                    listener.onAdFailed(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                }
            });
            return;
        }

        // 判定不展示时回调失败
        boolean notShowAd = NotShowAdManager.getInstance().shouldNotShowAd(placementId);
        if (notShowAd) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String blockedPageKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + placementId;
            ThreadUtils2.postToMain(() -> {
                AdInfo2 listener = adRequest.getListener();
                if (listener != null) {
                    listener.onAdFailed(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                }
            });
            return;
        }

        adLoader.load();
    }

    /**
     * 结束全屏视频展示
     * 清除全屏视频播放状态
     */
    private void endFullVideo() {
        // Clears the full-video flag only for FULL_VIDEO sources, mirroring startFullVideo.
        if (getAdInfo().getSourceType() == AInfoAdSourceType.FULL_VIDEO) {
            AdShowGate.getInstance().setFullVideoShowing(false);
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String pageKey = getAdRequest().getPositionId() + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
    }

    /**
     * 结束激励视频展示
     * 清除激励视频播放状态
     */
    private void endRewardVideo() {
        // Clears the reward flag only for REWARD_VIDEO sources, mirroring onRewardVideoStart.
        if (getAdInfo().getSourceType() == AInfoAdSourceType.REWARD_VIDEO) {
            AdShowGate.getInstance().setRewardVideoShowing(false);
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String pageKey = getAdRequest().getPositionId() + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
    }

    /**
     * 开始全屏视频广告展示
     * 设置全屏视频播放状态
     */
    private void startFullVideo() {
        if (getAdInfo().getSourceType() == AInfoAdSourceType.FULL_VIDEO) {
            // Set on show, and cleared again by endFullVideo on close, show failure,
            // clearPlayingState or a background show.
            AdShowGate.getInstance().setFullVideoShowing(true);
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String pageKey = getAdRequest().getPositionId() + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
    }

    /**
     * 重置回调标记
     */
    private void resetCallbackFlags() {
        // Only showInBackground calls this, so a plain show after an earlier close keeps both
        // flags set and its guarded skip and close are suppressed.
        skipCallbackSent = false;
        closeCallbackSent = false;
    }

    /**
     * 展示广告
     *
     * @param activity 当前Activity
     */
    @Override
    public void show(Activity activity) {
        // Nothing is gated here; page tracking and counting happen when the loader reports
        // onAdShowed.
        adLoader.show(activity);
    }

    /**
     * 通过加载器获取广告信息
     * 
     * @param listener 获取结果回调接口
     */
    @Override
    public void fetchAdInfo(Callback<JSONObject> listener) {
        com.syvetor.gzsyhsdk.ad.loader.AdInfoBean sourceInfo = adLoader.getAdSourceInfo();
        // The callback gets null when no source has loaded yet or the source has no loader;
        // otherwise the loader fills in its event JSON.
        if (sourceInfo == null || sourceInfo.loader == null) {
            listener.onResult(null);
            return;
        }
        sourceInfo.loader.fetchEventJson(listener);
    }

    /**
     * 重置视频播放状态
     */
    @Override
    public void clearPlayingState() {
        endRewardVideo();
        endFullVideo();
    }

    /**
     * 通知监听方广告已关闭
     */
    @Override
    public void notifyClosed() {
        // This bypasses closeCallbackSent, so the listener can get onAdClosed here even after the
        // guarded close already fired.
        AdRequest request = getAdRequest();
        if (request != null) {
            AdInfo2 listener = request.getListener();
            if (listener != null) {
                listener.onAdClosed();
            }
        }
    }

    /**
     * 经频次检查后加载广告
     */
    @Override
    public void load() {
        // loadIfAllowed runs as the callback given to AdShowGate.runWhenLoaded for this position,
        // so the gate decides when, or whether, the checks and load happen.
        AdShowGate.getInstance().runWhenLoaded(getAdRequest().getPositionId(), () -> loadIfAllowed());
    }

    /**
     * 在后台加载视频广告
     */
    @Override
    public void loadInBackground() {
        // Unlike load, this goes straight to the loader without the gate, scene check or
        // NotShowAdManager.
        adLoader.loadInBackground();
    }

    /**
     * 使用请求中的容器展示广告
     * 
     * @param activity 当前Activity
     * @param request  广告请求对象
     */
    @Override
    public void showInBackground(Activity activity, @NonNull AdRequest request) {
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String pageKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + getAdRequest().getPositionId()
                + StringDecryptor.decrypt(new byte[]{}, new byte[]{});

        // Playing flags are cleared before the background show, and the callback flags are reset,
        // so the next skip and close reach the listener again.
        endRewardVideo();
        endFullVideo();
        // A fresh params object carries only the new request's container; context, placement and
        // listener from construction are not set here.
        AdLoader.AdLoadParams params = new AdLoader.AdLoadParams();
        params.container = request.getBannerContainer();
        resetCallbackFlags();
        adLoader.showInBackground(activity, params);
    }

    @Override
    public boolean isExpired() {
        // This source never reports itself expired, and refresh does nothing.
        return false;
    }

    @Override
    public void refresh() {
    }

    /**
     * 经频次检查后预加载广告
     */
    @Override
    public void preload() {
        AdShowGate.getInstance().runWhenLoaded(getAdRequest().getPositionId(), () -> preloadIfAllowed());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void release() {
    }

    /**
     * 获取广告信息对象
     *
     * @return AdInfoBean 广告信息对象
     */
    @Override
    public AdInfoBean getAdInfo() {
        // A bean is always returned; before any source loads, every field stays unset, including
        // the source type checked by the start and end helpers.
        AdInfoBean adInfo = new AdInfoBean();
        com.syvetor.gzsyhsdk.ad.loader.AdInfoBean sourceInfo = adLoader.getAdSourceInfo();
        if (sourceInfo != null) {
            // When sourceInfo exists, its request must be non-null here, because its source type
            // name becomes the ad network.
            adInfo.setAdNetwork(sourceInfo.request.getSourceType().getName());

            adInfo.setAdUnitId(sourceInfo.adUnitId);
            adInfo.setAdSlotId(sourceInfo.adCode);
            adInfo.setSourceType(sourceInfo.sourceType);

            adInfo.setPrice(sourceInfo.price);
            adInfo.setPlacement(sourceInfo.adType);
            AbstractAdLoader loader = sourceInfo.loader;
            if (loader != null) {
                adInfo.setExtras(loader.getEventJson());
            }
        }

        return adInfo;
    }
}
