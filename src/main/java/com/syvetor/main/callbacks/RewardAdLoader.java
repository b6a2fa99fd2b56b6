/*
 * Loads one rewarded-video ad for a placement value and uploads the ad's ECPM data, then releases
 * every page waiting on the result. loadAdWithCallback queues callbacks and lets only one caller
 * start a load through the loading flag. The placement comes either from pendingPlacement or later
 * through onPlacementReady, with a 5-second timer as the fallback. requestAd builds an
 * AdController whose listener passes the AdInfoBean to uploadAdInfo. Every path ends in finishLoad
 * or finishEmpty, which set finished, post the queued callbacks to the main thread and clear the
 * queue.
 */
package com.syvetor.main.callbacks;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.syh.AdController;
import com.syvetor.basis.componentprovider.syh.AdInfo2;
import com.syvetor.basis.componentprovider.syh.bean.AInfoAdSourceType;
import com.syvetor.basis.componentprovider.syh.bean.AdInfoBean;
import com.syvetor.basis.componentprovider.syh.bean.AdRequest;
import com.syvetor.basis.statistics.AppEventTracker;
import com.syvetor.basis.utils.AdSettings;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.DebugSwitch;
import com.syvetor.basis.utils.threads.ThreadUtils2;
import com.syvetor.main.api.PostApi;
import com.syvetor.main.debug.InformationEdit;
import com.syvetor.vipgift.StringDecryptor;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

/**
 * 说明：激励视频加载控制类，根据场景值判断是否需要拉取激励视频广告，并上报广告的 ECPM 信息
 */
public class RewardAdLoader {

    /**
     * Volatile so the double-checked locking in getInstance never publishes a half-built instance
     * to another thread.
     */
    private static volatile RewardAdLoader instance;

    /**
     * Null means eligibility has not been computed yet; once isAdAvailable sets it, nothing here
     * resets it, so later settings changes are not seen.
     */
    private Boolean eligible;

    /** 场景值无效的哨兵值 */
    public static final long NO_PLACEMENT = -1L;

    /** 待处理的场景值：0 = 尚未到达，NO_PLACEMENT = 无效，其他 = 有效场景值 */
    private final AtomicLong pendingPlacement = new AtomicLong(0L);
    /** 是否正在等待场景值（5 秒超时已启动） */
    private final AtomicBoolean timerPending = new AtomicBoolean(false);
    /** 加载是否正在进行（原子 CAS，防止重复发起） */
    private final AtomicBoolean loading = new AtomicBoolean(false);
    /** 待执行的回调列表（调用 loadAdWithCallback() 的页面） */
    private final List<Runnable> callbacks = new CopyOnWriteArrayList<Runnable>();
    /** loadAd 是否已完成（成功 / 失败均完成）。完成后新到达的页面直接执行回调 */
    private boolean finished = false;

    /**
     * Kept so cancelTimer can dispose the pending 5-second timer; the reference is not cleared
     * after disposal.
     */
    private Disposable timerDisposable;
    /**
     * Replaced on each requestAd after cancelRequest releases the old one; the listener reads it
     * when the ad loads, so nulling it makes onAdLoaded finish without uploading.
     */
    public AdController currentRequest;

    private RewardAdLoader() {
    }

    public static RewardAdLoader getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (RewardAdLoader.class) {
                if (instance == null) {
                    instance = new RewardAdLoader();
                }
            }
        }
        return instance;
    }

    /**
     * 场景值到达时调用。
     * 传 {@link #NO_PLACEMENT} 表示场景值无效。若此时正在等待场景值，则取消超时并继续加载流程。
     */
    public void onPlacementReady(long decryptedPlacement) {
        // Stored even when no timer is waiting, so a later loadAdWithCallback reads the value from
        // pendingPlacement instead of starting the timer.
        pendingPlacement.set(decryptedPlacement);

        // Acts only while the timer is pending: for example, loadAd at 0 s finds placement 0 and
        // starts the timer, then onPlacementReady(1234) at 2 s cancels it and calls
        // requestAd(1234).
        if (timerPending.get()) {
            timerPending.set(false);
            cancelTimer();

            if (decryptedPlacement != NO_PLACEMENT) {
                requestAd(decryptedPlacement);
            } else {
                // 场景值无效 → 不拉取广告，直接完成
                finishLoad(false, false);
            }
        }
    }

    /** 启动异步广告加载（无回调）。 */
    public void loadAd() {
        loadAdWithCallback(null);
    }

    /**
     * 启动异步广告加载。
     *
     * 若已完成（finished）：直接执行 [callback]。
     * 若未完成：回调会加入队列，在 finishLoad() 中统一执行。
     * 若已在加载中：回调仍加入队列，由当前请求完成时执行。
     */
    public void loadAdWithCallback(Runnable callback) {
        // finished is never reset, so after the first load ends every later call only runs its
        // callback and no second ad is loaded.
        if (finished) {
            if (callback != null) {
                ThreadUtils2.runOnMainThread(callback, false);
            }
            return;
        }

        // Queued before the compare-and-set, so a caller that arrives during a load still has its
        // callback run when that load ends.
        if (callback != null) {
            callbacks.add(callback);
        }

        // Only the caller that flips loading from false to true goes on; finishLoad and
        // finishEmpty set it back to false.
        if (!loading.compareAndSet(false, true)) {
            // 已在加载中——回调已加入队列，由当前请求完成时执行
            return;
        }

        // An ineligible user finishes at once with (false, false), so no ad request is recorded.
        if (!isAdAvailable()) {
            timerPending.set(false);
            finishLoad(false, false);
            return;
        }

        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String logMessage = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + pendingPlacement.get();

        // Read once so every branch below works on the same value even if onPlacementReady changes
        // it meanwhile.
        long placementSnap = pendingPlacement.get();
        if (placementSnap == 0L) {
            // 尚未到达——启动 5 秒超时定时器
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            timerPending.set(true);
            startTimer();
        } else if (placementSnap == NO_PLACEMENT) {
            // 场景值无效 → 不拉取广告
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            timerPending.set(false);
            finishLoad(false, false);
        } else {
            timerPending.set(false);
            requestAd(placementSnap);
        }
    }

    /** 检查条件项：广告展示开关、过期安装、已有口令或已设置标记。结果会被缓存。 */
    public boolean isAdAvailable() {
        // Checks run in order, and the first match decides: ads switched off gives false, an
        // expired install gives true even with an invite code, and an invite code or the new-user
        // flag gives false.
        if(eligible == null){
            // 1. 配置展示广告开关
            if (!AdSettings.getInstance().shouldShowAd()) {
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                eligible = false;
                return false;
            }

            // 2. 过期安装：通过 isExpiredInstall() 查询
            if (AdSettings.getInstance().isExpiredInstall()) {
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                eligible = true;
                return true;
            }

            // 3. 已有口令或已设置标记时不再执行广告流程
            if (!TextUtils.isEmpty(ComponentManager.Companion.getInstance().getMainService().getInviteCode())
                    || AdSettings.getInstance().isNewUserFlag()) {
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                eligible = false;
                return false;
            }

            eligible = true;
        }
        return eligible;
    }


    // ========== 定时器 ==========

    private void startTimer() {
        // Fires once after 5000 ms on the io scheduler and calls onTimerFired unless cancelTimer
        // disposes it first.
        timerDisposable = Observable.timer(5000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(ignored -> onTimerFired(ignored));
    }

    /**
     * Does nothing when no timer was ever started.
     */
    public void cancelTimer() {
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
    }

    private void onTimerFired(Long ignored) throws Exception {
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        // 定时器 5 秒后触发 → 场景值仍未到达，结束本次流程
        timerPending.set(false);
        // Uses finishEmpty rather than finishLoad so the timeout is reported through
        // reportEcpmRequestSecond.
        finishEmpty();
    }

    // ========== 广告拉取（内部） ==========

    private void requestAd(long placement) {
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        // 调试模式下：如果配置了模拟 ECPM，跳过广告拉取，直接上报模拟数据
        if (applyDebugEcpm()) {
            return;
        }

        // Releases any earlier controller before a new one replaces it in currentRequest.
        cancelRequest();

        AdRequest adRequest = new AdRequest();
        adRequest.setContext(AppContext.getContext());
        String placementId = String.valueOf(placement);
        adRequest.setPositionId(placementId);

        currentRequest = ComponentManager.Companion.getInstance().getSyhService().createAdController(adRequest);
        // The listener is attached before load() so the load result can reach it.
        currentRequest.setAdListener(new AdInfo2() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});

                // Read when the callback runs: if the controller has already been released, the
                // flow still ends as a request that was made but not uploaded.
                AdController controller = currentRequest;
                if (controller == null) {
                    finishLoad(true, false);
                    return;
                }

                AdInfoBean adInfo = controller.getAdInfo();
                if (adInfo == null) {
                    finishLoad(true, false);
                    return;
                }

                // The flow does not finish here; onAdInfoUploaded or onUploadError calls
                // finishLoad once the post returns.
                uploadAdInfo(adInfo);
            }

            @Override
            public void onAdFailed(String msg) {
                super.onAdFailed(msg);
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                // A failed load still counts as a request made (true), with no upload (false).
                finishLoad(true, false);
            }
        });

        currentRequest.load();
    }

    private void cancelRequest() {
        if (currentRequest != null) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            currentRequest.release();
            currentRequest = null;
        }
    }

    // ========== 调试通用区开关 ==========

    /**
     * 若处于调试模式且调试界面输入了 ECPM 值，
     * 构建并上传模拟的 AdInfoBean。
     *
     * @return true 表示调试 ECPM 已处理，调用方应跳过正常请求流程。
     */
    private boolean applyDebugEcpm() {
        if (!DebugSwitch.isDebug()) {
            return false;
        }

        String debugEcpm = InformationEdit.getDebugEcpm();
        // An empty value, or one equal to the fixed string decrypted here, means no debug
        // override, and the normal request runs.
        if (TextUtils.isEmpty(debugEcpm) || StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(debugEcpm)) {
            return false;
        }

        AdInfoBean adInfoBean = new AdInfoBean();
        adInfoBean.setAdUnitId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        adInfoBean.setAdNetwork(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        adInfoBean.setSourceType(AInfoAdSourceType.REWARD_VIDEO);
        adInfoBean.setPlacement(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        try {
            // For example, "12.5" sets the price to 12.5; a non-numeric value returns false, so
            // the real ad request goes ahead.
            adInfoBean.setPrice(Double.parseDouble(debugEcpm));
        } catch (NumberFormatException e) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            return false;
        }

        uploadAdInfo(adInfoBean);
        return true;
    }

    // ========== 上报（内部） ==========

    private void uploadAdInfo(AdInfoBean adInfoBean) {
        try {
            JSONObject requestBody = new JSONObject();
            // The body carries four fields from the bean: ad unit id, price, source type and
            // placement.
            requestBody.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), adInfoBean.getAdUnitId());
            requestBody.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), adInfoBean.getPrice());
            requestBody.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), adInfoBean.getSourceType());
            requestBody.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), adInfoBean.getPlacement());

            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String logMessage = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + requestBody.toString();

            // Success goes to onAdInfoUploaded and a Volley error goes to onUploadError; both end
            // the flow.
            PostApi.getInstance().postPlain(
                    requestBody,
                    response -> onAdInfoUploaded(adInfoBean, response),
                    this::onUploadError
            );
        } catch (Exception e) {
            // A failure while building or posting the body still ends the flow, so queued
            // callbacks are not left waiting.
            e.printStackTrace();
            finishLoad(true, false);
        }
    }

    private void onAdInfoUploaded(AdInfoBean adInfoBean, JSONObject response) {
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        // Marks the ECPM as uploaded and keeps the price as text; a price of 12.5 is saved as
        // "12.5".
        AdSettings.getInstance().setEcpmUploaded(true);
        // 缓存上传成功的ecpm信息
        AdSettings.getInstance().saveEcpm(String.valueOf(adInfoBean.getPrice()));
        finishLoad(true, true);
    }

    private void onUploadError(VolleyError error) {
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        finishLoad(true, false);
    }

    // ========== 完成处理 ==========

    /**
     * 统一结束接口：无论成功还是失败。
     * 标记 finished，执行所有队列中的回调（主线程），并清空队列。
     */
    private void finishLoad(boolean isRequestLoadEcpm, boolean isSuccess) {
        // isRequestLoadEcpm tells whether an ad request was made and isSuccess whether the upload
        // worked: ineligible gives (false, false), ad failure gives (true, false), upload success
        // gives (true, true).
        loading.set(false);
        finished = true;

        reportUploadResult(isSuccess);

        // 执行所有挂起的回调
        for (Runnable cb : callbacks) {
            // Each callback is posted to the main thread, whichever thread the load finished on.
            ThreadUtils2.runOnMainThread(cb, false);
        }
        callbacks.clear();

        AppEventTracker.reportEcpmRequest(isRequestLoadEcpm);
    }

    /** 超时结束：同样执行所有回调，调用方无论如何都需要继续。 */
    private void finishEmpty() {
        // Same cleanup as finishLoad, but the timeout is reported through
        // reportEcpmRequestSecond(false).
        loading.set(false);
        finished = true;

        reportUploadResult(false);
        for (Runnable cb : callbacks) {
            ThreadUtils2.runOnMainThread(cb, false);
        }
        callbacks.clear();

        AppEventTracker.reportEcpmRequestSecond(false);
    }

    private void reportUploadResult(boolean isSuccess) {
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String message = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + isSuccess;
        // Called on every finish, whatever the value of isSuccess.
        ComponentManager.Companion.getInstance().getReportService().appInfo();
    }

}
