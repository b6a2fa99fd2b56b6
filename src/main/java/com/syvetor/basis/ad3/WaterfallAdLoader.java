/*
 * Loads a list of ad positions one at a time, then shows the loaded ads highest price first. After
 * each rewarded view it posts the price to a server and adds the amount the server returns to a
 * running total. One shared instance holds all state: positionRequests keeps one AdController per
 * position across loads, waterfallList fixes load order, and loadedList, failedList and shownList
 * track where each controller stands. loadPositions must run before show, because show only picks
 * from loadedList. In mode 1 showing stops once the server total reaches the target; in mode 2 it
 * stops when no loaded ad is left.
 */
package com.syvetor.basis.ad3;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.volley.VolleyError;
import com.syvetor.basis.ad2.AdController;
import com.syvetor.basis.callback.Callback;
import com.syvetor.basis.componentprovider.syh.AdInfo2;
import com.syvetor.basis.componentprovider.syh.bean.AdInfoBean;
import com.syvetor.basis.componentprovider.syh.bean.AdRequest;
import com.syvetor.basis.net.NetRequester;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.NumberUtils;
import com.syvetor.basis.utils.threads.ThreadUtils2;
import com.syvetor.vipgift.StringDecryptor;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 瀑布流广告加载器。
 *
 * <ol>
 *   <li>{@link #loadPositions} — 按顺序逐条加载广告位</li>
 *   <li>{@link #show} — 按价格从高到低依次展示已加载的广告</li>
 * </ol>
 *
 * <p>两种展示模式：</p>
 * <ul>
 *   <li>目标金额大于 0 → 累计收益达到目标后结束，未达到则继续展示下一条</li>
 *   <li>否则 → 展示完所有已加载广告后结束</li>
 * </ul>
 */
public class WaterfallAdLoader {

    public static final String logTag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    /**
     * Keyed by position ID in insertion order. An entry survives a later loadPositions call that
     * names the same position, so its controller is reused rather than created again.
     */
    private final LinkedHashMap<String, AdController> positionRequests = new LinkedHashMap<>();
    /**
     * Snapshot of positionRequests values taken in loadPositions and indexed by loadIndex to load
     * in order. Its size is also the denominator for mode 2 progress and for allShown.
     */
    private final List<AdController> waterfallList = new CopyOnWriteArrayList<>();
    private final List<AdController> failedList = new CopyOnWriteArrayList<>();
    /**
     * Controllers ready to show. showAd removes the one it shows, and reload listeners add it
     * back, so the same controller can be chosen again later. Copy-on-write lists let listener
     * callbacks change a list while another loop iterates it, as happens with failedList in
     * onAdShowed.
     */
    private final List<AdController> loadedList = new CopyOnWriteArrayList<>();
    private final List<AdController> shownList = new CopyOnWriteArrayList<>();
    private Callback<Double> loadCallback;
    private Callback<Double> showCallback;
    private CRJLView progressView;
    /**
     * Index in waterfallList of the next ad to load; it advances on both success and failure, so
     * one failing position never stalls the chain.
     */
    private int loadIndex;
    private String sceneId;
    /**
     * Multiplier used by calcRevenue. show overwrites it from request data, with 1.0 as the
     * default.
     */
    private double coefficient;
    /**
     * Set only when show receives a positive target; mode 1 code in onAdShowed and finishShow
     * divides by it or compares against it.
     */
    private BigDecimal targetAmount;
    /**
     * Sum of the server-reported amounts for the current show run; both loadPositions and show
     * reset it to zero.
     */
    private BigDecimal totalRevenue = new BigDecimal(0);
    /**
     * 1 means stop at a target amount, 2 means show every loaded ad; chosen in show.
     */
    private int mode;
    /**
     * Copied into each request's extras by createAd, so a change only affects controllers created
     * afterwards; reused controllers keep their old extras.
     */
    private boolean autoClose = true;
    /**
     * Set when the progress view's completion callback runs, making later onRewardFinish calls for
     * that ad return early; onAdShowed clears it for each new ad.
     */
    private boolean rewardGranted;
    /**
     * Number of server responses that carried a data object during the current show run.
     */
    private int showCount;
    /**
     * Value passed to AdEventReporter: the predicted ad count from countForTarget in mode 1, or
     * the loaded count at show start in mode 2; -1 until show picks an ad.
     */
    private int reportIndex = -1;

    private NetRequester requester;

    /**
     * Counts shows, not distinct ads, because a reloaded controller can be added to shownList more
     * than once.
     */
    private boolean allShown() {
        return shownList.size() >= waterfallList.size();
    }

    public static WaterfallAdLoader getInstance() {
        return Holder.instance;
    }
    
    /**
     * Linear scan for the highest getPrice, skipping ads without info. Ties keep the earliest:
     * prices 3, 8, 8 return the first 8. Returns null for an empty list or when no ad has info.
     */
    private AdController selectBest(List<AdController> adList) {
        AdController best = null;
        for (AdController ad : adList) {
            AdInfoBean info = ad.getAdInfo();
            if (info == null) continue;

            if (best == null || best.getAdInfo() == null || info.getPrice() > best.getAdInfo().getPrice()) {
                best = ad;
            }
        }
        return best;
    }

    private WaterfallAdLoader() {
        this.requester = new NetRequester();
    }


    /**
     * Divides eCPM by 1000, rounded half-up to 2 decimals, then multiplies by coefficient.
     * Example: eCPM 1234 with coefficient 1.5 gives 1.23 × 1.5 = 1.845. When minEcpm is positive,
     * the result is kept only if isGreater says it exceeds minEcpm; otherwise minEcpm is returned,
     * so with minEcpm 2 this example yields 2.
     */
    @NonNull
    private BigDecimal calcRevenue(double ecpm) {
        BigDecimal r = new BigDecimal(ecpm)
                .divide(BigDecimal.valueOf(1000), 2, RoundingMode.HALF_UP)
                .multiply(BigDecimal.valueOf(coefficient));
        if (minEcpm > 0) {
            BigDecimal min = new BigDecimal(minEcpm);
            return NumberUtils.isGreater(r, min) ? r : min;
        }
        return r;
    }

    /**
     * Builds a request with the application context, the position ID and one extras entry holding
     * autoClose; if the JSON put throws, the request is sent without extras.
     */
    private AdController createAd(String position) {
        AdRequest request = new AdRequest();
        request.setContext(AppContext.getContext());
        request.setPositionId(position);
        try {
            JSONObject extras = new JSONObject();
            extras.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), autoClose);
            request.setExtras(extras);
        } catch (JSONException ignored) {}

        return new AdController(request);
    }



    /**
     * Floor applied by calcRevenue; zero or a negative value disables it.
     */
    private double minEcpm;

    public void setMinEcpm(double minEcpm) {
        this.minEcpm = minEcpm;
    }

    /**
     * Keeps controllers for positions still listed, creates controllers for new ones, clears all
     * per-run lists and starts the sequential load. The result arrives later through loadCallBack
     * from notifyRevenue.
     */
    public void loadPositions(List<String> positions, Callback<Double> loadCallBack) {
        String r = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + positions;


        // notifyRevenue reads this field, so calling loadPositions again before a run finishes
        // replaces the earlier callback.
        loadCallback = loadCallBack;

        // 清除之前的回调
        clearCallbacks();

        // 去掉之前的广告位，创建新的请求
        positionRequests.keySet().retainAll(positions);
        // Retained keys keep their old order and new positions are appended. For example, previous
        // [A, B] and new [B, C, A] load in the order A, B, C.
        for (String position : positions) {
            if (!positionRequests.containsKey(position)) {
                AdController adController = createAd(position);
                positionRequests.put(position, adController);
            }
        }

        // 重置状态
        loadIndex = 0;
        totalRevenue = new BigDecimal(0);
        waterfallList.clear();
        loadedList.clear();
        failedList.clear();
        shownList.clear();
        // Filled only after the clears above, so loadNext indexes a list that matches the current
        // positionRequests.
        waterfallList.addAll(positionRequests.values());
        // 开始瀑布流加载
        loadNext();
    }

    /**
     * 设置收益系数。
     *
     * @param coefficient 收益系数
     */
    public void setCoefficient(double coefficient) {
        // show overwrites this from its request data, so the value set here mainly affects
        // estimates made before show, such as notifyRevenue.
        this.coefficient = coefficient;
    }

    /**
     * 开始展示已加载的广告。
     */
    public void show(Activity activity, JSONObject requestData, Callback<Double> showCallBack) {
        // Resets per-run counters before any ad is shown; loadedList is kept, because it holds
        // what the previous load produced.
        showCount = 0;
        showCallback = showCallBack;
        shownList.clear();
        totalRevenue = new BigDecimal(0);
        rewardGranted = false;
        // The view exists only after an earlier onAdShowed created it, so the first show run has
        // nothing to reset.
        CRJLView view = progressView;
        if (view != null) {
            view.reset();
        }
        sceneId = requestData.optString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        coefficient = requestData.optDouble(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 1.0);
        // A positive target selects mode 1; zero, a negative value or a missing key selects mode
        // 2.
        double target = requestData.optDouble(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 0.0);
        if (target > 0.0) {
            targetAmount = new BigDecimal(target);
            mode = 1;
            String s = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + target;
        } else {
            mode = 2;
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
        // Picks the highest-priced loaded ad. When nothing is loaded, the callback gets null at
        // once and no ad is shown.
        AdController ad = pickLoaded();
        if (ad != null) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            if (mode == 1) {
                // Predicts how many loaded ads are needed to reach the target, using estimated
                // rather than server-reported revenue.
                reportIndex = countForTarget(target);
                AdEventReporter.reportAdShown(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), reportIndex);
            } else {
                reportIndex = loadedList.size();
                AdEventReporter.reportAdShown(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), reportIndex);
            }
            // The nested object becomes the body of every server report in this run; showAd
            // substitutes an empty object when it is absent.
            showAd(activity, requestData.optJSONObject(StringDecryptor.decrypt(new byte[]{}, new byte[]{})), ad);
        } else {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            if (showCallBack != null) {
                showCallBack.onResult(null);
            }
        }
    }


    /**
     * Each load callback advances loadIndex and calls loadNext again, so ads load strictly one
     * after another. With an empty position list, notifyRevenue runs immediately and reports null.
     */
    private void loadNext() {
        if (positionRequests.size() > loadIndex) {
            AdController ad = waterfallList.get(loadIndex);

            // Replaces any listener left on this controller, including one from an earlier show.
            ad.setListener(new AdInfo2() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    loadedList.add(ad);
                    loadIndex++;

                    loadNext();
                }

                @Override
                public void onAdFailed(String reason) {
                    super.onAdFailed(reason);
                    loadIndex++;
                    failedList.add(ad);
                    loadNext();
                }
            });
            ad.loadAd();
        } else {
            notifyRevenue();
        }
    }




    /**
     * Picks the best candidate for both the first ad and each follow-up ad in finishShow.
     */
    private AdController pickLoaded() {
        return selectBest(loadedList);
    }

    /**
     * 预测达到 targetM 时需要多少条广告。
     */
    private int countForTarget(double targetM) {
        // 按 ECPM 降序排列
        List<AdController> remaining = new ArrayList<>(loadedList);
        // Selection sort by price, descending: each pass moves the current best from remaining to
        // ordered.
        List<AdController> ordered = new ArrayList<>();
        int count = 0;
        for (int k = 0, size = remaining.size(); k < size; k++) {
            AdController best = selectBest(remaining);
            ordered.add(best);
            remaining.remove(best);
        }
        remaining.clear();

        // Subtracts each ad's estimate until the target is covered. Example: target 5 with
        // estimates 3, 2.5 and 1 leaves 2, then -0.5, giving 2. If the target is never covered,
        // the count equals the number of ads with info.
        for (AdController a : ordered) {
            if (a.getAdInfo() == null) continue;
            targetM -= calcRevenue(a.getAdInfo().getPrice()).doubleValue();
            count++;
            if (targetM <= 0.0) break;
        }
        return count;
    }

    /**
     * 瀑布流加载完成后通知结果
     */
    private void notifyRevenue() {
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        // Sums calcRevenue over every controller in positionRequests whose info has a non-empty
        // placement. The callback gets this sum, or null when no ad loaded.
        BigDecimal totalEcpm = new BigDecimal(0);
        for (AdController ad : positionRequests.values()) {
            AdInfoBean adInfo = ad.getAdInfo();
            if (adInfo == null || TextUtils.isEmpty(adInfo.getPlacement())) {
                continue;
            }
            totalEcpm = NumberUtils.add(totalEcpm, calcRevenue(adInfo.getPrice()));
        }
        if (loadedList.isEmpty()) {
            if (loadCallback != null) {
                loadCallback.onResult(null);
            }
        } else {
            if (loadCallback != null) {
                String s = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + totalEcpm.doubleValue();
                loadCallback.onResult(totalEcpm.doubleValue());
            }

        }
    }

    /**
     * Detaching listeners keeps callbacks from a previous load from advancing loadIndex or adding
     * to the lists of the new run.
     */
    private void clearCallbacks() {
        Collection<AdController> requests = positionRequests.values();
        if (!requests.isEmpty()) {
            for (AdController ad : requests) {
                ad.setListener(null);
            }
        }
    }

    /**
     * Takes effect only for positions whose controllers are created after this call.
     */
    public void setAutoClose(boolean autoClose) {
        this.autoClose = autoClose;
    }

    /**
     * The listener is installed before showAdSimple so that no callback from this show is missed.
     */
    private void showAd(Activity activity, JSONObject requestData, AdController ad) {
        // The same body object is passed on by finishShow, so every report in the run writes into
        // one shared object.
        JSONObject body = requestData == null ? new JSONObject() : requestData;
        ad.setListener(new AdInfo2() {

            @Override
            public void onRewardFinish() {
                super.onRewardFinish();
                // Once the progress view has granted the reward, further reward-finish events for
                // this ad do nothing.
                if (rewardGranted) return;

                // 累积模式：重新加载当前广告
                if (mode == 1) {
                    // This listener replaces the show listener, and a successful reload puts the
                    // controller back into loadedList so finishShow or a later show can pick it
                    // again. The reload may still be running when finishShow looks for the next
                    // ad.
                    ad.setListener(new AdInfo2() {
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            loadedList.add(ad);
                        }
                    });
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    String s = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + ad.getRequest().getPositionId();
                    ad.loadAd();
                }

                // Price and current time are written into the shared body before it is sent.
                double price = ad.getAdInfo().getPrice();
                try {
                    body.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), price);
                    body.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), System.currentTimeMillis());
                } catch (Exception ignored) {
                }

                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String s = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + price;
                // Success and error both end in finishShow, so the chain continues whether or not
                // the server answers.
                requester.request(sceneId, body,
                        response -> onResponse(response),
                        error -> onRequestError(error));
            }





            private void onResponse(JSONObject response) {
                // Handling is moved to the main thread, where state such as totalRevenue and the
                // lists is updated.
                ThreadUtils2.postToMain(() -> handleResponse(response));
            }

            // The amount is read as a string. new BigDecimal throws on an empty or non-numeric
            // value; the catch leaves totalRevenue unchanged.
            private void handleResponse(JSONObject response) {
                try {
                    JSONObject data = response.optJSONObject(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    if (data != null) {
                        showCount++;
                        if (mode == 1) {
                            String responseEcpm = data.optString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                            totalRevenue = totalRevenue.add(new BigDecimal(responseEcpm));
                            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                            String r = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + responseEcpm + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + totalRevenue.doubleValue();
                        } else {
                            String responseEcpm = data.optString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                            totalRevenue = totalRevenue.add(new BigDecimal(responseEcpm));
                            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                            String r = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + responseEcpm + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + totalRevenue.doubleValue();
                        }
                    }
                } catch (Exception e) {
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    String s = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + e.getMessage();
                }
                // Runs after success, after a response without data and after a parse failure.
                finishShow();
            }

            private void onRequestError(VolleyError error) {
                ThreadUtils2.postToMain(() -> handleError(error));
            }

            // A failed request adds nothing to totalRevenue, but the chain still moves on.
            private void handleError(VolleyError error) {
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String s = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + error.getMessage();
                finishShow();
            }

            // In mode 1 the run ends as soon as the total reaches the target, for example 0.40 and
            // then 1.10 against a target of 1.00 ends after the second ad. Otherwise the next best
            // loaded ad is shown. When none is left, the run ends with the current total.
            private void finishShow() {
                if (mode == 1) {
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    double current = totalRevenue.doubleValue();
                    if (current >= targetAmount.doubleValue()) {
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                        String s13 = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + current;
                        AdEventReporter.reportAdReward(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), showCount, current);
                        if (showCallback != null) showCallback.onResult(current);
                        return;
                    }
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    String r = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + targetAmount.subtract(totalRevenue).toString();
                } else {
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                }
                AdController next = pickLoaded();
                if (next != null) {
                    showAd(activity, body, next);
                } else {
                    double total = totalRevenue.doubleValue();
                    if (allShown()) {
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                        String r = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + total;
                    } else {
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                        String s13 = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + total;
                    }
                    AdEventReporter.reportAdReward(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), reportIndex, total);
                    if (showCallback != null) {
                        showCallback.onResult(total);
                    }
                }
            }

            // Creates the progress view on first use and shows projected revenue, which is the
            // running total plus this ad's estimate.
            @Override
            public void onAdShowed() {
                super.onAdShowed();
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});

                if (progressView == null) {
                    progressView = new CRJLView(AppContext.getContext());
                }

                rewardGranted = false;

                double price = ad.getAdInfo().getPrice();
                BigDecimal adRevenue = calcRevenue(price);
                BigDecimal projectedRevenue = totalRevenue.add(adRevenue);

                if (mode == 1) {
                    String s = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + NumberUtils.format(projectedRevenue.doubleValue()) + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    // Progress is projected revenue divided by the target, rounded to 2 decimals;
                    // for example, 0.60 against a target of 2 gives 0.30.
                    progressView.showProgress(projectedRevenue.divide(targetAmount, 2, RoundingMode.HALF_UP).doubleValue(), s, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), ()-> onRewardDone(ad));
                } else {
                    String s = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + NumberUtils.format(projectedRevenue.doubleValue()) + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    // shownList already includes this ad, because showAd adds it before showing,
                    // so the first of 4 ads gives 0.25.
                    double progress = (double) shownList.size() / waterfallList.size();
                    progressView.showProgress(progress, s, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), ()-> onShowDone(ad));
                }

                // 重新加载之前加载失败的广告
                for (AdController failedAd : failedList) {
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    String s = failedAd.getRequest().getPositionId() + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    // A successful reload moves the controller from failedList to loadedList,
                    // where finishShow can pick it. A failed reload leaves it in failedList for
                    // the next onAdShowed to retry.
                    failedAd.setListener(new AdInfo2() {
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            loadedList.add(failedAd);
                            failedList.remove(failedAd);
                        }
                    });
                    failedAd.loadAd();
                }
            }

            // Completion handler for the mode 1 progress view: it blocks later reward-finish
            // handling for this ad, closes the ad screen, reports and passes the current total to
            // showCallback.
            private void onRewardDone(AdController ad) {
                rewardGranted = true;
                ad.finishNonBaseActivity();

                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                double finalTotal = totalRevenue.doubleValue();
                AdEventReporter.reportAdWatched(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), reportIndex, showCount, finalTotal);
                if (showCallback != null) showCallback.onResult(finalTotal);
            }

            // Mode 2 counterpart of onRewardDone with the same steps.
            private void onShowDone(AdController ad) {
                rewardGranted = true;
                ad.finishNonBaseActivity();

                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                double finalTotal = totalRevenue.doubleValue();
                AdEventReporter.reportAdWatched(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), reportIndex, showCount, finalTotal);
                if (showCallback != null) showCallback.onResult(finalTotal);
            }
        });
        AdInfoBean info = ad.getAdInfo();
        String s = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + info.getAdSlotId() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + info.getPrice();

        // Removing the ad before showing it keeps pickLoaded from choosing it again until a reload
        // adds it back.
        loadedList.remove(ad);
        shownList.add(ad);
        ad.showAdSimple(activity);
    }


    /**
     * The nested holder class creates the single instance on first use of getInstance; class
     * initialization makes that creation happen once.
     */
    private static class Holder {
        private static final WaterfallAdLoader instance = new WaterfallAdLoader();
    }
}
