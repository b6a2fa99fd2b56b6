/*
 * Turns a load request's list of placement configs into a chain of per-source loaders.
 * createAdLoader builds a ChainAdLoader that carries the worker, the session id and the listener.
 * It then calls createAdapter for each config and appends each non-null result in list order,
 * after tagging it with the same worker and session id. createAdapter looks the source up in the
 * AdSourceManager singleton, picks a loader class by the pair of source type and ad type, and
 * hands it the config and the source. Unregistered sources and unsupported pairs yield null, and
 * the chain skips them.
 */
package com.syvetor.gzsyhsdk.ad.load;

import com.syvetor.gzsyhsdk.ad.AdLoadListener;
import com.syvetor.gzsyhsdk.ad.chain.AbstractAdLoaderChain;
import com.syvetor.gzsyhsdk.ad.chain.ChainAdLoader;
import com.syvetor.gzsyhsdk.ad.core.AdSourceManager;
import com.syvetor.gzsyhsdk.ad.core.source.AdSourceBase;
import com.syvetor.gzsyhsdk.ILli1LLLL1I.llLllL.adloader.BannerAdapter;
import com.syvetor.gzsyhsdk.ILli1LLLL1I.llLllL.adloader.DrawFeedAdLoader;
import com.syvetor.gzsyhsdk.ILli1LLLL1I.llLllL.adloader.FeedAdLoader;
import com.syvetor.gzsyhsdk.ILli1LLLL1I.llLllL.adloader.FullVideoMediationAd;
import com.syvetor.gzsyhsdk.ILli1LLLL1I.llLllL.adloader.InterstitialAdapter;
import com.syvetor.gzsyhsdk.ILli1LLLL1I.llLllL.adloader.RewardVideoLoader;
import com.syvetor.gzsyhsdk.ILli1LLLL1I.llLllL.adloader.SplashAdLoader;
import com.syvetor.gzsyhsdk.ad.adapter.FullVideoAdapter;
import com.syvetor.gzsyhsdk.ad.adapter.InfoFlowAdAdapter;
import com.syvetor.gzsyhsdk.ad.adapter.RewardAdapter;
import com.syvetor.gzsyhsdk.ad.adapter.SplashAdAdapter;
import com.syvetor.gzsyhsdk.ad.loader.AbstractAdLoader;
import com.syvetor.gzsyhsdk.load.atype.AType;
import com.syvetor.gzsyhsdk.load.source.sourcetype.GZSourceType;
import com.syvetor.vipgift.StringDecryptor;

import java.util.List;

public class AdLoaderFactory {

    /**
     * Returns null only when adLoadParams.sources is null; an empty list still yields a chain with
     * no loaders. For example, with three configs where the second's source is not registered, the
     * chain holds the first and third loaders in that order.
     */
    public AbstractAdLoaderChain createAdLoader(
            AdLoader adWorker,
            AdLoadListener adListener,
            String sessionId,
            AdLoader.AdLoadParams adLoadParams) {

        List<AdLoader.AdPlacementInfo> sourceConfigs = adLoadParams.sources;
        AbstractAdLoaderChain chain;
        if (sourceConfigs != null) {
            // The chain gets the worker, session id and listener through ChainParams before it is
            // built.
            AbstractAdLoaderChain.ChainParams chainParams = new AbstractAdLoaderChain.ChainParams();
            chainParams.adLoader = adWorker;
            chainParams.sessionId = sessionId;
            chainParams.listener = adListener;
            chain = new ChainAdLoader(chainParams);

            //遍历聚合广告对象配置
            for (AdLoader.AdPlacementInfo sourceConfig : sourceConfigs) {
                AbstractAdLoader oneLoader = createAdapter(adLoadParams, sourceConfig);
                if (oneLoader != null) {
                    // Every appended loader shares the chain's worker and session id, so all
                    // loaders in one chain belong to the same load session.
                    oneLoader.setAdHolder(adWorker);
                    oneLoader.setAdHolderSessionId(sessionId);
                    chain.appendLoader(oneLoader);
                }
            }
        } else {
            chain = null;
        }
        return chain;
    }

    /**
     * Returns null in three cases: the source is not registered, the source type is neither TO_BID
     * nor GRO_MORE, or that source has no loader for the ad type. Only a non-null adapter receives
     * the config and the source.
     */
    public AbstractAdLoader createAdapter(
            AdLoader.AdLoadParams adLoadParams,
            AdLoader.AdPlacementInfo sourceConfig) {

        AbstractAdLoader adapter = null;
        GZSourceType sourceName = sourceConfig.getSourceType();
        // A null source ends the method with null before the ad type is read.
        AdSourceBase adSource = AdSourceManager.getInstance().getSource(sourceName);

        if (adSource == null) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String text = sourceName.getName() + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            return null;
        }

        // adLoadParams.adType must be non-null here, since a switch on a null enum throws
        // NullPointerException.
        AType adType = adLoadParams.adType;
        switch (sourceName) {
            // TO_BID maps ad types to the adapter classes in the ad.adapter package.
            case TO_BID: {
                switch (adType) {
                case INFO_FLOW: {
                    adapter = new InfoFlowAdAdapter(adLoadParams);
                    break;
                }
                case BANNER: {
                    adapter = new com.syvetor.gzsyhsdk.ad.adapter.BannerAdapter(adLoadParams);
                    break;
                }
                case INTERSTITIAL: {
                    adapter = new com.syvetor.gzsyhsdk.ad.adapter.InterstitialAdapter(adLoadParams);
                    break;
                }
                case REWARD: {
                    adapter = new RewardAdapter(adLoadParams);
                    break;
                }
                case FULL_VIDEO: {
                    adapter = new FullVideoAdapter(adLoadParams);
                    break;
                }
                case SPLASH: {
                    adapter = new SplashAdAdapter(adLoadParams);
                    break;
                }
                // DRAW_VIDEO has no TO_BID loader, so adapter stays null and createAdLoader drops
                // this config. Under GRO_MORE the same type does get a loader.
                case DRAW_VIDEO: {
                    break;
                }
                // Any other ad type also leaves adapter null.
                default: {
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    String text = sourceName.getName() + StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                            + adType.getName() + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    break;
                }
            }
                // The config is applied first, then the source object is attached.
                if (adapter != null) {
                    adapter.applySourceConfig(sourceConfig);
                    adapter.setSource(adSource);
                }
            return adapter;
        }
        // GRO_MORE maps all seven listed ad types, DRAW_VIDEO included, to loader classes from the
        // adloader package.
        case GRO_MORE: {
            switch (adType) {
                case INFO_FLOW: {
                    adapter = new FeedAdLoader(adLoadParams);
                    break;
                }
                case BANNER: {
                    adapter = new BannerAdapter(adLoadParams);
                    break;
                }
                case INTERSTITIAL: {
                    adapter = new InterstitialAdapter(adLoadParams);
                    break;
                }
                case REWARD: {
                    adapter = new RewardVideoLoader(adLoadParams);
                    break;
                }
                case FULL_VIDEO: {
                    adapter = new FullVideoMediationAd(adLoadParams);
                    break;
                }
                case SPLASH: {
                    adapter = new SplashAdLoader(adLoadParams);
                    break;
                }
                case DRAW_VIDEO: {
                    adapter = new DrawFeedAdLoader(adLoadParams);
                    break;
                }
                default: {
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    String text = sourceName.getName() + StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                            + adType.getName() + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    break;
                }
            }
            if (adapter != null) {
                adapter.applySourceConfig(sourceConfig);
                adapter.setSource(adSource);
            }
            return adapter;
        }

        // Any other source type falls through to the final null return.
        default: {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String text = sourceName.getName() + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
    }
    return null;
    }
}
