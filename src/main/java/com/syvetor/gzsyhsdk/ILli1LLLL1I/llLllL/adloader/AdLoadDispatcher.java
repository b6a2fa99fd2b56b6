/*
 * Turns a loaded ad object into a deferred task that fills its AdStats with event data. dispatchAd
 * reads the loader's AdStats and ad type, and the stats' adUnitId picks one of four parser
 * families. Four static maps, filled once in the static block and read on every call, hold the
 * parsers for each family, keyed by AType. The chosen parser reflectively searches the ad for a
 * matched value, and a Runnable that calls the parser's fill method on that value is handed to the
 * callback. When no parser or value is found, or anything throws, the callback gets null instead.
 */
package com.syvetor.gzsyhsdk.ILli1LLLL1I.llLllL.adloader;

import com.syvetor.basis.callback.Callback;
import com.syvetor.gzsyhsdk.adevent.handler.AdInfoEventParser;
import com.syvetor.gzsyhsdk.adevent.handler.AdInfoMatcher;
import com.syvetor.gzsyhsdk.adevent.handler.AdInfoTraceParser;
import com.syvetor.gzsyhsdk.adevent.handler.AdTemplateChecker;
import com.syvetor.gzsyhsdk.adevent.handler.AdTemplateEventParser;
import com.syvetor.gzsyhsdk.adevent.handler.AdTemplateMatcher;
import com.syvetor.gzsyhsdk.adevent.handler.DefaultReflectiveSearcher;
import com.syvetor.gzsyhsdk.adevent.handler.JsonEventBinder;
import com.syvetor.gzsyhsdk.adevent.handler.JsonEventBinderAlt;
import com.syvetor.gzsyhsdk.adevent.handler.JsonEventBinderB;
import com.syvetor.gzsyhsdk.adevent.handler.JsonEventParser;
import com.syvetor.gzsyhsdk.adevent.handler.JsonEventParser2;
import com.syvetor.gzsyhsdk.adevent.handler.JsonEventParserA;
import com.syvetor.gzsyhsdk.adevent.handler.JsonEventParserB;
import com.syvetor.gzsyhsdk.adevent.handler.JsonEventParserC;
import com.syvetor.gzsyhsdk.adevent.handler.JsonEventParserLeaf;
import com.syvetor.gzsyhsdk.adevent.handler.JsonFieldParser;
import com.syvetor.gzsyhsdk.adevent.handler.JsonResponseParser;
import com.syvetor.gzsyhsdk.adevent.handler.JsonTitleParser;
import com.syvetor.gzsyhsdk.adevent.handler.ObjectEventParser;
import com.syvetor.gzsyhsdk.adevent.handler.ObjectEventRouter;
import com.syvetor.gzsyhsdk.adevent.handler.ObjectFindParserImpl;
import com.syvetor.gzsyhsdk.adevent.handler.ObjectJsonParser;
import com.syvetor.gzsyhsdk.adevent.handler.ObjectParserB;
import com.syvetor.gzsyhsdk.adevent.handler.ReflectiveSearcher;
import com.syvetor.gzsyhsdk.adevent.handler.SdkEventBinder;
import com.syvetor.gzsyhsdk.ad.loader.AbstractAdLoader;
import com.syvetor.gzsyhsdk.adevent.handler.SimpleEventHandler;
import com.syvetor.gzsyhsdk.adstats.AdStats;
import com.syvetor.gzsyhsdk.load.atype.AType;
import com.syvetor.vipgift.StringDecryptor;
import com.kwad.sdk.core.response.model.AdInfo;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Holds no instance state, so any instance gives the same results. All instances share the static
 * maps, which are only read after class initialisation.
 */
public class AdLoadDispatcher {

    /**
     * Parsers whose search result is turned into an AdInfo before filling. There is no BANNER
     * entry, so a banner ad in this branch ends with a null callback.
     */
    private static final HashMap<AType, AdInfoEventParser<?>> adInfoLoaders = new HashMap<>();
    /**
     * Parsers whose matched value is cast to JSONObject. This is the only map here that covers all
     * six ad types filled in below.
     */
    private static final HashMap<AType, JsonEventParser<JSONObject>> jsonLoaders;
    private static final HashMap<AType, JsonEventParser2> typedLoaders;
    /**
     * Holds only the SPLASH parser, and objectLoaders has no SPLASH entry. So for any one type at
     * most one of the two maps returns a parser in the third branch.
     */
    private static final HashMap<AType, JsonResponseParser<Object>> splashLoaders = new HashMap<>();
    private static final HashMap<AType, JsonResponseParser<Object>> objectLoaders = new HashMap<>();

    static {
        adInfoLoaders.put(AType.INTERSTITIAL, new AdTemplateMatcher());
        adInfoLoaders.put(AType.SPLASH, new AdTemplateChecker());
        adInfoLoaders.put(AType.INFO_FLOW, new AdInfoMatcher());
        adInfoLoaders.put(AType.REWARD, new AdInfoTraceParser());
        adInfoLoaders.put(AType.FULL_VIDEO, new AdTemplateEventParser());
        
        // Populate objectLoaders and splashLoaders
        objectLoaders.put(AType.REWARD, new ObjectEventParser());
        objectLoaders.put(AType.FULL_VIDEO, new DefaultReflectiveSearcher());
        splashLoaders.put(AType.SPLASH, new ObjectEventRouter());
        objectLoaders.put(AType.INFO_FLOW, new ObjectJsonParser());
        objectLoaders.put(AType.BANNER, new SimpleEventHandler());
        objectLoaders.put(AType.INTERSTITIAL, new ObjectParserB());
        
        // Populate jsonLoaders
        jsonLoaders = new HashMap<>();
        jsonLoaders.put(AType.REWARD, new JsonFieldParser());
        jsonLoaders.put(AType.INTERSTITIAL, new JsonEventParserA());
        jsonLoaders.put(AType.FULL_VIDEO, new JsonEventParserC());
        jsonLoaders.put(AType.SPLASH, new JsonTitleParser());
        jsonLoaders.put(AType.BANNER, new JsonEventParserB());
        jsonLoaders.put(AType.INFO_FLOW, new JsonEventParserLeaf());
        
        // Populate typedLoaders
        typedLoaders = new HashMap<>();
        typedLoaders.put(AType.INTERSTITIAL, new JsonEventBinderAlt());
        typedLoaders.put(AType.SPLASH, new JsonEventBinder());
        typedLoaders.put(AType.REWARD, new JsonEventBinderB());
        typedLoaders.put(AType.INFO_FLOW, new ObjectFindParserImpl());
        typedLoaders.put(AType.FULL_VIDEO, new SdkEventBinder());
    }

    /* 将广告对象的事件回调，填充到AdStats */
    public void dispatchAd(Object ad, AbstractAdLoader adLoader, Callback<Runnable> callback) {
        try {
            AdStats stats = adLoader.getAdStats();
            AType type = adLoader.getAdType();

            // The branches compare adUnitId with decrypted strings in order, and only the first
            // match runs. If adUnitId matches none of them, control drops to the null callback.
            if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(stats.adUnitId)) {
                AdInfoEventParser parser = adInfoLoaders.get(type);
                if (parser != null) {
                    ReflectiveSearcher.SearchRecord record = parser.search(ad);
                    // Both the record and its matched value must be non-null before extractAdInfo
                    // is tried. A null AdInfo also falls through to the null callback.
                    if (record != null && record.matchedValue != null) {
                        AdInfo adInfo = AdInfoEventParser.extractAdInfo(record);
                        if (adInfo != null) {
                            // The lambda captures adInfo and stats now, but fillEventData runs
                            // only when the callback invokes it.
                            callback.onResult(() -> parser.fillEventData(adInfo, stats));
                            return;
                        }
                    }
                }
            } else if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(stats.adUnitId)) {
                JsonEventParser<JSONObject> parser = jsonLoaders.get(type);
                if (parser != null) {
                    ReflectiveSearcher.SearchRecord record = parser.search(ad);
                    if (record != null) {
                        // The cast assumes these parsers store a JSONObject as the matched value.
                        // Any other type throws ClassCastException, which the catch turns into a
                        // null result.
                        JSONObject json = (JSONObject) record.matchedValue;
                        if (json != null) {
                            callback.onResult(() -> parser.fillEventData(json, stats));
                            return;
                        }
                    }
                }
            } else if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(stats.adUnitId)) {
                JsonResponseParser<Object> splashParser = splashLoaders.get(type);
                JsonResponseParser<Object> objParser = objectLoaders.get(type);
                
                // The splash parser is tried first. Example: for SPLASH, objParser is null and
                // only this block can succeed; for REWARD, splashParser is null and the next block
                // runs.
                if (splashParser != null) {
                    ReflectiveSearcher.SearchRecord record = splashParser.search(ad);
                    if (record != null) {
                        Object matched = record.matchedValue;
                        if (matched != null) {
                            callback.onResult(() -> splashParser.fillEvent(matched, stats));
                            return;
                        }
                    }
                }
                if (objParser != null) {
                    ReflectiveSearcher.SearchRecord record = objParser.search(ad);
                    if (record != null) {
                        Object matched = record.matchedValue;
                        if (matched != null) {
                            callback.onResult(() -> objParser.fillEvent(matched, stats));
                            return;
                        }
                    }
                }
            } else if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(stats.adUnitId)) {
                JsonEventParser2 parser = typedLoaders.get(type);
                if (parser != null) {
                    // Here neither the record nor the JSON is checked for null before use. A null
                    // record throws, and the catch routes it to the null callback, while a null
                    // JSON is passed on to parseEvent.
                    JSONObject json = (JSONObject) parser.search(ad).matchedValue;
                    callback.onResult(() -> parser.parseEvent(json, stats));
                    return;
                }
            }
        } catch (Exception e) {
            // Ignore
        }
        // Reached on every failure path: unknown unit id, a missing parser, an empty search, or a
        // swallowed exception.
        callback.onResult(null);
    }
}
