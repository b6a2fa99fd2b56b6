/*
 * Keeps an ordered, doubly linked chain of ad loaders and leaves the actual load, show and
 * reporting steps to subclasses. The chain holds its head in nextLoader and its tail in
 * lastLoader. setNextLoader, appendLoader and removeLoader rewire each loader's previous and next
 * links, and the first two register this object as the loader's group. loadAsync and showAsync
 * defer work through ThreadUtils2.postToMain. After that, a guard flag on each loader makes doLoad
 * or doShow skip any loader whose flag is already set. Readiness queries walk the chain from the
 * head.
 */
package com.syvetor.gzsyhsdk.ad.chain;

import android.app.Activity;

import com.syvetor.basis.utils.threads.ThreadUtils2;
import com.syvetor.gzsyhsdk.ad.AdLoadListener;
import com.syvetor.gzsyhsdk.ad.loader.AbstractAdLoader;
import com.syvetor.gzsyhsdk.ad.core.error.ErrorInfo;
import com.syvetor.gzsyhsdk.ad.load.AdLoader;

public abstract class AbstractAdLoaderChain implements AdLoadListener {
    /**
     * Shared inputs for a chain: a session id, the AdLoader whose loaded count dispatchShow
     * increments for that session, and a listener.
     */
    public static class ChainParams{
        public String sessionId;
        public AdLoader adLoader;
        public AdLoadListener listener;
    }
    protected ChainParams params;
    /**
     * Head of the chain; null means the chain is empty, which is what isEmpty checks.
     */
    protected AbstractAdLoader nextLoader;
    /**
     * Tail of the chain, used by appendLoader to link new entries after it.
     */
    protected AbstractAdLoader lastLoader;
    protected boolean ready;
    /**
     * When true, isAvailable reports false whatever state the loaders are in.
     */
    protected boolean paused;

    public abstract void doShow(AbstractAdLoader loader);
    public abstract AbstractAdLoader obtainLoader();
    public abstract void reportSessionResult(ErrorInfo errorInfo);
    public abstract void showAd(Activity activity);
    public abstract void doLoad(AbstractAdLoader loader);
    public abstract void startLoading();

    public AbstractAdLoaderChain(ChainParams params) {
        this.params = params;
    }

    /**
     * Skips the loader if its guard flag is already set. Otherwise it marks the loader aborted
     * before calling doShow and sets the flag afterwards, so a repeated post for the same loader
     * does nothing.
     */
    private void showAndMark(AbstractAdLoader loader){
        if(loader.isHasCallBackADLoadFailed()){
            return;
        }
        loader.markLoadAborted();
        doShow(loader);
        loader.setHasCallBackADLoadFailed(true);
    }

    /**
     * True only if every loader from the head has been marked aborted, which showAndMark and
     * loadAndMark do; an empty chain yields true.
     */
    public boolean allLoadersReady(){
        AbstractAdLoader loader = nextLoader;
        while (loader != null){
            if(!loader.isLoadAborted()){
                return false;
            }
            loader = loader.getNextAdLoader();
        }
        return true;
    }

    /**
     * Moves the loader to the front; it is unlinked first, so a loader already in the chain is not
     * duplicated. Example: with A→B, setNextLoader(B) removes B (the tail becomes A), links B→A
     * and makes B the head. On an empty chain the loader becomes both head and tail.
     */
    public void setNextLoader(AbstractAdLoader loader){
        if(loader == nextLoader) {
            return;
        }
        removeLoader(loader);
        if(nextLoader != null){
            nextLoader.setPreAdLoader(loader);
            loader.setNextAdLoader(nextLoader);
        } else {
            lastLoader = loader;
        }
        nextLoader = loader;
        loader.setAdLoaderGroup(this);
    }

    /**
     * Links the loader after the current tail without checking whether it is already in the chain;
     * when the chain is non-empty, lastLoader must be set.
     */
    public void appendLoader(AbstractAdLoader loader){
        if(nextLoader == null){
            nextLoader = loader;
        } else {
            lastLoader.setNextAdLoader(loader);
            loader.setPreAdLoader(lastLoader);
        }
        lastLoader = loader;
        loader.setAdLoaderGroup(this);
    }

    public void destroy(){
        clearChain(true);
    }

    /**
     * Same guard and ordering as showAndMark, but delegates to doLoad.
     */
    private void loadAndMark(AbstractAdLoader loader){
        if (loader.isHasCallBackADLoadFailed()) {
            return;
        }
        loader.markLoadAborted();
        doLoad(loader);
        loader.setHasCallBackADLoadFailed(true);
    }

    /**
     * False when paused, or when any loader is not ready or has already finished; an empty,
     * unpaused chain counts as available.
     */
    public boolean isAvailable(){
        if(paused){
            return false;
        }
        AbstractAdLoader loader = nextLoader;
        while (loader != null){
            if(!loader.isReady()){
                return false;
            }
            if(loader.isFinished()){
                return false;
            }
            loader = loader.getNextAdLoader();
        }
        return true;
    }

    public void showAsync(final AbstractAdLoader loader){
        ThreadUtils2.postToMain(() -> showAndMark(loader));
    }

    /**
     * Counts one loaded ad against this chain's session through the shared AdLoader.
     */
    protected void dispatchShow(AbstractAdLoader showLoader){
        params.adLoader.incrementLoadedCount(params.sessionId);
    }


    /**
     * Only the head receives destroyAd, and only when isDestroy is true; in both cases the head
     * reference is dropped, so isEmpty becomes true.
     */
    public void clearChain(boolean isDestroy){
        if (nextLoader == null){
            return;
        }
        if(isDestroy){
            nextLoader.destroyAd();
        }
        nextLoader = null;
    }

    public void loadAsync(AbstractAdLoader loader){
        ThreadUtils2.postToMain(() -> loadAndMark(loader));
    }

    /**
     * A loader that is not in the chain leaves every link unchanged. Example: in A→B→C, removing B
     * links A to C, sets C's previous loader to A, and clears both of B's own links.
     */
    public void removeLoader(AbstractAdLoader loader){
        // find the loader in the chain, then unlink it from its neighbours
        AbstractAdLoader current = nextLoader;
        while (current != null && current != loader){
            current = current.getNextAdLoader();
        }
        if(current != null){
            if(current == nextLoader){
                nextLoader = current.getNextAdLoader();
            } else if(current == lastLoader){
                lastLoader = current.getPreAdLoader();
                current.getPreAdLoader().setNextAdLoader(null);
            } else {
                current.getPreAdLoader().setNextAdLoader(current.getNextAdLoader());
                current.getNextAdLoader().setPreAdLoader(current.getPreAdLoader());
            }
            current.setPreAdLoader(null);
            current.setNextAdLoader(null);
        }
    }

    public boolean isEmpty(){
        return nextLoader == null;
    }

    /**
     * True only when a head exists that reports both ready and finished.
     */
    protected boolean isNextReady(){
        return nextLoader != null && nextLoader.isReady() && nextLoader.isFinished();
    }

}
