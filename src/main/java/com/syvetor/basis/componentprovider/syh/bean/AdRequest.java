/*
 * Mutable description of a single ad request. Callers fill it through setters before handing it to
 * the ad layer, which reads the context, position, container and listener back out. Each instance
 * draws its own random session id when created, so requests with identical settings still carry
 * distinct ids.
 */
package com.syvetor.basis.componentprovider.syh.bean;

import android.content.Context;
import android.view.ViewGroup;

import com.syvetor.basis.componentprovider.syh.AdInfo2;

import org.json.JSONObject;

import java.util.UUID;

/**
 * 描述：一次广告请求：广告位、容器、监听与附加配置
 */
public class AdRequest {
    /**
     * Generated once per instance with no setter, so callbacks and logs for the same request can
     * be matched by it.
     */
    private final String sessionId = UUID.randomUUID().toString();
    private Context context;
    private String positionId;
    /**
     * Kept apart from positionId, which loadAd fills from the caller's label; this one starts null
     * until set.
     */
    private String resolvedPositionId;
    private ViewGroup bannerContainer;
    /**
     * loadAdByRequest assigns the caller's AdInfo2 here before loading, because the controller
     * reports results through this field.
     */
    private AdInfo2 listener;
    private JSONObject extras;
    private String adTag;
    private String pageKey;
    /**
     * These boolean flags start as false until a setter changes them.
     */
    private boolean enabled;
    private boolean backKeyDialogEnabled;
    private boolean closedByBack;

    public String getSessionId() {
        return sessionId;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getResolvedPositionId() {
        return resolvedPositionId;
    }

    public void setResolvedPositionId(String resolvedPositionId) {
        this.resolvedPositionId = resolvedPositionId;
    }

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    public void setBannerContainer(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
    }

    public AdInfo2 getListener() {
        return listener;
    }

    public void setListener(AdInfo2 listener) {
        this.listener = listener;
    }

    public JSONObject getExtras() {
        return extras;
    }

    public void setExtras(JSONObject extras) {
        this.extras = extras;
    }


    public void setAdTag(String adTag) {
        this.adTag = adTag;
    }

    public String getPageKey() {
        return pageKey;
    }


    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isBackKeyDialogEnabled() {
        return backKeyDialogEnabled;
    }


    public void setClosedByBack(boolean closedByBack) {
        this.closedByBack = closedByBack;
    }
}
