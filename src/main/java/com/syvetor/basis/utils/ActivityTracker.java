/*
 * Keeps a synchronized list of weak references to activities, ordered by when each was last
 * created or resumed, so the tail is the most recent. Lifecycle callbacks feed onCreated,
 * onResumed and onDestroyed. getTopActivity walks back from the tail and skips activities that
 * have been collected or are finishing.
 */
package com.syvetor.basis.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * 描述：记录存活的页面，给出最上层的页面（由页面生命周期回调喂入）
 */
public class ActivityTracker {

    private static final ActivityTracker INSTANCE = new ActivityTracker();

    private final LinkedList<WeakReference<Activity>> activities = new LinkedList<>();

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void onCreated(Activity activity) {
        // Removing first keeps each activity in the list at most once and moves a resumed activity
        // to the tail. For example, a list of A then B becomes B then A when A resumes.
        remove(activity);
        activities.addLast(new WeakReference<>(activity));
    }

    public synchronized void onResumed(Activity activity) {
        remove(activity);
        activities.addLast(new WeakReference<>(activity));
    }

    public synchronized void onDestroyed(Activity activity) {
        remove(activity);
    }

    /**
     * 最上层且未结束的页面，没有时为 null
     */
    public synchronized Activity getTopActivity() {
        Iterator<WeakReference<Activity>> it = activities.descendingIterator();
        while (it.hasNext()) {
            Activity activity = it.next().get();
            if (activity != null && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    private void remove(Activity activity) {
        Iterator<WeakReference<Activity>> it = activities.iterator();
        while (it.hasNext()) {
            Activity item = it.next().get();
            // The same pass also prunes references whose activity has been collected, so dead
            // entries do not pile up.
            if (item == null || item == activity) {
                it.remove();
            }
        }
    }
}
