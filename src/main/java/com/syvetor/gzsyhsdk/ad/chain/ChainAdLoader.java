/*
 * Runs a chain of ad loaders, picks the ready loader with the highest ECPM to show, and forwards
 * every ad lifecycle event to the caller's listener on the main thread. startLoading starts each
 * loader in the chain and schedules a timeout on mainHandler. Each loader's result comes back
 * through doLoad or doShow into handleLoadResult, which promotes the best ready loader, settles
 * bidding once all loaders are ready, or drops a loader with no ad. A load success or failure
 * cancels the pending timeout, and once the timeout has fired, later results are ignored. showAd
 * uses whichever loader obtainLoader returns at that moment.
 */
package com.syvetor.gzsyhsdk.ad.chain;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.syvetor.basis.utils.threads.ThreadUtils2;
import com.syvetor.gzsyhsdk.ad.AdLoadListener;
import com.syvetor.gzsyhsdk.ad.loader.AbstractAdLoader;
import com.syvetor.gzsyhsdk.ad.core.error.ErrorInfo;
import com.syvetor.gzsyhsdk.ad.load.AdLoader;
import com.syvetor.vipgift.StringDecryptor;

public class ChainAdLoader extends AbstractAdLoaderChain {

    /**
     * Holds only the timeout post, so removeCallbacksAndMessages(null) in onAdFailed and
     * onAdLoaded cancels exactly that pending timeout.
     */
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * 90000 ms is 90 seconds. It is read when startLoading posts the timeout, so a subclass must
     * change it before that call.
     */
    protected long timeoutMillis = 90000L;
    /**
     * Set only by onTimeout and never cleared here. Once set, doLoad and doShow return without
     * touching the chain.
     */
    private boolean timedOut;

    public ChainAdLoader(AbstractAdLoaderChain.ChainParams params) {
        super(params);
    }

    @Override
    public void showAd(Activity activity) {
        AbstractAdLoader loader = obtainLoader();
        if (null != loader) {
            loader.showAd(activity);
        } else {
            // With no loader to show, the caller gets onAdShowFailed with code 503 instead of an
            // exception.
            onAdShowFailed(new ErrorInfo(503,
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
    }

    @Override
    public void onAdFailed(ErrorInfo errorInfo) {
        // Cancels the timeout first, so onTimeout cannot report a second outcome after this
        // failure.
        mainHandler.removeCallbacksAndMessages(null);
        reportSessionResult(errorInfo);
        // The listener is read on the calling thread and null-checked inside the posted task, so a
        // missing listener silently drops the event. Every forwarding callback below follows the
        // same pattern.
        AdLoadListener listener = params.listener;
        ThreadUtils2.postToMain(() -> {
            if (listener != null) {
                listener.onAdFailed(errorInfo);
            }
        });
    }

    @Override
    public void onStimulateSuccess() {
        AdLoadListener listener = params.listener;
        ThreadUtils2.postToMain(() -> {
            if (listener != null) {
                listener.onStimulateSuccess();
            }
        });
    }

    @Override
    public void onAdShowed() {
        AdLoadListener listener = params.listener;
        ThreadUtils2.postToMain(() -> {
            if (listener != null) {
                listener.onAdShowed();
            }
        });
    }

    @Override
    public void onAdClicked() {
        AdLoadListener listener = params.listener;
        ThreadUtils2.postToMain(() -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        });
    }

    @Override
    public void onAdClosed() {
        AdLoadListener listener = params.listener;
        ThreadUtils2.postToMain(() -> {
            if (listener != null) {
                listener.onAdClosed();
            }
        });
    }

    @Override
    public void onRewardFinish() {
        AdLoadListener listener = params.listener;
        ThreadUtils2.postToMain(() -> {
            if (listener != null) {
                listener.onRewardFinish();
            }
        });
    }

    @Override
    public void onAdShowFailed(ErrorInfo errorInfo) {
        AdLoadListener listener = params.listener;
        ThreadUtils2.postToMain(() -> {
            if (listener != null) {
                listener.onAdShowFailed(errorInfo);
            }
        });
    }

    @Override
    public void onVideoFinish() {
        AdLoadListener listener = params.listener;
        ThreadUtils2.postToMain(() -> {
            if (listener != null) {
                listener.onVideoFinish();
            }
        });
    }

    @Override
    public void onSkippedVideo() {
        AdLoadListener listener = params.listener;
        ThreadUtils2.postToMain(() -> {
            if (listener != null) {
                listener.onSkippedVideo();
            }
        });
    }

    @Override
    public void onAdLoaded() {
        mainHandler.removeCallbacksAndMessages(null);
        // Success goes to the session report as createDefault, which is code 200 with an empty
        // message.
        reportSessionResult(ErrorInfo.createDefault());
        AdLoadListener listener = params.listener;
        ThreadUtils2.postToMain(() -> {
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }

    @Override
    public void reportSessionResult(ErrorInfo errorInfo) {
        AdLoader adLoader = params.adLoader;
        if (adLoader != null) {
            // params.sessionId ties this result to the load session; with no adLoader, nothing is
            // reported.
            adLoader.reportSessionResult(params.sessionId, errorInfo);
        }
    }

    @Override
    public void startLoading() {
        if (isEmpty()) {
            // An empty chain fails at once with code 502 and schedules no timeout.
            onAdFailed(new ErrorInfo(502,
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
            return;
        }
        for (AbstractAdLoader next = nextLoader; next != null; next = next.getNextAdLoader()) {
            next.startLoad();
        }
        // The timeout is posted only after every loader has been started.
        mainHandler.postDelayed(this::onTimeout, timeoutMillis);
    }

    @Override
    public void doLoad(AbstractAdLoader loader) {
        // Results that arrive after the timeout are discarded.
        if (timedOut) return;
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String.format(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), loader.getPosId(),
                loader.getSource().getSourceType());
        // Loaded and shown results both go through the same dispatch.
        handleLoadResult(loader);
    }

    @Override
    public void doShow(AbstractAdLoader loader) {
        if (timedOut) return;
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String.format(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}), loader.getEcpm(),
                loader.getPosId(), loader.getSource().getSourceType());
        handleLoadResult(loader);
    }

    /**
     * 广告加载完成后的分发逻辑
     */
    private void handleLoadResult(AbstractAdLoader loader) {
        if (loader.isReady()) {
            dispatchShow(loader);
            // Example: A ready with ECPM 5, B ready with ECPM 8, C still loading gives B. B is
            // passed to removeLoader and then setNextLoader. obtainLoader and dispatchLoaders both
            // start from nextLoader.
            AbstractAdLoader bestLoader = findBestLoader();
            if (bestLoader != null) {
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String releaseMessage = StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}) + bestLoader.getEcpm();
                removeLoader(bestLoader);
                setNextLoader(bestLoader);
            }
            // 所有源就绪则立刻分发, 否则等待其它的源就绪
            if (allLoadersReady()) {
                paused = true;
                dispatchLoaders();
                onAdLoaded();
            } else {
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }
            return;
        }
        // 没有广告数据，检查是否有下一节点
        removeLoader(loader);
        if (allLoadersReady() && isNextReady()) {
            paused = true;
            dispatchLoaders();
            onAdLoaded();
            return;
        }
        // Code 500 is reported only when isAvailable holds. Otherwise nothing is reported here,
        // and other loaders or the timeout decide the outcome.
        if (isAvailable()) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            onAdFailed(new ErrorInfo(500,
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
        }
    }

    /**
     * 遍历链中所有已准备且加载的 loader，返回 getEcpm() 最大的
     */
    private AbstractAdLoader findBestLoader() {
        AbstractAdLoader first = nextLoader;
        if (first == null) return null;
        AbstractAdLoader best = null;
        // A linear scan using strict greater-than, so on a tie the earliest loader wins. ECPMs 5,
        // 8, 8 pick the first 8. Returns null when no loader is ready.
        for (AbstractAdLoader next = first; next != null; next = next.getNextAdLoader()) {
            if (next.isReady() && next.isReady()) {
                if (best == null || next.getEcpm() > best.getEcpm()) {
                    best = next;
                }
            }
        }
        return best;
    }

    /**
     * 遍历链中所有已准备且加载的 loader，返回 getEcpm() 最大的（排除指定的 loader）
     */
    private AbstractAdLoader findBestExcluding(AbstractAdLoader exclude) {
        AbstractAdLoader first = nextLoader;
        if (first == null) return null;
        AbstractAdLoader best = null;
        // Same scan as findBestLoader but skips exclude. Returns null when no other loader is
        // ready.
        for (AbstractAdLoader next = first; next != null; next = next.getNextAdLoader()) {
            if (next != exclude && next.isReady() && next.isReady()
                    && (best == null || next.getEcpm() > best.getEcpm())) {
                best = next;
            }
        }
        return best;
    }

    /**
     * 将链中其它已加载的 loader 交给头部处理，再由当前数据源处理其余最优者
     */
    private void dispatchLoaders() {
        AbstractAdLoader first = nextLoader;
        if (first == null) return;

        // Every ready loader except the head records the head as the winning ECPM.
        for (AbstractAdLoader next = first; next != null; next = next.getNextAdLoader()) {
            if (next.isReady() && next.isReady()) {
                if (next != first) next.recordWinEcpm(first);
            }
        }

        // nextLoader is non-null here, so obtainLoader returns the same loader as first. The head
        // then gets the best ready rival, or null if it is the only one ready.
        AbstractAdLoader head = obtainLoader();
        head.reportLoss(findBestExcluding(head));
    }

    private void onTimeout() {
        // Set before anything else, so results arriving during or after this call are ignored.
        timedOut = true;
        paused = false;
        AbstractAdLoader best = findBestLoader();
        // Any ready loader turns the timeout into a success, without running dispatchLoaders. With
        // none ready, it fails with code 501.
        if (best != null) {
            paused = true;
            onAdLoaded();
        } else {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            StringDecryptor.decrypt(new byte[]{},
                    new byte[]{});
            onAdFailed(new ErrorInfo(501,
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
        }
    }

    /**
     * 获取数据源
     */
    @Override
    public AbstractAdLoader obtainLoader() {
        // Returns nextLoader whenever it is non-null, whatever paused holds, and returns null only
        // when the chain has no next loader.
        if (paused && null != nextLoader) {
            return nextLoader;
        } else if (null != nextLoader) {
            return nextLoader;
        }
        return null;
    }
}
