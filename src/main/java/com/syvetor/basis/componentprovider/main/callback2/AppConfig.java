/*
 * A plain config holder that fastjson fills by the key named in each JSONField annotation rather
 * than by the Java field name. Unlisted keys are ignored, and absent keys leave field defaults.
 */
package com.syvetor.basis.componentprovider.main.callback2;

import com.alibaba.fastjson.annotation.JSONField;

public class AppConfig {

    @JSONField(name = "isCloseAd")
    public boolean closeAd;

    @JSONField(name = "isDelayLoad")
    public boolean delayLoad;

    /**
     * The JSON key differs from the field name, so renaming the field is harmless but changing the
     * annotation breaks parsing.
     */
    @JSONField(name = "pageUrlArraignmentHead")
    public String pageUrlHead;
    @JSONField(name = "gamePageUrl")
    public String gamePageUrl;

    @JSONField(name = "logoffStatus")
    public int logoffStatus;

    @JSONField(name = "logoffTime")
    public long logoffTime;

    @JSONField(name = "logoffCountdown")
    public int logoffCountdown;

    @JSONField(name = "callbackPopIntervalSec")
    public int callbackPopIntervalSec;

    /**
     * Starts at -1 rather than 0, so a payload without this key leaves -1 in place.
     */
    @JSONField(name = "backAdInterval")
    public int backAdInterval = -1;



    @JSONField(name = "openOuterAd")
    public boolean openOuterAd;

    @JSONField(name = "openKeepAlive")
    public boolean openKeepAlive;

    @JSONField(name = "mainScreenSwitch")
    public boolean mainScreenSwitch;

}
