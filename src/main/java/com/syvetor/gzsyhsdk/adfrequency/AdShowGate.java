/*
 * Decides when an ad may be shown and tracks whether a reward or full-screen video is currently on
 * screen. Positions registered through startPriorityLoad block shows for every other position:
 * runWhenLoaded queues those shows, and they run once finishPriorityLoad has removed the last
 * loading position. Registration, queueing and release are all posted through
 * ThreadUtils2.runOnMainThread, so they take effect in the order they are posted. Each call to
 * startPriorityLoad needs a matching finishPriorityLoad for the same ID, or queued shows stay
 * pending. The two video flags are paired with timers and announced to listeners on every change.
 */
package com.syvetor.gzsyhsdk.adfrequency;

import com.syvetor.basis.callback.Callback;
import com.syvetor.basis.utils.threads.ThreadUtils2;
import com.syvetor.vipgift.StringDecryptor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdShowGate {

    /**
     * Shows held back by runOrDefer; they run in the order they were added and are cleared
     * together once no position is loading.
     */
    private final List<Runnable> pendingRunnables = new CopyOnWriteArrayList<>();
    /**
     * Position IDs now priority-loading; addLoadingPosition keeps out nulls and duplicates, so one
     * finishLoading per ID releases it.
     */
    private final List<String> loadingPositions = new CopyOnWriteArrayList<>();
    private final List<Callback<Boolean>> rewardStatusListeners = new CopyOnWriteArrayList<>();
    private final List<Callback<Boolean>> fullVideoStatusListeners = new CopyOnWriteArrayList<>();

    private final SessionTimer rewardTimer = new SessionTimer();
    private final FullVideoTimer fullVideoTimer = new FullVideoTimer();

    private AdShowGate() {
    }

    public static AdShowGate getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private void addLoadingPosition(String positionID) {
        if (positionID == null || loadingPositions.contains(positionID)) {
            return;
        }
        loadingPositions.add(positionID);
    }

    public void startPriorityLoad(String positionID) {
        ThreadUtils2.runOnMainThread(() -> addLoadingPosition(positionID), false);
    }

    // While other positions are priority-loading, defer this position's show.
    private void runOrDefer(String positionID, Runnable adShower) {
        // A loading position is never blocked by itself: with loading {"A"}, a show for "A" runs
        // at once while a show for "B" is queued.
        if (loadingPositions.isEmpty() || loadingPositions.contains(positionID)) {
            adShower.run();
            return;
        }
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String logInfo = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + positionID;
        pendingRunnables.add(adShower);
    }

    public void runWhenLoaded(String positionID, Runnable adShower) {
        ThreadUtils2.runOnMainThread(() -> runOrDefer(positionID, adShower), false);
    }

    private void finishLoading(String positionID) {
        loadingPositions.remove(positionID);
        // Pending shows run only after the last loading ID is gone; with {"A","B"} loading,
        // finishing "A" alone runs nothing.
        if (loadingPositions.isEmpty()) {
            for (Runnable runnable : pendingRunnables) {
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                runnable.run();
            }
            // The queue is cleared only after every shower in it has run.
            pendingRunnables.clear();
        }
    }

    public void finishPriorityLoad(String positionID) {
        ThreadUtils2.runOnMainThread(() -> finishLoading(positionID), false);
    }

    public void addRewardStatusListener(Callback<Boolean> videoShowStatus) {
        if (videoShowStatus != null) {
            rewardStatusListeners.add(videoShowStatus);
        }
    }

    public void removeRewardStatusListener(Callback<Boolean> videoShowStatus) {
        if (videoShowStatus != null) {
            rewardStatusListeners.remove(videoShowStatus);
        }
    }

    public boolean isRewardVideoShowing() {
        // The reward timer gets to update its flag before it is read, so the result reflects any
        // lapse it detects.
        rewardTimer.checkTimeout();
        return rewardTimer.timing;
    }

    public void setRewardVideoShowing(boolean showing) {
        // The flag is set before the timer and listeners, so a listener that queries
        // isRewardVideoShowing sees the new value; listeners are called on every set, even when
        // the value does not change.
        rewardTimer.timing = showing;
        if (showing) {
            rewardTimer.start();
        } else {
            rewardTimer.reset();
        }
        for (Callback<Boolean> listener : rewardStatusListeners) {
            listener.onResult(showing);
        }
    }

    public boolean isFullVideoShowing() {
        // Clears a showing flag whose timer has run past its timeout before returning it.
        fullVideoTimer.checkExpiry();
        return fullVideoTimer.showing;
    }

    public void setFullVideoShowing(boolean showing) {
        // Starting the timer whenever showing is true lets a flag that is never set back to false
        // lapse after the timeout instead of blocking for good.
        fullVideoTimer.showing = showing;
        if (showing) {
            fullVideoTimer.start();
        } else {
            fullVideoTimer.reset();
        }
        for (Callback<Boolean> listener : fullVideoStatusListeners) {
            listener.onResult(showing);
        }
    }

    public void removeFullVideoStatusListener(Callback<Boolean> videoShowStatus) {
        if (videoShowStatus != null) {
            fullVideoStatusListeners.remove(videoShowStatus);
        }
    }

    public void addFullVideoStatusListener(Callback<Boolean> videoShowStatus) {
        if (videoShowStatus != null) {
            fullVideoStatusListeners.add(videoShowStatus);
        }
    }

    private static class InstanceHolder {

        private static final AdShowGate INSTANCE = new AdShowGate();
    }

}
