/*
 * Keeps one ad load per cache with a state machine (idle, loading, ready) that falls back to idle
 * a fixed time after each change, and collects per-network eCPM prices from ad-source callbacks
 * for the latest load. loadAd queues listeners while a load is pending or ready; otherwise it
 * clears the price records, marks the cache loading and starts the platform object's load with the
 * shared source listener. For native ads, the load callback records prices, passes the result to
 * queued listeners on the main thread and resets to idle. obtainCache, loadIfNotAvailable and
 * acquireWithCallbacks choose between this cache and one taken from AdCacheManager's shared or
 * placement pool.
 */
package com.syvetor.gzsyhsdk.ad.cache;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.syvetor.basis.utils.threads.ThreadUtils2;
import com.syvetor.gzsyhsdk.ad.adapter.BaseAdLoader;
import com.syvetor.gzsyhsdk.adstats.AdStats;
import com.syvetor.gzsyhsdk.config.FeatureGate;
import com.syvetor.gzsyhsdk.load.atype.AType;
import com.syvetor.gzsyhsdk.util.DecimalMath;
import com.syvetor.hhbt.sdk.TBSyveTorAdSourceStatusListener;
import com.syvetor.hhbt.sdk.TBSyveTorError;
import com.syvetor.hhbt.sdk.base.TBSyveTorAdapterError;
import com.syvetor.hhbt.sdk.interstitial.TBSyveTorInterstitial;
import com.syvetor.hhbt.sdk.models.AdInfo;
import com.syvetor.hhbt.sdk.natives.TBSyveTorNative;
import com.syvetor.hhbt.sdk.reward.TBSyveTorReward;
import com.syvetor.hhbt.sdk.splash.TBSyveTorSplash;
import com.syvetor.vipgift.StringDecryptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告缓存的基类。
 */
public abstract class BaseAdCache {

	/**
	 * State values; only the loading and ready values change how loadAd behaves.
	 */
	protected static final int STATE_IDLE = -1;
	protected static final int STATE_LOADING = 0;
	protected static final int STATE_READY = 1;
	/**
	 * Expiry delay in milliseconds (60000 ms = 60 s) before scheduleExpiry returns the state to
	 * idle.
	 */
	private static final int CACHE_TTL = 60000;

	protected int state = STATE_IDLE;
	/**
	 * Set when loadAd is called while ready and cleared by markLoading and markReady;
	 * loadIfNotAvailable reads it to request another load.
	 */
	protected boolean isLoading;

	protected boolean useSharedPool;
	protected String placementId;
	protected AType adType;
	protected String adTag;

	/**
	 * Runs on the main looper and only ever holds expiry tasks, so
	 * removeCallbacksAndMessages(null) cancels exactly the pending expiry.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * 开启竞价模式后，当前缓存的广告资源信息，如果开启竞价，在广告加载成功后赋值
	 */
	private final List<AdInfo> biddingAds = new ArrayList<>();

	/**
	 * 当前缓存的广告HeaderBidding原价格信息，如果开启竞价，在广告加载成功后赋值。
	 * 开启heade bidding时，加载广告无法获取到原价，通过TBSyveTorAdSourceStatusListener监听后获取
	 */
	private final Map<String, Double> headerBidPrices = new HashMap<>();

	/**
	 * 当前缓存的广告原价格信息，在广告加载成功后赋值
	 */
	private final List<AdInfo> loadedAds = new ArrayList<>();

	/**
	 * 当前缓存的广告原价格信息，在广告加载成功后赋值
	 */
	private final Map<String, Double> loadedPrices = new HashMap<>();

	/**
	 * Attached to every platform ad object that loadAd starts; it fills loadedAds and biddingAds,
	 * which recordPrices later reads and which are cleared at the start of each load.
	 */
	private TBSyveTorAdSourceStatusListener adSourceListener = new TBSyveTorAdSourceStatusListener() {
		@Override
		public void onAdSourceLoadStart(AdInfo adInfoBean) {

		}

		@Override
		public void onAdSourceLoadSuccess(AdInfo adInfoBean) {
			// Header-bidding sources are left out here; their prices come in through biddingAds
			// instead.
			if (!adInfoBean.isHeaderBidding()){
				loadedAds.add(adInfoBean);
			}
		}

		@Override
		public void onAdSourceLoadFailed(AdInfo adInfoBean, TBSyveTorAdapterError adError) {
		}

		@Override
		public void onAdSourceBiddingStart(AdInfo adInfoBean) {

		}

		@Override
		public void onAdSourceBiddingSuccess(AdInfo adInfoBean) {
			if (adInfoBean != null) {
				biddingAds.add(adInfoBean);
			}

		}

		@Override
		public void onAdSourceBiddingFailed(AdInfo adInfoBean, TBSyveTorAdapterError adError) {

		}

	};

	// ==================== 缓存状态 ====================

	protected abstract boolean isAvailable();


	/**
	 * Returns the ad with the highest eCPM, or null for a null or empty list. Only a strictly
	 * greater value replaces the current best, so ties keep the earlier ad: eCPMs "5", "8", "8"
	 * pick the second element.
	 */
	public static AdInfo getBestAd(List<AdInfo>  adCaches){
		AdInfo bestAd = null;
		if (adCaches != null) {
			for (AdInfo a : adCaches) {
				if (bestAd == null) {
					bestAd = a;
					continue;
				}

				String eCpm1 = bestAd.geteCPM();
				String eCpm2 = a.geteCPM();
				// An empty eCPM is swapped for a decrypted default so the comparison always
				// receives a value.
				if (TextUtils.isEmpty(eCpm1)) {
					eCpm1 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
				}

				if (TextUtils.isEmpty(eCpm2)) {
					eCpm2 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
				}

				if (DecimalMath.isGreaterThan(eCpm2, eCpm1)) {
					bestAd = a;
				}
			}
		}
		return bestAd;
	}

	/**
	 * Restarts the expiry timer, so a load that never reports back still returns to idle after 60
	 * s.
	 */
	protected void markLoading() {
		state = STATE_LOADING;
		isLoading = false;
		scheduleExpiry();
	}

	/**
	 * A ready cache stays ready for at most 60 s from this call before expiry resets it.
	 */
	protected void markReady() {
		state = STATE_READY;
		isLoading = false;
		scheduleExpiry();
	}

	/**
	 * Goes straight to idle and cancels the pending expiry, since the load has finished.
	 */
	protected void resetLoading(){
		state = STATE_IDLE;
		mainHandler.removeCallbacksAndMessages(null);
	}

	private void resetState() {
		state = STATE_IDLE;
	}

	/**
	 * The old timer is removed first so only one expiry is pending: markReady called 30 s after
	 * markLoading gives a full 60 s counted from markReady.
	 */
	private void scheduleExpiry() {
		mainHandler.removeCallbacksAndMessages(null);
		mainHandler.postDelayed(() -> resetState(), CACHE_TTL);
	}


	public abstract List<AdInfo> getValidAdCaches();

	/**
	 * 获取竞价实际成功的ecpm值
	 */
	public String getBestEcpm() {
		// Uses the subclass's valid caches; when there is no ad, or the best ad has no eCPM, the
		// decrypted default string is returned.
		AdInfo bestAd = getBestAd(getValidAdCaches());
		if (bestAd == null) {
			return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
		}
		String bestCpm = bestAd.geteCPM();
		return TextUtils.isEmpty(bestCpm) ? StringDecryptor.decrypt(new byte[]{}, new byte[]{}) : bestCpm;
	}


	/**
	 * Returns the live map, which is cleared when the next load starts.
	 */
	public Map<String, Double> getLoadedPrices() {
		return loadedPrices;
	}


	/**
	 * 加载广告
	 */
	public <T> void loadAd(Object adObject,List<T> listeners,T listener) {
		// While loading, the listener only joins the queue, so the load in progress serves it.
		if (state == STATE_LOADING) {
			if (listeners != null && listener != null) {
				listeners.add(listener);
			}
			StringDecryptor.decrypt(new byte[]{}, new byte[]{});
			String msg = this + StringDecryptor.decrypt(new byte[]{}, new byte[]{})
					+ placementId + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
			return;
		}else if (state == STATE_READY) {
			// While ready, no new load starts; the call only flags isLoading and queues the
			// listener.
			isLoading = true;
			if (listeners != null && listener != null) {
				listeners.add(listener);
			}
			StringDecryptor.decrypt(new byte[]{}, new byte[]{});
			String msg = this + StringDecryptor.decrypt(new byte[]{}, new byte[]{})
					+ placementId + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
			return;
		}
		StringDecryptor.decrypt(new byte[]{}, new byte[]{});
		String msg = this + StringDecryptor.decrypt(new byte[]{}, new byte[]{})
				+ placementId + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
		if (listeners != null && listener != null) {
			listeners.add(listener);
		}
		// Marking loading before starting the platform load means a repeated loadAd in the
		// meantime only queues its listener. The four collections are cleared so prices from an
		// earlier load are not mixed into this one.
		markLoading();
		biddingAds.clear();
		headerBidPrices.clear();
		loadedAds.clear();
		loadedPrices.clear();
		// Dispatch by concrete type; splash uses loadAdOnly. Only the native branch has a
		// completion callback here, so the other types leave the loading state through expiry or
		// other calls to markReady or resetLoading.
		if (adObject instanceof TBSyveTorReward) {
			((TBSyveTorReward) adObject).setAdSourceStatusListener(adSourceListener);
			((TBSyveTorReward) adObject).loadAd();
		}else if (adObject instanceof TBSyveTorInterstitial) {
			((TBSyveTorInterstitial) adObject).setAdSourceStatusListener(adSourceListener);
			((TBSyveTorInterstitial) adObject).loadAd();
		}else if (adObject instanceof TBSyveTorSplash) {
			((TBSyveTorSplash) adObject).setAdSourceStatusListener(adSourceListener);
			((TBSyveTorSplash) adObject).loadAdOnly();
		}else if (adObject instanceof TBSyveTorNative) {
			((TBSyveTorNative) adObject).setAdSourceStatusListener(adSourceListener);
			((TBSyveTorNative) adObject).loadAd(new TBSyveTorNative.NativeAdLoadListener() {

				@Override
				public void onError(TBSyveTorError adError, String s) {
					StringDecryptor.decrypt(new byte[]{}, new byte[]{});
					String msg = this + StringDecryptor.decrypt(new byte[]{}, new byte[]{})
							+ s + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
					// Every queued listener is called on the main thread, then the queue is
					// cleared so each listener hears about a load only once.
					if (listeners != null) {
						for (T l : listeners) {
							ThreadUtils2.postToMain(() -> ((TBSyveTorNative.NativeAdLoadListener) l).onError(adError, s));
						}
						listeners.clear();
					}
					resetLoading();
				}

				@Override
				public void onFeedAdLoad(String s) {
					StringDecryptor.decrypt(new byte[]{}, new byte[]{});
					String msg = this + StringDecryptor.decrypt(new byte[]{}, new byte[]{})
							+ s + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
					// Prices are recorded before listeners are notified so they are in place when
					// the listeners run.
					recordPrices(((TBSyveTorNative) adObject).checkValidAdCaches());
					if (listeners != null) {
						for (T l : listeners) {
							ThreadUtils2.postToMain(() -> ((TBSyveTorNative.NativeAdLoadListener) l).onFeedAdLoad(s));
						}
						listeners.clear();
					}
					resetLoading();
				}

			});
		}
	}

	/**
	 * Finds the winning ad and records, in yuan and keyed by resolved network name, the prices of
	 * every other source, skipping entries with the winner's placement id. The first two loops
	 * copy biddingAds into headerBidPrices and loadedAds into loadedPrices, where a later entry
	 * overwrites an earlier one under the same key.
	 */
	protected void recordPrices(List<AdInfo> adInfoBeans) {
		AdInfo bestAd = getBestAd(adInfoBeans);

		if (bestAd != null) {
			String curPlacementId = bestAd.getNetworkPlacementId();
			for (AdInfo ad : biddingAds) {
				if (curPlacementId.equals(ad.getNetworkPlacementId())) {
					continue;
				}
				String ecpm = ad.geteCPM();
				if (!TextUtils.isEmpty(ecpm)) {
					double price = BaseAdLoader.centsToYuan(ecpm);
					String keyName = BaseAdLoader.resolveNetworkName(ad.getNetworkId(),ad.getNetworkName());
					headerBidPrices.put(keyName, price);
				}
			}

			for (AdInfo ad : loadedAds) {
				if (curPlacementId.equals(ad.getNetworkPlacementId())) {
					continue;
				}
				String ecpm = ad.geteCPM();
				if (!TextUtils.isEmpty(ecpm)) {
					double price = BaseAdLoader.centsToYuan(ecpm);
					String keyName = BaseAdLoader.resolveNetworkName(ad.getNetworkId(),ad.getNetworkName());
					loadedPrices.put(keyName, price);
				}
			}

			// Only this loop keeps the higher of the stored and new price: if loadedPrices holds
			// 0.5 for a network and the new ad converts to 0.3, 0.5 stays.
			if (adInfoBeans != null && curPlacementId != null) {
				for (AdInfo ad : adInfoBeans) {
					if (curPlacementId.equals(ad.getNetworkPlacementId())) {
						continue;
					}

					// An exception on one ad skips only that ad; the rest of the list is still
					// recorded.
					try {
						String ecpm = ad.geteCPM();
						if (!TextUtils.isEmpty(ecpm)) {
							double newPrice = BaseAdLoader.centsToYuan(ecpm);
							String keyName = BaseAdLoader.resolveNetworkName(ad.getNetworkId(),ad.getNetworkName());
							// Header-bidding ads update only headerBidPrices; the continue keeps
							// them out of loadedPrices.
							if (ad.isHeaderBidding()){
								if (headerBidPrices.containsKey(keyName)) {
									Double cachedPrice = headerBidPrices.get(keyName);
									if (cachedPrice != null && cachedPrice > newPrice) {
										newPrice = cachedPrice;
									}
								}
								headerBidPrices.put(keyName, newPrice);
								continue;
							}


							if (loadedPrices.containsKey(keyName)) {
								Double cachedPrice = loadedPrices.get(keyName);
								if (cachedPrice != null && cachedPrice > newPrice) {
									newPrice = cachedPrice;
								}
							}
							loadedPrices.put(keyName, newPrice);
						}
					} catch (Exception e) {
					}
				}
			}
		}
	}


	/**
	 * 检查并尝试获取可用缓存
	 * 如果当前缓存可用，直接返回当前缓存
	 * 如果共享池有可用缓存，返回该缓存
	 * 否则返回当前缓存
	 */
	public BaseAdCache obtainCache(boolean useSharedPool, AdStats eventDataBean) {
		// Prefers this cache; a pooled cache is used only if it is available itself.
		if (isAvailable()) {
			return this;
		}

		// acquireCache returns this when the pool gives nothing, so the check below then repeats
		// on this cache.
		BaseAdCache mgAdCache = acquireCache(useSharedPool, eventDataBean);
		if (mgAdCache.isAvailable()) {
			return mgAdCache;
		}
		return this;
	}


	protected void loadIfNotAvailable(Object tbtAdObject) {
		// When the feature gate is on, no preload is attempted.
		if (FeatureGate.isSecondaryEnabled()) {
			StringDecryptor.decrypt(new byte[]{}, new byte[]{});
			String msg = this + StringDecryptor.decrypt(new byte[]{}, new byte[]{})
					+ placementId + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
			return;
		}

		// loadAd starts a real load only if the state has reached idle; in the loading or ready
		// states it just returns.
		if (isLoading) {
			StringDecryptor.decrypt(new byte[]{}, new byte[]{});
			String msg = this + StringDecryptor.decrypt(new byte[]{}, new byte[]{})
					+ placementId + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
			loadAd(tbtAdObject,null,null);
			return;
		}
		StringDecryptor.decrypt(new byte[]{}, new byte[]{});
		String msg = this + StringDecryptor.decrypt(new byte[]{}, new byte[]{})
				+ placementId + StringDecryptor.decrypt(new byte[]{}, new byte[]{});

		// A load is started only when neither this cache nor a pooled one is available.
		BaseAdCache mgAdCache = acquireCache(useSharedPool,null);
		if (!mgAdCache.isAvailable()) {
			StringDecryptor.decrypt(new byte[]{}, new byte[]{});
			String msg1 = this + StringDecryptor.decrypt(new byte[]{}, new byte[]{})
					+ placementId + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
			loadAd(tbtAdObject,null,null);
		}
	}

	public Map<String, Double> getHeaderBidPrices() {
		return headerBidPrices;
	}


	/**
	 * Takes a cache from the shared pool or from this placement's pool. A different cache is
	 * returned and its placement id is written to eventDataBean.adSourceImpressionKey when
	 * eventDataBean is given; a null result or this cache itself yields this.
	 */
	protected BaseAdCache acquireCache(boolean sharedPool, AdStats eventDataBean) {
		BaseAdCache cache;
		if (sharedPool) {
			StringDecryptor.decrypt(new byte[]{}, new byte[]{});
			String msg = this + StringDecryptor.decrypt(new byte[]{}, new byte[]{})
					+ placementId + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
			cache = takeFromSharedPool(this);
		} else {
			StringDecryptor.decrypt(new byte[]{}, new byte[]{});
			String msg = this + StringDecryptor.decrypt(new byte[]{}, new byte[]{})
					+ placementId + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
			StringDecryptor.decrypt(new byte[]{}, new byte[]{});
			String msg2 = this + StringDecryptor.decrypt(new byte[]{}, new byte[]{})
					+ placementId + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
			cache = takeFromPlacementPool(this,placementId);
		}

		if (cache != null) {
			if (cache != this) {
				if(eventDataBean != null){
					eventDataBean.adSourceImpressionKey = cache.placementId;
				}

				StringDecryptor.decrypt(new byte[]{}, new byte[]{});
				String msg = this + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + cache.placementId;
				return cache;
			}
		} else {
			StringDecryptor.decrypt(new byte[]{}, new byte[]{});
			String msg = this + StringDecryptor.decrypt(new byte[]{}, new byte[]{})
					+ placementId + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
		}
		return this;
	}

	/**
	 * Returns the shared-pool cache, or null when there is none.
	 */
	private BaseAdCache takeFromSharedPool(BaseAdCache stealer) {
			BaseAdCache cache = querySharedPool(stealer);
			if (cache != null) {
					String msg = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
					String msg2 = this + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + placementId
							+ StringDecryptor.decrypt(new byte[]{}, new byte[]{});
					return cache;
				}
		return null;
	}

	/**
	 * Returns the placement-pool cache, or null when there is none.
	 */
	private BaseAdCache takeFromPlacementPool(BaseAdCache stealer,String placementId) {
		BaseAdCache cache = queryPlacementPool(stealer,placementId);
		if (cache != null) {
			String msg = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
			String msg2 = this + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + placementId + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
			return cache;
		}
		return null;
	}

	/**
	 * Looks up a cache by ad type, requesting cache and placement id.
	 */
	private BaseAdCache queryPlacementPool(BaseAdCache victim,String placementId) {
		BaseAdCache pickCached = AdCacheManager.getInstance().pickAd(adType,victim, placementId);
		return pickCached;
	}

	/**
	 * Looks up a cache by ad type and requesting cache only, without a placement id.
	 */
	private BaseAdCache querySharedPool(BaseAdCache stealer) {
		BaseAdCache getCached = AdCacheManager.getInstance().getAd(adType,stealer);

		return getCached;
	}

	/**
	 * With immediatePreload set, the pools are not consulted: failCallback runs and this is
	 * returned. Otherwise readyCallback runs only when the acquired cache is available, and that
	 * cache is returned.
	 */
	protected BaseAdCache acquireWithCallbacks(boolean immediatePreload,boolean sharedPool, AdStats eventDataBean, Runnable readyCallback, Runnable failCallback) {
		if (!immediatePreload) {
			BaseAdCache cache = acquireCache(sharedPool, eventDataBean);
			if (cache.isAvailable()) {
				ThreadUtils2.runOnMainThread(readyCallback, true);
				return cache;
			}
		}
		ThreadUtils2.runOnMainThread(failCallback, true);
		return this;
	}
}
