/*
 * Shared base for mediation ad loaders. Subclasses call onBidSuccess, onShowSuccess or
 * onShowFailed from their SDK callbacks. Each of these copies the manager's best or shown eCPM
 * info into adRecord before firing the loaded, showed or failed notification. Requests are built
 * by buildAdSlot, which puts the screen or splash container size, the slot from buildMediationSlot
 * and the JSON from buildExtraJson onto newAdSlotBuilder. getEcpm reads back showEcpm and
 * bestEcpm, preferring the shown value, while slotId holds whatever the last apply method wrote.
 */
package com.syvetor.gzsyhsdk.ILli1LLLL1I.llLllL.adloader;

import com.blankj.utilcode.util.ActivityUtils;
import android.app.Activity;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.DebugSwitch;
import com.syvetor.gzsyhsdk.ad.loader.AbstractAdLoader;
import com.syvetor.gzsyhsdk.ad.core.error.ErrorInfo;
import com.syvetor.gzsyhsdk.ad.load.AdLoader;
import com.syvetor.gzsyhsdk.config.FeatureGate;
import com.syvetor.gzsyhsdk.core.GZSyhManager;
import com.syvetor.gzsyhsdk.load.atype.AType;
import com.syvetor.hhbt.gromore.GroMoreAdInfo;
import com.syvetor.hhbt.gromore.GroMoreAdInfoReader;
import com.syvetor.vipgift.StringDecryptor;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;

import org.json.JSONObject;
import com.syvetor.basis.net.NetUtils;

/**
 * GroMore聚合广告的公共基类
 */
public abstract class BaseMediationAd extends AbstractAdLoader {

    /**
     * Shown eCPM in yuan. It stays null until applyShowEcpm parses one, and getEcpm prefers it
     * over bestEcpm.
     */
    protected Double showEcpm;
    /**
     * Best bidding eCPM in yuan, taken from the manager or from the reflective fallback. It stays
     * null if both fail.
     */
    protected Double bestEcpm;
    /**
     * Slot id from the last eCPM info applied, returned by getAdSlotId; it is null before any
     * callback has run.
     */
    protected String slotId;

    public BaseMediationAd(AdLoader.AdLoadParams params) {
        super(params);
    }

    /**
     * 映射聚合返回的SDK名称，未匹配时原样返回
     * @param gmSdkName 聚合返回的SDK名称
     * @return 映射后的SDK名称
     */
    public static String normalizeSdkName(String gmSdkName) {
        // Each check compares case-insensitively against a fixed name and returns that name's
        // mapping, and the first match wins. A null input matches nothing and comes back as null.
        if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(gmSdkName)) {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
        if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(gmSdkName)) {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
        if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(gmSdkName)) {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
        if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(gmSdkName)) {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
        if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(gmSdkName)) {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
        return gmSdkName;
    }

    /**
     * Debug-only logging of the shown eCPM, called by applyShowEcpm when DebugSwitch is on. A null
     * info is skipped.
     */
    private void reportShowEcpm(MediationBaseManager mediationManager) {
        MediationAdEcpmInfo info = mediationManager.getShowEcpm();
        if (info != null) {
            logEcpmInfo(info);
        }
    }

    /**
     * Debug-only logging of the best eCPM, mirroring reportShowEcpm.
     */
    private void reportBestEcpm(MediationBaseManager mediationManager) {
        MediationAdEcpmInfo info = mediationManager.getBestEcpm();
        if (info != null) {
            logEcpmInfo(info);
        }
    }

    /**
     * 分转元：将以分为单位的ecpm字符串转换为元
     *
     * @param ecpmFen ecpm字符串，单位为分
     * @return double 单位元
     */
    private double centsToYuan(String ecpmFen) {
        // Divides by 100 to two decimals with half-up rounding: "1234" gives 12.34 and "1235.5"
        // gives 12.36. Null or non-numeric text throws, and both callers catch that.
        BigDecimal yuan = new BigDecimal(ecpmFen)
                .divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
        return yuan.doubleValue();
    }

    /**
     * A null manager does nothing. The ids are recorded before the eCPM is parsed in its own try,
     * so a bad eCPM string leaves showEcpm unchanged but the ids still land in adRecord.
     */
    private void applyShowEcpm(MediationBaseManager mediationManager) {
        if (mediationManager != null) {
            MediationAdEcpmInfo info = mediationManager.getShowEcpm();
            if (info != null) {
                // 记录ecpm,原始数据单位为分
                slotId = info.getSlotId();
                adRecord.adUnitId = normalizeSdkName(info.getSdkName());
                adRecord.segmentId = info.getSegmentId();
                adRecord.adEcpmTag = info.getAbTestId();
                adRecord.adSlotName = slotId;
                adRecord.adUnitName = info.getRequestId();
                adRecord.adSourceType = String.valueOf(info.getReqBiddingType());
            }
            if (info != null) {
                try {
                    // The adRecord eCPM is the yuan value as text, so 12.34 is stored as "12.34".
                    showEcpm = centsToYuan(info.getEcpm());
                    adRecord.setAdEcpm(showEcpm.toString());
                } catch (Exception ignored) {
                }
            }


            if (DebugSwitch.isDebug()) {
                reportShowEcpm(mediationManager);
            }
        }
    }

    /**
     * Records ids and eCPM like applyShowEcpm, but from getBestEcpm, and then falls back to the ad
     * info when no best eCPM is known.
     */
    private void applyBestEcpm(Object adInfo, MediationBaseManager mediationManager) {
        if (mediationManager != null) {
            MediationAdEcpmInfo info = mediationManager.getBestEcpm();
            if (info != null) {
                // 记录ecpm,原始数据单位为分
                slotId = info.getSlotId();
                adRecord.adUnitId = normalizeSdkName(info.getSdkName());
                adRecord.segmentId = info.getSegmentId();
                adRecord.adEcpmTag = info.getAbTestId();
                adRecord.adSlotName = slotId;
                adRecord.adUnitName = info.getRequestId();
                adRecord.adSourceType = String.valueOf(info.getReqBiddingType());
            }
            if (info != null) {
                try {
                    bestEcpm = centsToYuan(info.getEcpm());
                    adRecord.setAdEcpm(bestEcpm.toString());
                } catch (Exception ignored) {
                }
            }
            // 未取到最佳ecpm时，通过反射从广告信息中读取
            if (bestEcpm == null) {
                // Because bestEcpm is a field, a value from an earlier bid also skips this
                // fallback. The named field must hold a Double in cents; any other type throws
                // ClassCastException, and a missing field throws too, and both are caught below.
                try {
                    GroMoreAdInfo gmAdInfo = GroMoreAdInfoReader.read(adInfo, 0, this.getPosId(), 0);
                    Field valueField = GroMoreAdInfo.class.getDeclaredField(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    valueField.setAccessible(true);
                    Object bestEcpmObj = valueField.get(gmAdInfo);
                    if (bestEcpmObj != null) {
                        double bestEcpmFen = (Double) bestEcpmObj;

                        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                        new StringBuilder()
                                .append(StringDecryptor.decrypt(new byte[]{-43, -71, -71, -45, -71, -112, -33, -73, -114,
                                        -42, -65, -92, 113, 126, -35, -106, -110, -36, -74, -75, -41, -65, -66, 93, 84, 73,
                                        84, -43, -72, -94, -45, -71, -89, -40, -123, -93}, new byte[]{}))
                                .append(bestEcpmFen)
                                .toString();

                        // The double is turned into text first, so 1234.0 cents becomes "1234.0"
                        // and then 12.34 yuan.
                        bestEcpm = centsToYuan(String.valueOf(bestEcpmFen));
                        adRecord.setAdEcpm(bestEcpm.toString());
                    }
                } catch (Throwable e) {

                    // Catching Throwable means any reflection or cast failure leaves bestEcpm
                    // null, so getEcpm returns 0 unless a shown eCPM exists.
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    new StringBuilder()
                            .append(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).append(e.getMessage())
                            .toString();

                }
            }

            if (DebugSwitch.isDebug()) {
                reportBestEcpm(mediationManager);
            }
        }
    }

    /**
     * 展示成功：更新展示ecpm后通知
     */
    protected void onShowSuccess(Object adInfo, MediationBaseManager mediationManager) {
        // The eCPM is applied before loadAsyncData and onAdShowed, so both already see the shown
        // values in adRecord.
        applyShowEcpm(mediationManager);
        configLoader.loadAsyncData(adInfo, this);
        onAdShowed();
    }

    /**
     * 竞价成功：更新最佳ecpm后通知
     */
    protected void onBidSuccess(Object adInfo, MediationBaseManager mediationManager) {
        // Applying first means getEcpm already returns the bid value when onAdLoaded listeners
        // run.
        applyBestEcpm(adInfo, mediationManager);
        onAdLoaded();
    }

    /**
     * 展示失败：更新展示ecpm后通知失败
     */
    protected void onShowFailed(MediationBaseManager mediationManager, ErrorInfo baseError) {
        // The shown info is recorded even on failure, so the failure report carries the ids of the
        // source that was tried.
        applyShowEcpm(mediationManager);
        onAdShowFailed(baseError);
    }

    /**
     * Defaults to the full screen size, in pixels for images and in dp for express views, with
     * portrait orientation and one ad. Splash loads with a container then override the size.
     */
    protected AdSlot buildAdSlot() {
        AdSlot.Builder adSlotBuilder = newAdSlotBuilder();

        int widthSizePixels = ScreenUtils.getScreenWidth();
        int heightSizePixels = ScreenUtils.getScreenHeight();

        adSlotBuilder
                .setCodeId(placementId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(widthSizePixels, heightSizePixels)
                .setExpressViewAcceptedSize(
                        SizeUtils.px2dp((float) widthSizePixels),
                        SizeUtils.px2dp((float) heightSizePixels)
                )
                .setOrientation(1);

        if (getAdType() == AType.SPLASH) {
            // 开屏优先使用容器的尺寸
            if (loadParams != null && loadParams.container != null) {
                ViewGroup container = loadParams.container;
                ViewGroup.LayoutParams lp = container.getLayoutParams();
                // MATCH_PARENT (-1) and WRAP_CONTENT (-2) are negative, so they fail the check
                // below. Only a 0x0 pair falls back to the measured size; for example, 1080x0 goes
                // straight to the screen size.
                int width = lp != null ? lp.width : 0;
                int height = lp != null ? lp.height : 0;
                if (width == 0 && height == 0) {
                    // A container that has not been laid out measures 0x0, which also leads to the
                    // screen-size branch.
                    width = container.getWidth();
                    height = container.getHeight();
                }
                if (width > 0 && height > 0) {
                    adSlotBuilder.setImageAcceptedSize(width, height);
                    adSlotBuilder.setExpressViewAcceptedSize(
                            SizeUtils.px2dp(width),
                            SizeUtils.px2dp(height)
                    );
                } else {
                    // Same screen size as the defaults set above, so a splash without a usable
                    // container size ends up full screen.
                    adSlotBuilder.setImageAcceptedSize(widthSizePixels, heightSizePixels);
                    adSlotBuilder.setExpressViewAcceptedSize(
                            SizeUtils.px2dp((float) widthSizePixels),
                            SizeUtils.px2dp((float) heightSizePixels)
                    );
                }
            }
        }

        // The mediation options are attached last, after all size choices are made.
        adSlotBuilder.setMediationAdSlot(buildMediationSlot().build());

        return adSlotBuilder.build();
    }

    /**
     * Bid notification is always on, and the splash shake button follows
     * FeatureGate.isPrimaryEnabled(). The extra JSON is attached under one key and is an empty
     * string when buildExtraJson failed.
     */
    protected MediationAdSlot.Builder buildMediationSlot() {
        MediationAdSlot.Builder mediationAdSlotBuilder = new MediationAdSlot.Builder();
        mediationAdSlotBuilder
                .setBidNotify(true);   //聚合回传标记

        if (FeatureGate.isPrimaryEnabled()) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            mediationAdSlotBuilder.setSplashShakeButton(true);
        } else {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            mediationAdSlotBuilder.setSplashShakeButton(false);
        }

        String strExtra = buildExtraJson();

        mediationAdSlotBuilder
                .setExtraObject(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), strExtra);

        return mediationAdSlotBuilder;
    }

    protected String buildExtraJson() {
        JSONObject extraJson = null;
        try {
            extraJson = new JSONObject();
            // A failure on any put discards the whole object, so the result is either every field
            // or an empty string, never a partial JSON.
            extraJson.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), NetUtils.getCommonParams(AppContext.get()));
            extraJson.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), GZSyhManager.Companion.getInstance().getAppId());
            extraJson.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), getPosId());
            extraJson.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), this.getAdType().getName());
            extraJson.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), GZSyhManager.Companion.getInstance().getVersionName());
            extraJson.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), this.adRecord.getHolderSessionId());
            extraJson.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), buildLoadUrl());
        } catch (Exception ignored) {
            extraJson = null;
        }
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        new StringBuilder().append(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).append(extraJson).toString();
        // Returns an empty string rather than null when building failed, so setExtraObject always
        // gets text.
        return extraJson != null ? extraJson.toString() : "";
    }

    /**
     * 能取到Activity时用Activity创建adNative，否则用context创建
     *
     * @return adNative
     */
    protected TTAdNative createAdNative() {
        // Returns null for a context with no Activity, such as the application context, and the
        // plain context is then used.
        Activity activity = ActivityUtils.getActivityByContext(context);
        if (activity != null) {
            return TTAdSdk.getAdManager().createAdNative(activity);
        }
        return TTAdSdk.getAdManager().createAdNative(context);
    }

    @Override
    public String getPosId() {
        // The position id is the configured placementId, the same value used as the code id in
        // buildAdSlot.
        return placementId;
    }

    @Override
    public String getAdSlotId() {
        return this.slotId;
    }

    @Override
    public double getEcpm() {
        // The shown eCPM wins over the best one, so best 15.00 and shown 12.34 returns 12.34. With
        // neither set, the result is 0.
        if (showEcpm != null) {
            return showEcpm;
        }
        if (bestEcpm != null) {
            return bestEcpm;
        }
        return 0d;
    }

    protected AdSlot.Builder newAdSlotBuilder() {
        AdSlot.Builder adSlotBuilder = new AdSlot.Builder();
        // The user id carries buildLoadUrl(), the same value that buildExtraJson writes into the
        // extra JSON.
        adSlotBuilder.setUserID(buildLoadUrl());//用户id
        return adSlotBuilder;
    }

    /**
     * Joins the info's fields into one labelled line. Within this class it is reached only from
     * the debug-only report methods.
     */
    protected void logEcpmInfo(MediationAdEcpmInfo info) {

        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        new StringBuilder()
                .append(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).append(info.getSdkName())
                .append(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).append(info.getCustomSdkName())
                .append(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).append(info.getSlotId())
                .append(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).append(info.getEcpm())
                .append(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).append(info.getReqBiddingType())
                .append(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).append(info.getErrorMsg())
                .append(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).append(info.getRequestId())
                .append(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).append(info.getRitType())
                .append(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).append(info.getAbTestId())
                .append(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).append(info.getScenarioId())
                .append(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).append(info.getSegmentId())
                .append(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).append(info.getChannel())
                .append(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).append(info.getSubChannel())
                .append(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).append(info.getCustomData())
                .toString();
    }
}
