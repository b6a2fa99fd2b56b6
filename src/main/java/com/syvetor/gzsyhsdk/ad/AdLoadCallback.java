/*
 * Forwards each ad event to a list of listeners, turning one listener slot into many. Each of the
 * ten AdLoadListener events loops over the list in order, skips null entries and passes the same
 * arguments unchanged. The list is stored by reference, not copied, so later changes to it decide
 * who receives later events.
 */
package com.syvetor.gzsyhsdk.ad;

import com.syvetor.gzsyhsdk.ad.core.error.ErrorInfo;

import java.util.List;

/**
 * 描述：把广告事件转发给一组监听
 */
public class AdLoadCallback implements AdLoadListener {

    /**
     * Must not be null; its entries may be null and are skipped.
     */
    private final List<AdLoadListener> listeners;

    /**
     * Keeps the caller's list, so listeners the caller adds or removes later take effect on the
     * next event.
     */
    public AdLoadCallback(List<AdLoadListener> listeners) {
        this.listeners = listeners;
    }

    @Override
    public void onAdLoaded() {
        // Listeners run one after another on the caller's thread, and an exception from one stops
        // the rest for that event.
        for (AdLoadListener listener : listeners) {
            if (listener != null) {
                listener.onAdLoaded();
            }
        }
    }

    @Override
    public void onAdFailed(ErrorInfo errorInfo) {
        // Every listener receives the same ErrorInfo object, so a change one listener makes to it
        // is seen by the listeners after it.
        for (AdLoadListener listener : listeners) {
            if (listener != null) {
                listener.onAdFailed(errorInfo);
            }
        }
    }

    @Override
    public void onAdShowed() {
        for (AdLoadListener listener : listeners) {
            if (listener != null) {
                listener.onAdShowed();
            }
        }
    }

    @Override
    public void onAdShowFailed(ErrorInfo errorInfo) {
        // Same fan-out for show failures, kept separate from load failures so listeners can tell
        // the two apart.
        for (AdLoadListener listener : listeners) {
            if (listener != null) {
                listener.onAdShowFailed(errorInfo);
            }
        }
    }

    @Override
    public void onAdClicked() {
        for (AdLoadListener listener : listeners) {
            if (listener != null) {
                listener.onAdClicked();
            }
        }
    }

    @Override
    public void onAdClosed() {
        for (AdLoadListener listener : listeners) {
            if (listener != null) {
                listener.onAdClosed();
            }
        }
    }

    @Override
    public void onVideoFinish() {
        for (AdLoadListener listener : listeners) {
            if (listener != null) {
                listener.onVideoFinish();
            }
        }
    }

    @Override
    public void onRewardFinish() {
        // Reward, skip and stimulate events are forwarded just like the others, with no filtering
        // by ad type.
        for (AdLoadListener listener : listeners) {
            if (listener != null) {
                listener.onRewardFinish();
            }
        }
    }

    @Override
    public void onSkippedVideo() {
        for (AdLoadListener listener : listeners) {
            if (listener != null) {
                listener.onSkippedVideo();
            }
        }
    }

    @Override
    public void onStimulateSuccess() {
        for (AdLoadListener listener : listeners) {
            if (listener != null) {
                listener.onStimulateSuccess();
            }
        }
    }
}
