/*
 * Holds a content position. The id and name are fixed at construction, while title, subTitle and
 * imageUrls are public mutable fields that stay null until assigned.
 */
package com.syvetor.basis.componentprovider.thridggsdk.model;

import java.util.List;

public class ContentPosition {

    public final String contentPosId;
    public final String contentPosName;

    public String title;
    public String subTitle;
    public List<String> imageUrls;

    public ContentPosition(String contentPosId, String contentPosName) {
        this.contentPosId = contentPosId;
        this.contentPosName = contentPosName;
    }

    /**
     * Behaves exactly like the constructor and does no validation, so null arguments are stored as
     * given.
     */
    public static ContentPosition create(String contentPosId, String contentPosName) {
        return new ContentPosition(contentPosId, contentPosName);
    }

}
