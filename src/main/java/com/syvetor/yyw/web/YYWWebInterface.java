/*
 * Exposes native features to JavaScript running in a DSBridge DWebView: in-app navigation, splash
 * ad preload and display, battery statistics, a user refresh and an outer-page status relay.
 * onCreate stores the web view and JS container and registers with EventBus, and onDestroy removes
 * any battery listener, clears both references and unregisters. Calls that need the container or
 * web view therefore do nothing between onDestroy and the next onCreate. Ad events and status
 * updates reach the page as CompletionHandler progress data, while push events arriving on the
 * main thread become a script evaluated in the web view.
 */
package com.syvetor.yyw.web;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.basis.callback.Callback;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.main.callback.CompletionCallback;
import com.syvetor.basis.componentprovider.syh.SimpleAdListener;
import com.syvetor.basis.componentprovider.syh.bean.AInfoAdSourceType;
import com.syvetor.basis.componentprovider.syh.bean.AdErrorInfo;
import com.syvetor.basis.componentprovider.syh.bean.AdInfoBean;
import com.syvetor.basis.componentprovider.web.InjectJSContainer;
import com.syvetor.basis.componentprovider.web.WebBridge;
import com.syvetor.basis.ad.PushInfoHolder;
import com.syvetor.basis.utils.threads.ThreadUtils2;
import com.syvetor.vipgift.StringDecryptor;
import com.syvetor.yyw.battery.BatteryMonitor;
import com.syvetor.yyw.utils.LaunchRouter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

@Keep
public class YYWWebInterface implements WebBridge {

    private static final String METHOD_ON_PUSH_INFO = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
    );

    /**
     * The one listener this bridge has registered with the BatteryMonitor singleton; each
     * addBatteryStateListener call replaces it and onDestroy removes it, so the singleton stops
     * calling into a destroyed page's handler.
     */
    private BatteryMonitor.BatteryStateListener mBatteryStateListener;

    /**
     * Set in onCreate and nulled in onDestroy; handlePushEvent checks it before evaluating any
     * script.
     */
    private DWebView dWebView;

    /**
     * Used only after an instanceof check against com.syvetor.yyw.web.WebBridge, which is not the
     * imported WebBridge this class implements; a null container fails that check, so the
     * dependent bridge calls become no-ops.
     */
    private InjectJSContainer mInjectJSContainer;


    /**
     * Every onCreate must be matched by an onDestroy before the next onCreate, because EventBus
     * rejects registering a subscriber that is already registered.
     */
    @Override
    public void onCreate(DWebView webView, InjectJSContainer jsContainer) {
        this.dWebView = webView;
        this.mInjectJSContainer = jsContainer;
        EventBus.getDefault().register(this);
    }

    /**
     * The battery listener is removed before the references are cleared so no battery update can
     * reach this page after it is destroyed.
     */
    @Override
    public void onDestroy(DWebView webView) {
        if (mBatteryStateListener != null) {
            BatteryMonitor.getInstance().removeListener(mBatteryStateListener);
            mBatteryStateListener = null;
        }

        this.dWebView = null;
        this.mInjectJSContainer = null;

        EventBus.getDefault().unregister(this);
    }

    /**
     * Null params are ignored. Otherwise the params go to the business service's handleJump, and
     * only when its callback reports false does this method fall back to its own navigation.
     */
    @JavascriptInterface
    public void yywLaunchMyApp(JSONObject params) {
        if (params != null) {
            StringDecryptor.decrypt(
                    new byte[]{},
                    new byte[]{}
            );
            String message = StringDecryptor.decrypt(
                    new byte[]{},
                    new byte[]{}
            ) + params.toString();
            ComponentManager.Companion.getInstance().getYYWBusinessService().handleJump(params, new Callback<Boolean>() {
                @Override
                public void onResult(Boolean result) {
                    // The callback must deliver a non-null Boolean, since it is unboxed here; true
                    // means the jump was handled and nothing more happens.
                    if (!result) {
                        // The raw params text is handed to PushInfoHolder before either fallback
                        // branch runs.
                        PushInfoHolder.getInstance().postPushInfo(params.toString());
                        // optString returns an empty string when the key is absent, so type is
                        // never null and a missing type takes the ARouter branch below.
                        String type = params.optString(StringDecryptor.decrypt(
                                new byte[]{},
                                new byte[]{}
                        ));
                        if (StringDecryptor.decrypt(
                                new byte[]{},
                                new byte[]{}
                        ).equals(type)) {
                            // Chosen only when type exactly equals the decrypted constant; the
                            // comparison is case-sensitive.
                            LaunchRouter.INSTANCE.launchOrReport(false, false);
                        } else {
                            ARouter.getInstance().build(StringDecryptor.decrypt(
                                    new byte[]{},
                                    new byte[]{}
                            )).navigation();
                        }
                    }
                }
            });
        }

    }

    /**
     * Reads a position from params with an empty default and asks the Syh service to preload it.
     * The top activity is only tested for presence, never passed on.
     */
    @JavascriptInterface
    public void preloadSplashScreen(JSONObject params) {
        StringDecryptor.decrypt(
                new byte[]{},
                new byte[]{}
        );
        String message = StringDecryptor.decrypt(
                new byte[]{},
                new byte[]{}
        ) + params.toString();
        String pos = params.optString(StringDecryptor.decrypt(
                new byte[]{},
                new byte[]{}
        ), "");

        Activity act = ActivityUtils.getTopActivity();

        // Both conditions must hold: with no position, or with no activity in the foreground,
        // nothing is preloaded and the page gets no signal either way.
        if (!pos.isEmpty() && act != null) {
            StringDecryptor.decrypt(
                    new byte[]{},
                    new byte[]{}
            );
            String preloadMessage = StringDecryptor.decrypt(
                    new byte[]{},
                    new byte[]{}
            ) + pos;
            ComponentManager.Companion
                    .getInstance()
                    .getSyhService()
                    .preload(pos);
        }

    }

    /**
     * Reads a show flag, defaulting to true, and a position, defaulting to empty, then loads the
     * ad through the container on the main thread. The handler is never completed here;
     * SplashAdCallback streams every later ad event to it as progress data.
     */
    @JavascriptInterface
    public void showSplashScreen(JSONObject params, final CompletionHandler handler) {
        StringDecryptor.decrypt(
                new byte[]{},
                new byte[]{}
        );
        String message = StringDecryptor.decrypt(
                new byte[]{},
                new byte[]{}
        ) + params.toString();

        // Checked on the calling thread, before the posted task runs on the main thread.
        if (mInjectJSContainer instanceof com.syvetor.yyw.web.WebBridge) {
            ThreadUtils2.postToMain(() -> {
                boolean show = true;
                String pos = "";
                if (params != null) {
                    show = params.optBoolean(StringDecryptor.decrypt(
                            new byte[]{},
                            new byte[]{}
                    ), true);
                    pos = params.optString(StringDecryptor.decrypt(
                            new byte[]{},
                            new byte[]{}
                    ), "");

                }
                // An empty position skips loading, so the page receives no progress data at all
                // for this call.
                if (!pos.isEmpty()) {
                    ((com.syvetor.yyw.web.WebBridge) mInjectJSContainer).loadUrl(pos, show, new SplashAdCallback(pos, handler));
                }
            });
        }

    }

    /**
     * Returns synchronously to JavaScript; the argument is ignored.
     */
    @JavascriptInterface
    public long getBatteryTime(JSONObject obj) {
        return BatteryMonitor.getInstance().getAccumulatedTime();
    }

    /**
     * Each call replaces the page's battery listener. Every battery change is serialized with
     * fastjson and sent as progress data, and the handler is never completed, so it stays open for
     * repeated updates.
     */
    @JavascriptInterface
    public void addBatteryStateListener(JSONObject obj, final CompletionHandler handler) {
        BatteryMonitor.BatteryStateListener prevListener = mBatteryStateListener;
        mBatteryStateListener = new BatteryMonitor.BatteryStateListener() {
            @Override
            public void onBatteryStateChanged(BatteryMonitor.BatteryStatus levelBean) {
                handler.setProgressData(JSON.toJSONString(levelBean));
            }
        };

        // Swap the previous listener for the new one on the main thread
        ThreadUtils2.postToMain(() -> {
            // prevListener was captured before the field was overwritten, because by this point
            // the field already holds the new listener.
            if (prevListener != null) {
                BatteryMonitor.getInstance().removeListener(prevListener);
            }

            // The field is read when the task runs, so this registers whichever listener is
            // current then; if onDestroy has cleared it in the meantime, nothing is added.
            if (mBatteryStateListener != null) {
                BatteryMonitor.getInstance().addListener(mBatteryStateListener);
            }
        });
    }

    /**
     * Clears BatteryMonitor's accumulated statistics; the argument is ignored.
     */
    @JavascriptInterface
    public void resetBatteryTime(JSONObject obj) {
        BatteryMonitor.getInstance().resetStatistics();
    }

    /**
     * Delivered on the main thread by EventBus. Null events, empty data and a destroyed web view
     * are all ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePushEvent(PushInfoHolder.PushEvent event) {
        if (event == null) return;

        String pushInfo = event.getData();

        if (TextUtils.isEmpty(pushInfo)) {
            return;
        }

        if (dWebView != null) {

            try {
                // The data must parse as a JSON object; otherwise the JSONException is printed and
                // no script runs.
                JSONObject json = new JSONObject(pushInfo);

                StringDecryptor.decrypt(
                        new byte[]{},
                        new byte[]{}
                );
                String message = StringDecryptor.decrypt(
                        new byte[]{},
                        new byte[]{}
                ) + json;

                // The script is the JSON object's own serialization placed between two fixed
                // strings, so its formatting may differ from the original push text.
                String script = StringDecryptor.decrypt(
                        new byte[]{},
                        new byte[]{}
                ) +
                        json +
                        StringDecryptor.decrypt(
                                new byte[]{},
                                new byte[]{}
                        );
                // Uses DWebView's single-argument overload, so any value the script returns is not
                // captured.
                dWebView.evaluateJavascript(script);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Asks the main service to refresh the user; the content of the payload does not change that
     * action.
     */
    @JavascriptInterface
    public void yywCoinSuccess(JSONObject jsonObject) {
        StringDecryptor.decrypt(
                new byte[]{},
                new byte[]{}
        );
        String message = StringDecryptor.decrypt(
                new byte[]{},
                new byte[]{}
        ) + jsonObject.toString();
        ComponentManager.Companion
                .getInstance()
                .getMainService()
                .refreshUser();
    }

    /**
     * Reports each splash ad event to the page as a numeric status in the result JSON.
     */
    public class SplashAdCallback extends SimpleAdListener {

        /**
         * Stored here and also written into resultJson by the constructor, so every report carries
         * the position.
         */
        private String position;
        private CompletionHandler handler;
        /**
         * Supplied through setAInfo; until it is set, fillResult adds no ad details.
         */
        private AdInfoBean aInfo;
        /**
         * A single object reused for every event, so keys accumulate. The status key is
         * overwritten each time, but an error code written by onAdShowFailed stays in every later
         * report, for example when status 6 is sent after a close.
         */
        private final JSONObject resultJson = new JSONObject();

        /**
         * A failed put is ignored, in which case the reports simply lack the position.
         */
        public SplashAdCallback(String position, CompletionHandler handler) {
            this.position = position;
            this.handler = handler;
            try {
                resultJson.put(
                        StringDecryptor.decrypt(
                                new byte[]{},
                                new byte[]{}
                        )
                        , position);
            } catch (Exception e) {
            }
        }

        public void setAInfo(AdInfoBean aInfo) {
            this.aInfo = aInfo;
        }

        public AdInfoBean getAInfo() {
            return aInfo;
        }

        /**
         * Status 2 marks a failed load; the message itself is not reported to the page.
         */
        @Override
        public void onAdFailed(String message) {
            super.onAdFailed(message);

            try {
                resultJson.put(
                        StringDecryptor.decrypt(
                                new byte[]{},
                                new byte[]{}
                        )
                        , 2);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            sendResult(resultJson, handler);
        }

        /**
         * Status 3 marks the ad being shown.
         */
        @Override
        public void onAdShowed() {
            super.onAdShowed();
            try {
                resultJson.put(
                        StringDecryptor.decrypt(
                                new byte[]{},
                                new byte[]{}
                        )
                        , 3);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sendResult(resultJson, handler);
        }


        @Override
        public void onAdShowFailed(AdErrorInfo adError) {
            super.onAdShowFailed(adError);

            try {
                resultJson.put(
                        StringDecryptor.decrypt(
                                new byte[]{},
                                new byte[]{}
                        )
                        , 5);
                resultJson.put(
                        StringDecryptor.decrypt(
                                new byte[]{},
                                new byte[]{}
                        )
                        , adError.getCode());

            } catch (JSONException e) {
                e.printStackTrace();
            }

            sendResult(resultJson, handler);
        }

        /**
         * Status 8 marks the end of video playback.
         */
        @Override
        public void onVideoFinish() {
            super.onVideoFinish();

            try {
                resultJson.put(
                        StringDecryptor.decrypt(
                                new byte[]{},
                                new byte[]{}
                        )
                        , 8);
            } catch (JSONException e) {
                e.printStackTrace();
            }


            sendResult(resultJson, handler);
        }

        /**
         * Status 10 is reported for onStimulateSuccess.
         */
        @Override
        public void onStimulateSuccess() {
            super.onStimulateSuccess();

            try {
                resultJson.put(
                        StringDecryptor.decrypt(
                                new byte[]{},
                                new byte[]{}
                        )
                        , 10);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            sendResult(resultJson, handler);
        }

        /**
         * Status 7 marks a click on the ad.
         */
        @Override
        public void onAdClicked() {
            super.onAdClicked();
            try {
                resultJson.put(
                        StringDecryptor.decrypt(
                                new byte[]{},
                                new byte[]{}
                        )
                        , 7);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sendResult(resultJson, handler);
        }

        /**
         * Status 9 marks a skipped video.
         */
        @Override
        public void onSkippedVideo() {
            super.onSkippedVideo();

            try {
                resultJson.put(
                        StringDecryptor.decrypt(
                                new byte[]{},
                                new byte[]{}
                        )
                        , 9);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sendResult(resultJson, handler);
        }

        /**
         * Status 6 marks the ad being closed.
         */
        @Override
        public void onAdClosed() {
            super.onAdClosed();
            try {
                resultJson.put(
                        StringDecryptor.decrypt(
                                new byte[]{},
                                new byte[]{}
                        )
                        , 6);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            sendResult(resultJson, handler);
        }

        /**
         * Status 4 marks reward completion.
         */
        @Override
        public void onRewardFinish() {
            super.onRewardFinish();

            try {
                resultJson.put(
                        StringDecryptor.decrypt(
                                new byte[]{},
                                new byte[]{}
                        )
                        , 4);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sendResult(resultJson, handler);
        }

        /**
         * Status 1 marks a loaded ad.
         */
        @Override
        public void onAdLoaded() {
            super.onAdLoaded();

            try {
                resultJson.put(
                        StringDecryptor.decrypt(
                                new byte[]{},
                                new byte[]{}
                        )
                        , 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sendResult(resultJson, handler);
        }

        /**
         * Adds network, title, optional source type and price from aInfo. The field is copied to a
         * local first so that a setAInfo call during this method cannot mix details from two ads.
         */
        public void fillResult(JSONObject resultJson) {
            AdInfoBean tmpAd = aInfo;
            if (tmpAd != null) {
                String title = tmpAd.getAdTitle();
                String network = tmpAd.getAdNetwork();
                double price = tmpAd.getPrice();
                // org.json rejects a NaN or infinite price with JSONException; the keys already
                // written stay, the exception is printed and the report is still sent.
                try {
                    resultJson.put(StringDecryptor.decrypt(
                            new byte[]{},
                            new byte[]{}
                    ), network);
                    resultJson.put(StringDecryptor.decrypt(
                            new byte[]{},
                            new byte[]{}
                    ), title);
                    //广告归属
                    AInfoAdSourceType source = tmpAd.getSourceType();
                    // With no source type the key is left out rather than set to null, though a
                    // value written by an earlier event on this shared object remains.
                    if (source != null) {
                        resultJson.put(StringDecryptor.decrypt(
                                new byte[]{},
                                new byte[]{}
                        ), source.getType());
                    }
                    resultJson.put(StringDecryptor.decrypt(
                            new byte[]{},
                            new byte[]{}
                    ), price);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Every event goes through here, so each report holds the full accumulated state. The
         * handler is only ever given progress data, never completed, which keeps it open for
         * further events.
         */
        public void sendResult(JSONObject resultJson, CompletionHandler handler) {
            fillResult(resultJson);
            handler.setProgressData(resultJson.toString());

            StringDecryptor.decrypt(
                    new byte[]{},
                    new byte[]{}
            );
            String message = StringDecryptor.decrypt(
                    new byte[]{},
                    new byte[]{}
            ) + resultJson;
        }

    }

    /**
     * On the main thread, installs a CompletionCallback on the container that forwards complete
     * with a result, complete without one, and progress data to this call's JavaScript handler. If
     * the container is not that type, the page's call is never answered.
     */
    @JavascriptInterface
    public void getOuterPageStatus(JSONObject params, final CompletionHandler handler) {
        StringDecryptor.decrypt(
                new byte[]{},
                new byte[]{}
        );
        String message = StringDecryptor.decrypt(
                new byte[]{},
                new byte[]{}
        ) + params.toString();

        if (mInjectJSContainer instanceof com.syvetor.yyw.web.WebBridge) {
            ThreadUtils2.postToMain(() -> {
                ((com.syvetor.yyw.web.WebBridge) mInjectJSContainer).setComponentListener(new CompletionCallback() {
                    @Override
                    public void complete(String result) {
                        StringDecryptor.decrypt(
                                new byte[]{},
                                new byte[]{}
                        );
                        String resultMessage = StringDecryptor.decrypt(
                                new byte[]{},
                                new byte[]{}
                        ) + result;
                        // Passes the container's result straight through, which finishes this
                        // JavaScript call.
                        handler.complete(result);
                    }

                    @Override
                    public void complete() {

                        StringDecryptor.decrypt(
                                new byte[]{},
                                new byte[]{}
                        );
                        StringDecryptor.decrypt(
                                new byte[]{},
                                new byte[]{}
                        );
                        // Finishes the JavaScript call without a value.
                        handler.complete();
                    }

                    @Override
                    public void setProgressData(String value) {
                        StringDecryptor.decrypt(
                                new byte[]{},
                                new byte[]{}
                        );
                        String progressMessage = StringDecryptor.decrypt(
                                new byte[]{},
                                new byte[]{}
                        ) + value;
                        // Forwards the value while leaving the JavaScript call open for further
                        // updates.
                        handler.setProgressData(value);

                    }
                });
            });

        }


    }
}
