/*
 * Base class for one ad-source loader: it runs a single load attempt against a mediation source,
 * keeps the loader's state flags, fills an AdStats record and forwards every lifecycle callback to
 * an owning chain. startLoad arms a main-thread timeout, asks AdSourceManager to ready the source,
 * then calls the subclass's loadFromSource. The subclass answers through the AdLoadListener
 * callbacks, which cancel the timeout, record a result code, queue a report and hand control back
 * to the chain: showAsync on success, loadAsync on failure. Reports on AdStats wait on
 * configLoader.runAfterLoad, and typed events built by buildAdInfoJson wait on
 * configLoader.whenConfigReady. setSource and applySourceConfig must run before startLoad, because
 * the callbacks dereference source and read placementId.
 */
package com.syvetor.gzsyhsdk.ad.loader;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.syvetor.basis.callback.Callback;
import com.syvetor.basis.constants.AppConstants;
import com.syvetor.basis.net.NetUtils;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.EventSender;
import com.syvetor.gzsyhsdk.ad.AdLoadListener;
import com.syvetor.gzsyhsdk.ad.chain.AbstractAdLoaderChain;
import com.syvetor.gzsyhsdk.ad.core.AdSourceManager;
import com.syvetor.gzsyhsdk.ad.core.error.ErrorInfo;
import com.syvetor.gzsyhsdk.ad.core.source.AdSourceBase;
import com.syvetor.gzsyhsdk.ad.load.AdLoader;
import com.syvetor.gzsyhsdk.ad.load.EventReporter;
import com.syvetor.gzsyhsdk.ad.config.AdConfigLoader;
import com.syvetor.gzsyhsdk.adstats.AdStats;
import com.syvetor.gzsyhsdk.load.atype.AType;
import com.syvetor.gzsyhsdk.load.source.sourcetype.GZSourceType;
import com.syvetor.gzsyhsdk.util.IdGenerator;
import com.syvetor.vipgift.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractAdLoader implements AdLoadListener {
    protected final Context context;
    /**
     * 异常超时重置
     */
    protected int timeoutMs = 180000;
    /**
     * Bound to the main looper, so onTimeout runs on the main thread whichever thread built the
     * loader. The timeout is the only thing posted to it, which is why clearing every message with
     * removeCallbacksAndMessages(null) is enough to cancel it.
     */
    private final Handler mainHandler;
    /**
     * May be null. Every callback checks it before forwarding, except the not-ready branch of
     * showAd.
     */
    private AbstractAdLoaderChain loaderGroup;
    protected AdLoader adHolder;
    /**
     * Set by the first onAdClicked so that the session report is queued only once per loader.
     */
    protected boolean shown;

    protected String placementId;
    protected String placementName;
    protected final AdLoader.AdLoadParams loadParams;
    protected AdSourceBase source;
    /**
     * Set only by onTimeout. After that, onAdLoaded and onAdFailed return at once, so a late SDK
     * answer cannot move the chain.
     */
    private boolean destroyed;
    protected AdConfigLoader configLoader;
    protected AdInfoBean adInfo;
    protected String adHolderSessionId;
    /**
     * Becomes true at the end of the first onAdShowed. From then on, repeat onAdShowed calls and
     * any onAdShowFailed are ignored.
     */
    protected boolean loaded;
    protected boolean hasCallBackADLoadFailed;
    /**
     * Set by markLoadAborted and exposed by isLoadAborted. Nothing in this class reads it.
     */
    protected boolean loadAborted;
    private AbstractAdLoader preAdLoader;
    private AbstractAdLoader nextAdLoader;
    /**
     * SystemClock.elapsedRealtime() taken at a successful load. It stays 0 until then, and
     * buildAdInfo copies it into adInfo.timestamp.
     */
    private long loadStartTime;
    /**
     * true only between onAdLoaded and a later failure or timeout. showAd checks it to choose
     * between doShowAd and a 503 failure.
     */
    protected boolean ready;
    /**
     * Set by either load outcome, success or failure. onTimeout leaves it unchanged.
     */
    protected boolean finished;
    protected final AdStats adRecord;



    /**
     * The session id is generated per instance and also copied into adInfo.sourceName. A later
     * setAdHolderSessionId replaces it in the field and in adRecord but not in adInfo.
     * markAdUnitRequest records the unit request as soon as the loader exists.
     */
    public AbstractAdLoader(AdLoader.AdLoadParams aHolderParams) {
        this.loadParams = aHolderParams;
        this.configLoader = new AdConfigLoader();
        this.context = aHolderParams.context;
        this.adHolderSessionId = IdGenerator.generateUniqueId();
        this.adInfo = new AdInfoBean();
        this.adInfo.sourceName = adHolderSessionId;
        mainHandler = new Handler(Looper.getMainLooper());

        adRecord = new AdStats();
        adRecord.setAdType(aHolderParams.adType.getType());
        adRecord.setAdTypeName(aHolderParams.adType.getDesc());
        adRecord.setAdScene(aHolderParams.adScene);
        adRecord.setAdPosId(aHolderParams.placementId);
        adRecord.setAdPosName(aHolderParams.placementName);
        adRecord.markAdUnitRequest();
    }

    /**
     * Defers a type-three event, which carries the given video state, until configLoader reports
     * its config ready. Because it is deferred, the event payload is built from the loader's
     * fields as they are at that later moment.
     */
    private void postVideoState(String videoState) {
        configLoader.whenConfigReady(() -> {
            reportTypeThreeEvent(videoState);
        });
    }

    /**
     * Adds event type 6 to the shared payload and sends it. On JSONException the event is dropped
     * without any notice.
     */
    private void reportTypeSixEvent() {
        try {
            JSONObject eventJson = buildAdInfoJson();
            eventJson.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 6);
            EventSender.track(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventJson);
        } catch (JSONException ignored) {

        }
    }

    private void reportTypeOneEvent() {
        try {
            JSONObject eventJson = buildAdInfoJson();
            eventJson.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 1);
            EventSender.track(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventJson);
        } catch (JSONException ignored) {

        }
    }

    /**
     * Queued from the first click only. It runs once configLoader's load completes.
     */
    private void scheduleSessionReport() {
        configLoader.runAfterLoad(() -> reportWithSession());
    }

    private void reportWithSession() {
        EventReporter.reportWithSession(adRecord);
    }

    /**
     * Stores the delay between scheduling and running. For example, if scheduled at 10,000 ms and
     * run at 10,250 ms, impressionTimestamp becomes 250. The full report then goes out.
     */
    private void reportLoadDuration(long startMillis) {
        adRecord.impressionTimestamp = SystemClock.elapsedRealtime() - startMillis;
        EventReporter.reportFull(adRecord);
    }

    private void scheduleMinimalReport() {
        configLoader.runAfterLoad(() -> reportMinimal());
    }
    /**
     * Same payload as the other typed events, with type 3 and the caller's video state added.
     */
    private void reportTypeThreeEvent(String videoState) {
        try {
            JSONObject eventJson = buildAdInfoJson();
            eventJson.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 3);
            eventJson.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), videoState);
            EventSender.track(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventJson);
        } catch (JSONException ignored) {

        }
    }
    /**
     * Builds the JSON only when the deferred task runs, so it reflects adRecord at that moment,
     * not at the time fetchEventJson was called.
     */
    private void deliverEventJson(Callback<JSONObject> callback) {
        JSONObject eventJson = EventReporter.buildEventJson(adRecord);
        callback.onResult(eventJson);
    }
    private void reportTypeZeroWhenReady() {
        configLoader.whenConfigReady(new Runnable() {
            @Override
            public void run() {
                reportTypeZeroEvent();
            }
        });
    }

    private void reportTypeSixWhenReady() {
        configLoader.whenConfigReady(new Runnable() {
            @Override
            public void run() {
                reportTypeSixEvent();
            }
        });
    }


    /**
     * Runs only if neither load callback cancelled the posted task within timeoutMs. It records
     * code 501 and queues the failure report. It does not call loaderGroup, so nothing here
     * advances the chain. Setting destroyed makes any later SDK answer a no-op.
     */
    private void onTimeout() {
        destroyed = true;
        ready= false;
        String tag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String msg = this + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + source.getSourceType().name() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + placementId + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        adRecord.setAdSourceRequestResultCode(501);
        adRecord.setAdSourceRequestResultInfo(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        adRecord.markImpressionStart();
        //上报请求
        scheduleFailureReport();
    }
    private void reportTypeZeroEvent() {
        try {
            JSONObject eventJson = buildAdInfoJson();
            eventJson.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 0);
            EventSender.track(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventJson);
        } catch (JSONException ignored) {

        }
    }

    /**
     * Common payload for every typed event: placement and unit ids, pos and slot ids, source type
     * name, ad type and source type codes, placement name, eCPM, session id, a constant 2 and the
     * source label. It dereferences source, so it needs setSource first. On JSONException it
     * returns an empty object, and the callers then add their event fields to that.
     */
    private JSONObject buildAdInfoJson() {
        try {
            JSONObject data = new JSONObject();
            data.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), loadParams.placementId);
            data.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), adRecord.adUnitId);
            data.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), getPosId());
            data.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), getAdSlotId());
            data.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            data.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), source.getSourceType().name());
            data.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), loadParams.adType.getType());
            data.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), loadParams.sourceType.getType());
            data.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), loadParams.placementName);
            data.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), getEcpm());
            data.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), getAdHolderSessionId());
            data.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 2);
            data.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), adRecord.adSourceLabel);
            return data;
        } catch (JSONException ignored) {

        }
        return new JSONObject();
    }

    private void reportMinimal() {
        EventReporter.reportMinimal(adRecord);
    }

    private void reportTypeOneWhenReady() {
        configLoader.whenConfigReady(new Runnable() {
            @Override
            public void run() {
                reportTypeOneEvent();
            }
        });
    }

    private void reportWithIdsAfterLoad() {
        EventReporter.reportWithIds(adRecord);
    }

    private void reportDetailAfterLoad() {
        EventReporter.reportDetail(adRecord);
    }

    /**
     * Success-path version, queued by scheduleLoadedReport. It sends the same report as
     * reportWithDevice, which the failure paths use.
     */
    private void reportWithDeviceAfterLoad() {
        EventReporter.reportAdSourceResult(adRecord);
    }

    private void reportWithDevice() {
        EventReporter.reportAdSourceResult(adRecord);
    }

    public boolean isHasCallBackADLoadFailed() {
        return hasCallBackADLoadFailed;
    }

    /**
     * Composes a log text for this loader against the losing loader's source, pos id and eCPM. A
     * null argument takes the shorter branch. The method changes no state.
     */
    public void reportLoss(AbstractAdLoader lossAdLoader) {
        if (lossAdLoader != null) {
            String tag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String msg = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + this.getSource().getSourceType().getName() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + placementId + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + this.getEcpm() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + lossAdLoader.getSource().getSourceType().getName() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + lossAdLoader.getPosId() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + lossAdLoader.getEcpm();
        } else {
            String tag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String msg = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + this.getSource().getSourceType().getName() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + placementId + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + this.getEcpm() + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
    }

    public AdSourceBase getSource() {
        return source;
    }

    public JSONObject getEventJson() {
        return EventReporter.buildEventJson(adRecord);
    }

    /**
     * Keeps the field and adRecord's session id in step. adInfo.sourceName keeps the id from the
     * constructor.
     */
    public void setAdHolderSessionId(String aHolderSessionId) {
        this.adHolderSessionId = aHolderSessionId;
        this.adRecord.setHolderSessionId(aHolderSessionId);
    }

    public void setHasCallBackADLoadFailed(boolean hasCallBackADLoadORADFailed) {
        this.hasCallBackADLoadFailed = hasCallBackADLoadORADFailed;
    }

    public boolean isLoadAborted() {
        return loadAborted;
    }






    /**
     * Forwards the close to the chain. For reward and full-screen video it also posts a
     * video-state event.
     */
    @Override
    public void onAdClosed() {
        String tag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String msg = this + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + source.getSourceType().name() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + placementId + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        if (loaderGroup != null)
            loaderGroup.onAdClosed();
        if (isRewardOrFullVideo()) {
            postVideoState(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Refreshes the single adInfo instance in place and returns it, so references handed out
     * earlier see the new values too. The price comes from the subclass's current getEcpm.
     */
    public AdInfoBean buildAdInfo() {
        adInfo.adType = getAdSlotId();
        adInfo.adUnitId = getPosId();
        adInfo.adName = loadParams.placementName;
        adInfo.adCode = loadParams.placementId;
        adInfo.timestamp = loadStartTime;
        adInfo.price = getEcpm();
        adInfo.request = source;
        adInfo.sourceType = loadParams.sourceType;
        adInfo.loader = this;
        return adInfo;
    }



    public AbstractAdLoader getPreAdLoader() {
        return preAdLoader;
    }


    /**
     * Clicks are forwarded and counted as type-one events on every call. Only the first click
     * queues the session report.
     */
    @Override
    public void onAdClicked() {
        String tag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String msg = this + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + source.getSourceType().name() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + placementId + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        if (!shown)
            scheduleSessionReport();
        shown = true;
        if (loaderGroup != null)
            loaderGroup.onAdClicked();
        reportTypeOneWhenReady();
    }

    /**
     * Once an impression has been recorded, show failures are dropped. Otherwise the code and
     * message go into adRecord, a detail report is queued and the chain is told.
     */
    @Override
    public void onAdShowFailed(ErrorInfo errorInfo) {
        String tag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String msg = this + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + source.getSourceType().name() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + placementId + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        tag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        msg = errorInfo.toString();
        // 曝光已上报则忽略
        if (loaded) {
            return;
        }
        adRecord.setImpressionResultCode(errorInfo.getCode());
        adRecord.setAdSourceImpressionResultInfo(errorInfo.getMessage());
        scheduleDetailReport();
        if (loaderGroup != null)
            loaderGroup.onAdShowFailed(errorInfo);
    }

    /**
     * Handles only the first impression. recordLoaderShow runs before the today and total counts
     * are read, so both counts include this show. configLoader.startLoad(adRecord) is called
     * before scheduleLoadDurationReport, and the duration report then measures the wait for that
     * load.
     */
    @Override
    public void onAdShowed() {
        String tag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String msg = this + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + source.getSourceType().name() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + placementId + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        // 每个加载器只处理一次曝光
        if (loaded) {
            return;
        }
        int type = loadParams.adType.getType();
        ShowCountRecorder.getInstance().recordLoaderShow(this);
        adRecord.setTodayImpTimes(ShowCountRecorder.getInstance().getTodayTypeShowCount(type));
        adRecord.setTotalImpTimes(ShowCountRecorder.getInstance().getTotalTypeShowCount(type));
        adRecord.buildSummaryText();
        adRecord.markRequestStart();
        configLoader.startLoad(adRecord);
        scheduleLoadDurationReport();
        if (loaderGroup != null)
            loaderGroup.onAdShowed();
        if (isRewardOrFullVideo()) {
            postVideoState(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        reportTypeZeroWhenReady();
        loaded = true;
    }



    /**
     * Decides whether close and finish callbacks also emit video-state events.
     */
    protected boolean isRewardOrFullVideo() {
        return getAdType() == AType.REWARD || getAdType() == AType.FULL_VIDEO;
    }

    public abstract AType getAdType();







    public String getAdHolderSessionId() {
        return adHolderSessionId;
    }

    public AbstractAdLoader getNextAdLoader() {
        return nextAdLoader;
    }

    public abstract String getAdSlotId();

    public abstract void destroyAd();

    public abstract double getEcpm();

    public AdStats getAdStats() {
        return adRecord;
    }


    /**
     * After onTimeout has set destroyed, this returns early. Otherwise it cancels the timeout,
     * records the error, sets finished without ready, and asks the chain to load with this loader
     * as the failed one.
     */
    @Override
    public void onAdFailed(ErrorInfo errorInfo) {
        // 若广告加载流程已被销毁或超时，则直接忽略当前回调
        if (destroyed) {
            return;
        }

        // 移除所有延迟任务，避免后续操作
        mainHandler.removeCallbacksAndMessages(null);

        String tag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String msg = this + StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                + source.getSourceType().name()
                + StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                + placementId
                + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        tag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        msg = errorInfo.toString();

        // 上报请求
        adRecord.setAdSource(source.getSourceType().getName());
        adRecord.setAdSourceRequestResultCode(errorInfo.getCode());
        adRecord.setAdSourceRequestResultInfo(errorInfo.getMessage());
        adRecord.markImpressionStart();

        // 上报单独request请求
        scheduleFailureReport();

        // 标记加载完成状态
        finished = true;
        ready = false;

        if (loaderGroup != null) {
            loaderGroup.loadAsync(this);
        }
    }


    public void setAdLoaderGroup(AbstractAdLoaderChain abstractAdLoaderGroup) {
        this.loaderGroup = abstractAdLoaderGroup;
    }


    /**
     * The callback fires from the deferred task, after configLoader's load has completed, not
     * during this call.
     */
    public void fetchEventJson(Callback<JSONObject> commonRunnable) {
        configLoader.runAfterLoad(() -> deliverEventJson(commonRunnable));
    }




    public void markLoadAborted() {
        loadAborted = true;
    }


    /**
     * Subclass hook that performs the real request. startLoad calls it after the source is ready,
     * and also after a non-failure error code.
     */
    protected abstract void loadFromSource();


    /**
     * Fills the decrypted format pattern with the device parameter and the common network
     * parameters for the app context.
     */
    protected String buildLoadUrl() {
        return String.format(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), AppConstants.DEVICE_PARAM, NetUtils.getCommonParams(AppContext.getContext()));
    }

    public abstract String getPosId();

    protected abstract void doShowAd(final Activity activity);

    /**
     * The start time is captured now, when the task is scheduled, so the reported duration is the
     * wait until configLoader runs it.
     */
    protected void scheduleLoadDurationReport() {
        long startRealtime = SystemClock.elapsedRealtime();
        configLoader.runAfterLoad(() -> reportLoadDuration(startRealtime));
    }

    /**
     * Queued from onRewardFinish.
     */
    protected void scheduleReportWithIds() {
        configLoader.runAfterLoad(new Runnable() {
            @Override
            public void run() {
                reportWithIdsAfterLoad();
            }
        });
    }

    /**
     * Queued from onAdLoaded once the request result has been set to 200.
     */
    protected void scheduleLoadedReport() {
        configLoader.runAfterLoad(new Runnable() {
            @Override
            public void run() {
                reportWithDeviceAfterLoad();
            }
        });
    }

    /**
     * Shared by onAdFailed and onTimeout, after each has written its result code.
     */
    protected void scheduleFailureReport() {
        configLoader.runAfterLoad(new Runnable() {
            @Override
            public void run() {
                reportWithDevice();
            }
        });
    }



    /**
     * Queued from onAdShowFailed after the impression error has been recorded.
     */
    protected void scheduleDetailReport() {
        configLoader.runAfterLoad(new Runnable() {
            @Override
            public void run() {
                reportDetailAfterLoad();
            }
        });
    }

    /**
     * Like reportLoss, but it has no null branch. The argument must be non-null, or the first
     * dereference throws a NullPointerException.
     */
    public void recordWinEcpm(AbstractAdLoader winEcpmAdLoader) {
        String tag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String msg = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + this.getSource().getSourceType().getName() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + placementId + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + this.getEcpm() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + winEcpmAdLoader.getSource().getSourceType() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + winEcpmAdLoader.getPosId() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + winEcpmAdLoader.getEcpm();
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isFinished() {
        return finished;
    }


    public void setAdHolder(AdLoader aHolder) {
        this.adHolder = aHolder;
    }

    /**
     * source must be non-null, because its type name goes into adRecord right away. The callbacks
     * and buildAdInfoJson also read it later.
     */
    public void setSource(AdSourceBase source) {
        this.source = source;
        adRecord.setAdMediation(source.getSourceType().getName());
    }

    /**
     * Copies the placement id and name into the fields and into adRecord. The log texts and the
     * loadParams-free parts of the record use these fields.
     */
    public void applySourceConfig(AdLoader.AdPlacementInfo sourceConfig) {
        placementId = sourceConfig.getPlacementId();
        placementName = sourceConfig.getPlacementName();
        adRecord.setAdPlacementId(placementId);
        adRecord.setAdPlacementName(placementName);
    }

    public void setNextAdLoader(AbstractAdLoader nextAdLoader) {
        this.nextAdLoader = nextAdLoader;
    }

    public void setPreAdLoader(AbstractAdLoader preAdLoader) {
        this.preAdLoader = preAdLoader;
    }


    /**
     * After a timeout this returns early. Otherwise it cancels the timeout, records code 200 with
     * empty info, restarts configLoader with adRecord, queues the loaded report, marks the loader
     * finished and ready, and then lets the chain decide whether to show it.
     */
    @Override
    public void onAdLoaded() {
        //请求成功
        if (destroyed) {
            return;
        }
        mainHandler.removeCallbacksAndMessages(null);
        String tag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String msg = this + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + source.getSourceType().name() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + placementId + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        adRecord.setAdSource(source.getSourceType().getName());
        adRecord.setAdSourceRequestResultCode(200);
        adRecord.setAdSourceRequestResultInfo("");
        adRecord.markImpressionStart();
        //上报单独request请求
        configLoader.startLoad(adRecord);

        scheduleLoadedReport();
        finished = true;
        ready = true;
        loadStartTime = SystemClock.elapsedRealtime();
        if (loaderGroup != null) {
            loaderGroup.showAsync(this);
        }
    }

    /**
     * The timeout is armed before ensureReady, so source initialisation counts toward timeoutMs as
     * well. Only FAILURE_CODE ends in onAdFailed with 502, which also cancels the timeout. Any
     * other failure code still goes on to loadFromSource.
     */
    public void startLoad() {
        String tag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String msg = this + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + source.getSourceType().name() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + placementId + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        mainHandler.postDelayed(() -> onTimeout(), timeoutMs);
        AdSourceManager.getInstance().ensureReady(source.getSourceType(), new AdSourceBase.LoadListener() {
            @Override
            public void fail(int code, String msg) {
                if (code == AdSourceBase.LoadListener.FAILURE_CODE) {
                    String TAG = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    String MSG = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + source.getSourceType().name() + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    onAdFailed(new ErrorInfo(502, StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
                } else {
                    loadFromSource();
                }
            }

            @Override
            public void success() {
                String tag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String msg = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + source.getSourceType().name() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + placementId + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                loadFromSource();
            }
        });
    }

    /**
     * When ready is false, the 503 goes straight to loaderGroup without a null check, so
     * setAdLoaderGroup must have been called. doShowAd is never reached on that branch.
     */
    public void showAd(Activity activity) {
        GZSourceType sourceType = source.getSourceType();
        if (ready) {
            String tag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String msg = this + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + sourceType.name() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + placementId + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            doShowAd(activity);
        } else {
            loaderGroup.onAdShowFailed(new ErrorInfo(503, StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
            String tag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String msg = this + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + sourceType.name() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + placementId + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
    }


    /**
     * Forwarded to the chain. It posts a video state only for reward or full-screen video.
     */
    @Override
    public void onVideoFinish() {
        String tag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String msg = this + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + source.getSourceType().name() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + placementId + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        if (loaderGroup != null)
            loaderGroup.onVideoFinish();
        if (isRewardOrFullVideo()) {
            postVideoState(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Queues the report with ids and then forwards the reward to the chain.
     */
    @Override
    public void onRewardFinish() {
        String tag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String msg = this + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + source.getSourceType().name() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + placementId + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        scheduleReportWithIds();
        if (loaderGroup != null)
            loaderGroup.onRewardFinish();
    }



    /**
     * Queues the minimal report, forwards to the chain, and sends a type-six event once the config
     * is ready.
     */
    @Override
    public void onStimulateSuccess() {
        String tag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String msg = this + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + source.getSourceType().name() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + placementId + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        scheduleMinimalReport();
        if (loaderGroup != null)
            loaderGroup.onStimulateSuccess();
        reportTypeSixWhenReady();
    }

    /**
     * Unlike close and finish, the skip posts a video-state event whatever the ad type.
     */
    @Override
    public void onSkippedVideo() {
        String tag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String msg = this + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + source.getSourceType().name() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + placementId + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        if (loaderGroup != null)
            loaderGroup.onSkippedVideo();
        postVideoState(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

}
