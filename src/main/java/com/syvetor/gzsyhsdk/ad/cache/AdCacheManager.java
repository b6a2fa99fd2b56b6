/*
 * Keeps one wrapper per ad position for each of five ad kinds, and chooses which cached wrapper to
 * show. The getOrCreate methods create a wrapper the first time a position id is asked for, and
 * return that same wrapper on every later call. pickAd then starts from the wrapper the caller
 * passes in and looks through every wrapper of the same kind. It keeps whichever available one has
 * the highest best ecpm, optionally limited to one placement id. All five maps live on the single
 * instance that getInstance returns, so every caller shares them.
 */
package com.syvetor.gzsyhsdk.ad.cache;

import android.app.Activity;
import android.text.TextUtils;

import com.syvetor.gzsyhsdk.config.FeatureGate;
import com.syvetor.gzsyhsdk.load.atype.AType;
import com.syvetor.gzsyhsdk.util.DecimalMath;
import com.syvetor.hhbt.sdk.interstitial.TBSyveTorInterstitialRequest;
import com.syvetor.hhbt.sdk.natives.TBSyveTorNativeRequest;
import com.syvetor.hhbt.sdk.reward.TBSyveTorRewardRequest;
import com.syvetor.hhbt.sdk.splash.TBSyveTorSplashRequest;
import com.syvetor.vipgift.StringDecryptor;

import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;

public class AdCacheManager {
    /**
     * Each map belongs to one ad kind and is keyed by the position id. pickAd reads its values to
     * find rivals to the caller's wrapper.
     */
    private final ConcurrentHashMap<String, BaseAdCache> infoFlowCache = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, BaseAdCache> interstitialCache = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, BaseAdCache> fullVideoCache = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, BaseAdCache> splashCache = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, BaseAdCache> rewardCache = new ConcurrentHashMap<>();

    /**
     * The holder class is loaded on the first call, and that class initialization builds the one
     * shared instance.
     */
    public static AdCacheManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Once an entry exists, the request and activity passed in are ignored, and the wrapper built
     * from the first call's arguments is returned.
     */
    public NativeAdWrapper2 getOrCreateNativeAd(Activity activity, String adposId, TBSyveTorNativeRequest wmNativeAdRequest) {
        NativeAdWrapper2 wmNativeAd = null;
        if (infoFlowCache.containsKey(adposId)) {
            wmNativeAd = (NativeAdWrapper2) infoFlowCache.get(adposId);

            if (wmNativeAd != null) {
                return wmNativeAd;
            }
        }
        wmNativeAd = new NativeAdWrapper2(activity, wmNativeAdRequest);
        infoFlowCache.put(adposId, wmNativeAd);

        return wmNativeAd;
    }

    public SplashAdWrapper2 getOrCreateSplashAd(Activity activity, String adposId, TBSyveTorSplashRequest adRequest) {
        SplashAdWrapper2 splashAd = null;
        if (splashCache.containsKey(adposId)) {
            splashAd = (SplashAdWrapper2) splashCache.get(adposId);

            if (splashAd != null) {
                return splashAd;
            }
        }
        splashAd = new SplashAdWrapper2(activity, adRequest);
        splashCache.put(adposId, splashAd);
        return splashAd;
    }

    /**
     * Interstitial and full-video ads share the wrapper class but use separate maps and AType
     * values. The same position id can therefore hold one wrapper of each kind.
     */
    public InterstitialAdWrapper getOrCreateInterstitialAd(Activity activity, String adposId, TBSyveTorInterstitialRequest adRequest) {

        InterstitialAdWrapper ad = null;
        if (interstitialCache.containsKey(adposId)) {
            ad = (InterstitialAdWrapper) interstitialCache.get(adposId);
            if (ad != null) {
                return ad;
            }
        }

        // AType.INTERSTITIAL is passed so the wrapper knows its kind; getOrCreateFullVideoAd
        // passes FULL_VIDEO to the same class.
        ad = new InterstitialAdWrapper(AType.INTERSTITIAL, activity, adRequest);
        interstitialCache.put(adposId, ad);

        return ad;
    }

    public InterstitialAdWrapper getOrCreateFullVideoAd(Activity activity, String adposId, TBSyveTorInterstitialRequest adRequest) {
        InterstitialAdWrapper ad = null;
        if (fullVideoCache.containsKey(adposId)) {
            ad = (InterstitialAdWrapper) fullVideoCache.get(adposId);

            if (ad != null) {
                return ad;
            }
        }

        ad = new InterstitialAdWrapper(AType.FULL_VIDEO, activity, adRequest);
        fullVideoCache.put(adposId, ad);

        return ad;
    }

    public RewardAdWrapper getOrCreateRewardAd(Activity activity, String adposId, TBSyveTorRewardRequest wmRewardAdRequest) {
        RewardAdWrapper wmRewardAd = null;
        if (rewardCache.containsKey(adposId)) {
            wmRewardAd = (RewardAdWrapper) rewardCache.get(adposId);
            if (wmRewardAd != null) {
                return wmRewardAd;
            }
        }

        wmRewardAd = new RewardAdWrapper(activity, wmRewardAdRequest);
        rewardCache.put(adposId, wmRewardAd);

        return wmRewardAd;
    }

    private static class SingletonHolder {
        private static final AdCacheManager instance = new AdCacheManager();
    }

    /**
     * Same as pickAd with no placement filter, so wrappers of that kind are compared whatever
     * their placement id.
     */
    public BaseAdCache getAd(final AType aType, final BaseAdCache wmAdCache) {
        return pickAd(aType, wmAdCache, null);
    }

    /**
     * Returns the caller's wrapper if it is available and no other wrapper of the same kind beats
     * its ecpm. Otherwise it returns the best available rival, or null if nothing is available.
     */
    public BaseAdCache pickAd(final AType aType, final BaseAdCache wmAdCache, final String placementId) {
        // 从 wmAdCache/cache 中选择符合要求的广告
        // Diagnostic messages below are built but never emitted.
        if (FeatureGate.isSecondaryEnabled()) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String blockedMessage = this + StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                    + placementId + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            return null;
        }

        BaseAdCache ad = null;
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String beginMessage = this
                + StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                + aType + StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                + placementId + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        Collection<BaseAdCache> adCacheColl = null;

        // Any AType outside these five leaves the collection null, so only the caller's own
        // wrapper can be returned.
        if (aType == AType.INFO_FLOW) {
            adCacheColl = infoFlowCache.values();
        } else if (aType == AType.INTERSTITIAL) {
            adCacheColl = interstitialCache.values();
        } else if (aType == AType.FULL_VIDEO) {
            adCacheColl = fullVideoCache.values();
        } else if (aType == AType.SPLASH) {
            adCacheColl = splashCache.values();
        } else if (aType == AType.REWARD) {
            adCacheColl = rewardCache.values();
        }

        // wmAdCache must not be null, because it is dereferenced here with no check. An
        // unavailable wrapper is not returned, but it is still excluded from the scan below.
        if (wmAdCache.isAvailable()) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String cachedMessage = wmAdCache + StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                    + aType + StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                    + placementId + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            ad = wmAdCache;
        }
        if (adCacheColl != null) {
            for (BaseAdCache cache : adCacheColl) {
                boolean checkAdapter = true;
                // Skips the caller's own wrapper, which is already counted. When placementId is
                // non-empty, it also skips wrappers whose placement id differs.
                if (cache == wmAdCache || (!TextUtils.isEmpty(placementId) && !cache.placementId.equals(placementId))) {
                    checkAdapter = false;
                }
                if (!checkAdapter) {
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    String skipMessage = cache + StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                            + cache.placementId + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    continue;
                }
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String considerMessage = cache + StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                        + cache.placementId + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                if (cache.isAvailable()) {
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    String candidateMessage = cache + StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                            + aType + StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                            + placementId + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    // If nothing is chosen yet, the first available wrapper is taken without any
                    // ecpm comparison.
                    if (ad != null) {
                        String bestAdEcpm = ad.getBestEcpm();
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                        String previousMessage = ad + StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                                + aType + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + bestAdEcpm;
                        String curCacheEcpm = cache.getBestEcpm();
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                        String currentMessage = cache + StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                                + aType + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + curCacheEcpm;
                        // The candidate replaces the current choice only when isGreaterThan
                        // reports its ecpm as larger. Treating the strings as decimals, a current
                        // "1.5" and a candidate "2.0" means the candidate wins, while an equal
                        // "1.5" keeps the earlier choice, so ties favour the caller's wrapper and
                        // then iteration order.
                        if (!DecimalMath.isGreaterThan(curCacheEcpm, bestAdEcpm)) {
                            continue;
                        }
                    }
                    ad = cache;
                }
            }
        }
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String endMessage = ad
                + StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                + aType + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        // Null here means neither the caller's wrapper nor any wrapper that passed the filter was
        // available.
        return ad;
    }
}
