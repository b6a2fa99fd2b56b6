/*
 * A drama-detail bean that fastjson fills through the JSONField key names. copyOf builds a
 * detached copy of the scalar and string fields, and toString renders all eleven fields into one
 * labelled string. The tubeDetailParam field takes no part in the copy, so code that needs it must
 * read it from the source instance.
 */
package com.syvetor.basis.componentprovider.thridggsdk.drama.ks;

import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.vipgift.StringDecryptor;

public class KsDramaDetail {

    @JSONField(name = "authorId")
    public String authorId;

    @JSONField(name = "authorName")
    public String authorName;

    /**
     * Kept as a long, unlike the String-typed authorId, so JSON ids beyond the int range still
     * fit.
     */
    @JSONField(name = "tubeId")
    public long tubeId;

    @JSONField(name = "tubeName")
    public String tubeName;

    @JSONField(name = "totalEpisodeCount")
    public int totalEpisodeCount;

    @JSONField(name = "playCount")
    public long playCount;

    @JSONField(name = "coverUrl")
    public String coverUrl;

    /**
     * The JSON key isFinished maps onto the field finished; the annotation keeps the two in step.
     */
    @JSONField(name = "isFinished")
    public boolean finished;

    @JSONField(name = "freeEpisodeCount")
    public int freeEpisodeCount;

    @JSONField(name = "unlockEpisodeCount")
    public int unlockEpisodeCount;

    /**
     * Typed as Object, so it holds whatever value fastjson produces for this key. copyOf does not
     * carry it over.
     */
    @JSONField(name = "kSTubeDetailParam")
    public Object tubeDetailParam;

    // copies every field except tubeDetailParam
    public static KsDramaDetail copyOf(KsDramaDetail sdk) {
        // String references are shared, which is harmless because String is immutable.
        // result.tubeDetailParam keeps its default null. A null sdk throws NullPointerException at
        // the first field read below.
        KsDramaDetail result = new KsDramaDetail();
        result.authorId = sdk.authorId;
        result.authorName = sdk.authorName;
        result.tubeId = sdk.tubeId;
        result.tubeName = sdk.tubeName;
        result.totalEpisodeCount = sdk.totalEpisodeCount;
        result.playCount = sdk.playCount;
        result.coverUrl = sdk.coverUrl;
        result.finished = sdk.finished;
        result.freeEpisodeCount = sdk.freeEpisodeCount;
        result.unlockEpisodeCount = sdk.unlockEpisodeCount;
        return result;
    }

    /**
     * Each field value is appended after a label returned by StringDecryptor.decrypt. All four
     * String fields are closed with a single quote, and a final '}' ends the text. Null String
     * fields print as the text null.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append(StringDecryptor.decrypt(new byte[] {}, new byte[] {})).append(authorId).append('\'');
        sb.append(StringDecryptor.decrypt(new byte[] {}, new byte[] {})).append(authorName).append('\'');
        sb.append(StringDecryptor.decrypt(new byte[] {}, new byte[] {})).append(tubeId);
        sb.append(StringDecryptor.decrypt(new byte[] {}, new byte[] {})).append(tubeName).append('\'');
        sb.append(StringDecryptor.decrypt(new byte[] {}, new byte[] {})).append(totalEpisodeCount);
        sb.append(StringDecryptor.decrypt(new byte[] {}, new byte[] {})).append(playCount);
        sb.append(StringDecryptor.decrypt(new byte[] {}, new byte[] {})).append(coverUrl).append('\'');
        sb.append(StringDecryptor.decrypt(new byte[] {}, new byte[] {})).append(finished);
        sb.append(StringDecryptor.decrypt(new byte[] {}, new byte[] {})).append(freeEpisodeCount);
        sb.append(StringDecryptor.decrypt(new byte[] {}, new byte[] {})).append(unlockEpisodeCount);
        // append(Object) uses the object's toString, or the text null when the field is unset. A
        // copy made by copyOf, for example, always prints null here.
        sb.append(StringDecryptor.decrypt(new byte[] {}, new byte[] {})).append(tubeDetailParam);
        sb.append('}');
        return sb.toString();
    }
}
