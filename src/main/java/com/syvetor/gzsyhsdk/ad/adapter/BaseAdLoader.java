/*
 * Base class for ad loaders: it copies one ad's AdInfo into the shared adRecord and builds the
 * parameter maps a load request sends. setAdInfo and applyLossEcpm both route through
 * fillRequestParams, which records the network, slot, group, bidding source type and eCPM. getEcpm
 * and getPlacementIdOrEmpty read currentAdInfo first and fall back to cacheAdInfo. loadFromSource
 * resolves an Activity from the loader's context, then either fails with code 500 or hands off to
 * the subclass's startLoad. buildSizeParams adds size entries, chosen by ad type, on top of
 * getBaseParams.
 */
package com.syvetor.gzsyhsdk.ad.adapter;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ScreenUtils;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.gzsyhsdk.ad.loader.AbstractAdLoader;
import com.syvetor.gzsyhsdk.ad.core.error.ErrorInfo;
import com.syvetor.gzsyhsdk.ad.cache.BaseAdCache;
import com.syvetor.gzsyhsdk.ILli1LLLL1I.llLllL.adloader.BaseMediationAd;
import com.syvetor.gzsyhsdk.ad.load.AdLoader.AdLoadParams;
import com.syvetor.gzsyhsdk.core.GZSyhManager;
import com.syvetor.hhbt.sdk.TBSyveTorError;
import com.syvetor.hhbt.sdk.models.AdInfo;
import com.syvetor.vipgift.StringDecryptor;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import com.syvetor.basis.net.NetUtils;

public abstract class BaseAdLoader extends AbstractAdLoader {
    protected AdInfo currentAdInfo; // 当前ad信息
    /**
     * Best ad chosen from a list by applyLossEcpm. It is used only when currentAdInfo is null.
     */
    protected AdInfo cacheAdInfo;

    /**
     * Public, static and mutable, so changing it shifts both the name lookup in resolveNetworkName
     * and the options-JSON handling in fillRequestParams for every loader.
     */
    public static int optionsNetworkId = 22;

    /**
     * Set by each fillRequestParams call; stays 0 until one runs.
     */
    private int networkId;

    public BaseAdLoader(AdLoadParams loadParams) {
        super(loadParams);
    }


    /**
     * Maps a fixed set of network ids to built-in names and returns fallbackName for any other id.
     * The checks run in order, so if optionsNetworkId were set to 9, 999, 16, 19 or 21, the
     * earlier branch would win.
     */
    public static String resolveNetworkName(int networkId, String fallbackName) {
        if (networkId == 9) {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        } else if (networkId == 999) {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        } else if (networkId == 16) {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        } else if (networkId == 19) {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        } else if (networkId == 21) {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        } else if (networkId == optionsNetworkId) {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        } else if (networkId == 30) {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        } else if (networkId == 13) {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
        return fallbackName;
    }

    /**
     * Overwrites adRecord fields from one AdInfo. The last call wins, so the cached ad in
     * applyLossEcpm can replace values that setAdInfo wrote.
     */
    private void fillRequestParams(AdInfo adInfo) {
        this.networkId = adInfo.getNetworkId();
        adRecord.adUnitId = resolveNetworkName(adInfo.getNetworkId(), adInfo.getNetworkName());
        adRecord.adSlotName = adInfo.getNetworkPlacementId();

        // networkId==OPTIONS时，
        // 真正的 placementId 和 sdkName 来自 netWorkOptions
        if (this.networkId == optionsNetworkId) {
            String netWorkOptions = adInfo.getNetWorkOptions();
            if (!TextUtils.isEmpty(netWorkOptions)) {
                try {
                    JSONObject obj = new JSONObject(netWorkOptions);
                    String posId = obj.optString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    if (!TextUtils.isEmpty(posId)) {
                        adRecord.adSlotName = posId;
                    }
                    String sdkName = obj.optString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}
                    ));
                    if (!TextUtils.isEmpty(sdkName)) {
                        String sdkNameNormalize = BaseMediationAd.normalizeSdkName(sdkName);
                        if (!TextUtils.isEmpty(sdkNameNormalize)) {
                            adRecord.adUnitId = sdkNameNormalize;
                        }
                    }
                } catch (JSONException e) {
                }
            }
        }
        adRecord.segmentId = adInfo.getGroupId();
        adRecord.adEcpmTag = String.valueOf(adInfo.getAbFlag());
        boolean isHeaderBidding = adInfo.isHeaderBidding();
        // Default source type. It is replaced only for header bidding with bidType 0 or 1; any
        // other bidType keeps this default.
        adRecord.adSourceType = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        if (isHeaderBidding) { // 竞价
            int bidType = adInfo.getBidType();
            if (bidType == 0) {
                adRecord.adSourceType = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }
            if (bidType == 1) {
                adRecord.adSourceType = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }
        }
        adRecord.adUnitName = adInfo.getLoadId();
        // getEcpm prefers currentAdInfo, so when applyLossEcpm fills from the cached ad while a
        // current ad exists, the recorded eCPM still comes from the current ad.
        adRecord.setAdEcpm(String.valueOf(getEcpm()));
    }


    /**
     * 第三方回传价格单位是分
     * @param centsStr  ecpm
     * @return 转换成元
     */
    public static double centsToYuan(String centsStr) {
        // Divides by 100 and keeps two decimals, rounding half up: "12345" gives 123.45 and "1.5"
        // gives 0.02. Null input throws NullPointerException, and non-numeric text throws
        // NumberFormatException.
        return new BigDecimal(centsStr)
                .divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP)
                .doubleValue();
    }

    protected Map<String, Object> buildSizeParams() {
        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight();
        ViewGroup container = null;
        if (loadParams != null) {
            container = loadParams.container;
        }

        Map<String, Object> params = getBaseParams();

        // Size entries depend on ad type. Any type not listed returns only the base parameters.
        switch (getAdType()) {
            case SPLASH:
                // With no container, a splash request carries no size entries at all.
                if (container != null) {
                    // 优先使用View的LayoutParams
                    // 如果未设置则使用View的宽高
                    int viewWidth = 0;
                    int viewHeight = 0;

                    // 方式1：从LayoutParams获取
                    ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
                    // LayoutParams may hold MATCH_PARENT (-1) or WRAP_CONTENT (-2). These are
                    // non-zero, so the measured-size step below is skipped and the screen fallback
                    // applies.
                    if (layoutParams != null) {
                        viewWidth = layoutParams.width;
                        viewHeight = layoutParams.height;
                    }

                    // 方式2：如果LayoutParams未设置，使用View的宽高
                    if (viewWidth == 0 && viewHeight == 0) {
                        viewWidth = container.getWidth();
                        viewHeight = container.getHeight();
                    }

                    // 如果都获取不到有效尺寸，使用默认宽高（兜底）
                    if (viewWidth <= 0 || viewHeight <= 0) {
                        viewWidth = screenWidth;
                        viewHeight = screenHeight;
                    }

                    params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                            viewWidth);
                    params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                            viewHeight);
                }
                break;
            case BANNER:
            case INFO_FLOW:
            case DRAW_VIDEO:
                // Default width is 360dp. It is replaced by the container's content width when
                // that is positive: for example, 1080 wide with 24 padding on each side gives
                // 1032. An unmeasured container gives 0 - 48 = -48, so the default is kept.
                int bannerWidth = SizeUtils.dp2px(360.0F);
                // Without a container, no width entry is added for these types.
                if (null != container) {
                    int finalWidth = container.getWidth() - container.getPaddingStart() - container.getPaddingEnd();
                    if (finalWidth > 0) {
                        bannerWidth = finalWidth;
                    }
                    params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                            bannerWidth);
                }
                break;
            case INTERSTITIAL:
            case REWARD:
            case FULL_VIDEO:
                // Full-screen formats always send the screen size, whatever container was passed.
                params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                        screenWidth);
                params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                        screenHeight);
                break;
            default:
                break;
        }

        return params;
    }


    /**
     * 记录广告信息
     */
    protected void setAdInfo(AdInfo adInfo) {
        // Assigned before fillRequestParams, so the getEcpm call inside it reads this new ad. A
        // null argument clears the current ad but leaves adRecord as it was.
        currentAdInfo = adInfo;
        if (adInfo != null) {
            fillRequestParams(adInfo);
        }
    }


    /**
     * 获取基础参数
     */
    protected Map<String, Object> getBaseParams() {
        // A fresh map on each call, so callers such as buildSizeParams can add entries without
        // affecting other requests.
        Map<String, Object> params = new HashMap<>();
        params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                NetUtils.getCommonParams(AppContext.getContext()));
        params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                GZSyhManager.Companion.getInstance().getToken());
        params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), getAdType().getName());
        params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), GZSyhManager.Companion.getInstance().getVersionName());
        params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), adRecord.getHolderSessionId());
        params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), buildLoadUrl());
        params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), getPosId());
        return params;
    }

    @Override
    protected void loadFromSource() {
        Activity activity = getActivity();
        if (activity == null) {
            // A context that yields no Activity ends the load with error 500, and startLoad is not
            // called.
            onAdFailed(new ErrorInfo(500, StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
        } else {
            startLoad(activity);
        }
    }


    @Override
    public String getAdSlotId() {
        // Reflects the latest fillRequestParams call, which may be an override taken from the
        // options JSON rather than the raw placement id.
        return adRecord.adSlotName;
    }

    protected void bindTarget(Object target) {
        if (target != null) {
            // A null target is ignored. Otherwise this loader is passed along with the target.
            configLoader.loadAsyncFile(target, this);
        }
    }

    @Override
    public double getEcpm() {
        // Returns 0 when neither ad is known. A current ad takes priority over the cached one.
        if (currentAdInfo != null) {
            return centsToYuan(currentAdInfo.geteCPM());
        } else if (this.cacheAdInfo != null) {
            return centsToYuan(cacheAdInfo.geteCPM());
        }
        return 0;
    }

    @Override
    public String getPosId() {
        return placementId;
    }

    protected Activity getActivity() {
        return ActivityUtils.getActivityByContext(context);
    }


    /**
     * Returns the raw placement id, without the options-JSON override that getAdSlotId may return.
     */
    public String getPlacementIdOrEmpty() {
        if (currentAdInfo != null) {
            return currentAdInfo.getNetworkPlacementId();
        } else if (cacheAdInfo != null) {
            return cacheAdInfo.getNetworkPlacementId();
        }
        return "";
    }

    protected void applyLossEcpm(List<AdInfo> adInfo, Map<String, Double> bidLossEcpm, Map<String, Double> lossEcpm) {
        // If getBestAd returns null, adRecord keeps its earlier values, but the loss maps below
        // are still applied.
        this.cacheAdInfo = BaseAdCache.getBestAd(adInfo);
        if (this.cacheAdInfo != null){
            fillRequestParams(this.cacheAdInfo);
        }
        // Each known key copies its value into one adRecord field as text, for example 12.5
        // becomes "12.5". A missing key or a null value leaves that field unchanged.
        if (null != bidLossEcpm && !bidLossEcpm.isEmpty()) {
            if (bidLossEcpm.containsKey(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                Double bidEcpm1 = bidLossEcpm.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                if (bidEcpm1 != null) {
                    adRecord.adSourceRequestTag = bidEcpm1.toString();
                }
            }
            if (bidLossEcpm.containsKey(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                Double bidEcpm2 = bidLossEcpm.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                if (bidEcpm2 != null) {
                    adRecord.adSourceResultKey = bidEcpm2.toString();
                }
            }
            if (bidLossEcpm.containsKey(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                Double bidEcpm3 = bidLossEcpm.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                if (bidEcpm3 != null) {
                    adRecord.adUnitResultKey = bidEcpm3.toString();
                }
            }
            if (bidLossEcpm.containsKey(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                Double bidEcpm4 = bidLossEcpm.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                if (bidEcpm4 != null) {
                    adRecord.adMediationName = bidEcpm4.toString();
                }
            }
        }
        // Same rule as above, applied to the second map's four keys and their own adRecord fields.
        if (null != lossEcpm && !lossEcpm.isEmpty()) {
            if (lossEcpm.containsKey(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                Double ecpm1 = lossEcpm.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                if (ecpm1 != null) {
                    adRecord.adUnitKey = ecpm1.toString();
                }
            }
            if (lossEcpm.containsKey(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                Double ecpm2 = lossEcpm.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                if (ecpm2 != null) {
                    adRecord.adPosKey = ecpm2.toString();
                }
            }
            if (lossEcpm.containsKey(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                Double ecpm3 = lossEcpm.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                if (ecpm3 != null) {
                    adRecord.adPosType = ecpm3.toString();
                }
            }
            if (lossEcpm.containsKey(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                Double ecpm4 = lossEcpm.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                if (ecpm4 != null) {
                    adRecord.fillTag = ecpm4.toString();
                }
            }
        }
    }

    /**
     * Network id from the most recent fillRequestParams call, which may come from either the
     * current or the cached ad.
     */
    public int getNetworkId() {
        return networkId;
    }

    protected void handleLoadError(TBSyveTorError error){
        // The failure message is the name that the error code maps to, not the error's own message
        // text.
        onAdFailed(new ErrorInfo(error.getErrorCode(), TBSyveTorError.getSGSyveTorAdError(error.getErrorCode()).name()));
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String errorMessage = StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                + error.getMessage();
    }
    /**
     * Called only from loadFromSource, and only once a non-null Activity has been resolved.
     */
    protected abstract void startLoad(Activity activity);

    protected void onShowError(TBSyveTorError error) {
        // Unlike handleLoadError, this reports the error's own name instead of mapping its code
        // first.
        onAdShowFailed(new ErrorInfo(error.getErrorCode(), error.name()));
    }

}
