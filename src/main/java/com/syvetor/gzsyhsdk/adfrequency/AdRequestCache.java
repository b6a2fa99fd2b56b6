/*
 * Deduplicates ad load requests that share a placement id. load hands each request to a single
 * background thread, so the checks and updates in doLoad run one at a time in call order. The
 * callback gets true when the request is covered by a load already in progress, and false
 * otherwise. A shared-pool loader registers under its placement in workerMap with a list of
 * waiting loaders. When its load ends, each waiter is asked to preload on the main thread. Other
 * loaders either join that list or mark their placement in pendingKeys until their own listener
 * clears it.
 */
package com.syvetor.gzsyhsdk.adfrequency;

import android.text.TextUtils;

import com.syvetor.basis.callback.Callback;
import com.syvetor.basis.utils.threads.ThreadUtils2;
import com.syvetor.gzsyhsdk.ad.SimpleAdListener;
import com.syvetor.gzsyhsdk.adcache.AdHolderCache;
import com.syvetor.gzsyhsdk.ad.core.error.ErrorInfo;
import com.syvetor.gzsyhsdk.ad.load.AdLoader;
import com.syvetor.vipgift.StringDecryptor;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 广告请求缓存
 **/
public class AdRequestCache {

    /**
     * One thread means two doLoad calls never interleave their check-then-put on the maps.
     * Listener callbacks do not go through this executor, which is why the collections are
     * concurrent.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Maps a placement id to an inner map from the active shared-pool loader's key to the keys
     * waiting on it. In the shared-pool path, a non-empty inner map means a load for that
     * placement is running.
     */
    private final ConcurrentHashMap<String, ConcurrentHashMap<WorkerKey, CopyOnWriteArrayList<WorkerKey>>> workerMap = new ConcurrentHashMap<>();

    /**
     * Holds placement ids whose non-shared-pool load has started but not yet reported success or
     * failure. Only the shared-pool branch reads it.
     */
    private final CopyOnWriteArrayList<String> pendingKeys = new CopyOnWriteArrayList<>();

    /**
     * Returns the first non-null waiting list among the keys for the loader's placement, or null
     * if there is no entry. The shared-pool path puts at most one key into an empty inner map, so
     * this is normally that key's list.
     */
    private List<WorkerKey> findWaiters(AdLoader adWorker) {
        final String placementId = adWorker.getPlacementId();
        if (placementId == null) {
            return null;
        }
        if (workerMap.containsKey(placementId)) {
            ConcurrentHashMap<WorkerKey, CopyOnWriteArrayList<WorkerKey>> map = workerMap.get(placementId);
            if (map != null && !map.isEmpty()) {
                for (WorkerKey key : map.keySet()) {
                    CopyOnWriteArrayList<WorkerKey> list = map.get(key);
                    if (list != null) {
                        return list;
                    }
                }
            }
        }
        return null;
    }

    /**
     * The holder class is initialised on the first call, which creates the single instance lazily
     * under the JVM's class-init locking.
     */
    public static AdRequestCache getInstance() {
        return InstanceHolder.instance;
    }

    private void doLoad(final AdLoader adWorker, Callback<Boolean> callback) {
        final String placementId = adWorker.getPlacementId();
        // With a null or empty placement id nothing is tracked, and the callback reports false.
        if (TextUtils.isEmpty(placementId)) {
            callback.onResult(false);
            return;
        }
        ConcurrentHashMap<WorkerKey, CopyOnWriteArrayList<WorkerKey>> map;
        // WorkerKey equality follows the loader, so the same loader requested twice maps to the
        // same key.
        WorkerKey key = new WorkerKey();
        key.worker = adWorker;


        if (adWorker.isSharedPoolEnabled()) {

            // A placement already loading through the non-shared path counts as covered, so this
            // request is answered true without registering.
            if (pendingKeys.contains(placementId)) {

                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String _type = adWorker.getPlacementId() + StringDecryptor.decrypt(new byte[]{}, new byte[]{});

                //如果正在加载中，也算符合条件
                callback.onResult(true);
                return;
            }

            //加载
            if (workerMap.containsKey(placementId)) {
                // A listener can remove the entry between containsKey and get, so get may return
                // null here.
                map = workerMap.get(placementId);
                if (map == null) {
                    map = new ConcurrentHashMap<>();
                }

            } else {
                map = new ConcurrentHashMap<>();
                workerMap.put(placementId, map);
            }
            // An earlier shared-pool loader for this placement has not finished yet.
            if (!map.isEmpty()) {
                //同一广告位已在加载
                callback.onResult(true);
                return;
            }
            // The key is registered before the listener is attached and before the callback fires,
            // so any later request for this placement sees a non-empty map.
            map.put(key, new CopyOnWriteArrayList<>());
            key.worker.addListener(new LoadTask(adWorker) {
                @Override
                public void onAdLoaded() {

                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    String type = adWorker.getPlacementId() + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    // On success the loaded loader is handed to AdHolderCache before the waiters
                    // are woken.
                    AdHolderCache.getInstance()
                            .put(key.worker);
                    //预加载其他没有预加载成功的worker
                    List<WorkerKey> list = findWaiters(adWorker);
                    if (list == null) {
                        return;
                    }
                    // Each waiter gets its own main-thread preload post; for example, two queued
                    // loaders produce two posts.
                    for (WorkerKey wk : list) {
                        ThreadUtils2.postToMain(() -> wk.worker.preload());
                    }
                    // Dropping the placement lets the next shared-pool request start a fresh load
                    // instead of being answered true.
                    workerMap.remove(adWorker.getPlacementId());
                }

                @Override
                public void onAdFailed(ErrorInfo errorInfo) {
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    String info = adWorker.getPlacementId() + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    List<WorkerKey> list = findWaiters(adWorker);
                    if (list == null) {
                        return;
                    }
                    for (WorkerKey wk : list) {
                        ThreadUtils2.postToMain(() -> wk.worker.preload());
                    }
                    workerMap.remove(adWorker.getPlacementId());
                }
            });
            // False tells the caller that this loader is the one doing the load.
            callback.onResult(false);
            return;
        }

        //同一广告位已在加载时，加入等待列表
        if (workerMap.containsKey(placementId)) {
            map = workerMap.get(placementId);
            if (map != null && !map.isEmpty()) {
                Iterator<WorkerKey> iterator = map.keySet().iterator();
                if (iterator.hasNext()) {
                    WorkerKey next = iterator.next();
                    CopyOnWriteArrayList<WorkerKey> workerKeys = map.get(next);
                    if (workerKeys == null) {
                        workerKeys = new CopyOnWriteArrayList<>();
                        map.put(next, workerKeys);
                    }
                    workerKeys.add(key);
                    callback.onResult(true);
                    return;
                }
            }
        }

        //监听结果
        key.worker.addListener(new LoadTask(adWorker) {
            @Override
            public void onAdLoaded() {

                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String msg = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + pendingKeys;
                pendingKeys.remove(placementId);
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String afterMsg = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + pendingKeys;

            }

            @Override
            public void onAdFailed(ErrorInfo errorInfo) {
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String error = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + pendingKeys;
                pendingKeys.remove(placementId);
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String afterError = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + pendingKeys;

            }
        });
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        final String msg = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + pendingKeys;
        // The list keeps duplicates, so two loads of one placement add two entries, and each
        // listener removes one of them.
        pendingKeys.add(placementId);
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        final String afterMsg = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + pendingKeys;

        callback.onResult(false);
    }

    /**
     * Returns at once; the callback runs later on the executor's thread.
     */
    public void load(AdLoader adWorker, Callback<Boolean> callback) {
        executor.execute(() -> doLoad(adWorker, callback));
    }

    /**
     * Carries the loader for the anonymous subclasses, which supply the success and failure
     * behaviour.
     */
    static private class LoadTask extends SimpleAdListener {
        final AdLoader worker;

        public LoadTask(AdLoader adWorker) {
            this.worker = adWorker;
        }
    }

    static private class InstanceHolder {
        private static final AdRequestCache instance = new AdRequestCache();
    }

    /**
     * Hash and equality delegate to the loader, so worker must be set before the key is used in a
     * map.
     */
    static private class WorkerKey {
        private AdLoader worker;

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof WorkerKey)) {
                return false;
            }
            WorkerKey wk = (WorkerKey) obj;
            return worker.equals(wk.worker);
        }

        @Override
        public int hashCode() {
            return worker.hashCode();
        }
    }

}
