/*
 * Plain holder for a video count and a history string, with no logic.
 */
package com.syvetor.basis.componentprovider.syh;

/**
 * 描述：广告层统计的视频观看次数与历史 eCPM
 */
public class SyhConfigInfo {
    public long videoTimes;
    public String ecpmHistory;
}
