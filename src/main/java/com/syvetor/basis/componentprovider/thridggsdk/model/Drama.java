/*
 * Plain data holder for one drama entry that fastjson fills from JSON and writes back to JSON,
 * each public field bound by its @JSONField name. The untyped csjDrama field holds an SDK object
 * under the key csjDPDrama. copy builds a fresh entry whose position starts again at 1, and
 * toString prints most of the fields as text.
 */
package com.syvetor.basis.componentprovider.thridggsdk.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.vipgift.StringDecryptor;

public class Drama {

    @JSONField(name = "id")
    public String id;

    @JSONField(name = "title")
    public String title;

    @JSONField(name = "coverImage")
    public String coverImage;

    /**
     * Defaults to STATE_NONE (0) when the JSON has no status key; STATE_ACTIVE (1) is the only
     * other value declared here.
     */
    @JSONField(name = "status")
    public int status = STATE_NONE;

    @JSONField(name = "total")
    public int total;

    /**
     * Defaults to 1, the same value copy resets it to, so a new or copied entry starts at position
     * 1.
     */
    @JSONField(name = "current")
    public int current = 1;

    @JSONField(name = "type")
    public String type;

    /**
     * 描述
     */
    @JSONField(name = "desc")
    public String desc;

    /**
     * 剧本名称
     */
    @JSONField(name = "scriptName")
    public String scriptName;

    /**
     * 剧本作者
     */
    @JSONField(name = "scriptAuthor")
    public String scriptAuthor;

    /**
     * 穿山甲短剧Drama
     */
    @JSONField(name = "csjDPDrama")
    public Object csjDrama;


    public static final int STATE_NONE = 0;
    public static final int STATE_ACTIVE = 1;


    /**
     * 复制一份，current重置为1
     */
    public static Drama copy(Drama drama) {
        // Copies field by field, and a null drama throws NullPointerException. Every field except
        // current is taken over as is, and csjDrama ends up as the same object reference, not a
        // duplicate.
        Drama copy = new Drama();
        copy.id = drama.id;
        copy.title = drama.title;
        copy.coverImage = drama.coverImage;
        copy.status = drama.status;
        copy.total = drama.total;
        copy.current = 1;
        copy.type = drama.type;
        copy.desc = drama.desc;
        copy.scriptName = drama.scriptName;
        copy.scriptAuthor = drama.scriptAuthor;
        copy.csjDrama = drama.csjDrama;
        return copy;
    }

    @Override
    public String toString() {
        // Joins labels from StringDecryptor.decrypt with the field values. csjDrama is left out,
        // and null fields print as the text null.
        return StringDecryptor.decrypt(new byte[]{},new byte[]{}) +id +
                StringDecryptor.decrypt(new byte[]{},new byte[]{}) + title + '\'' +
                StringDecryptor.decrypt(new byte[]{},new byte[]{}) + coverImage + '\'' +
                StringDecryptor.decrypt(new byte[]{},new byte[]{}) + status +
                StringDecryptor.decrypt(new byte[]{},new byte[]{}) + total +
                StringDecryptor.decrypt(new byte[]{},new byte[]{}) + current +
                StringDecryptor.decrypt(new byte[]{},new byte[]{}) + type + '\'' +
                StringDecryptor.decrypt(new byte[]{},new byte[]{}) + desc + '\'' +
                StringDecryptor.decrypt(new byte[]{},new byte[]{}) + scriptName + '\'' +
                StringDecryptor.decrypt(new byte[]{},new byte[]{}) + scriptAuthor + '\'' +
                '}';
    }
}
