/*
 * Describes one web button by its type, text, src and javascript strings plus a badge state, which
 * is stored in redDot and read and written through getBadge and setBadge.
 */
package com.syvetor.web.webbutton;

public class WebButton {
    public final static int BADGE_NONE = 0;
    public final static int BADGE_SHOW = 1;
    public final static int BADGE_DOT = 2;

    private int type;
    private String text;
    private String src;
    private String javascript;
    private int redDot;

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public String getJavascript() {
        return javascript;
    }

    /**
     * Sets the badge back to BADGE_NONE, whose value is 0.
     */
    public void resetBadge(){
        this.redDot = 0;
    }

    public int getType() {
        return type;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public int getBadge() {
        return redDot;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Only BADGE_SHOW counts here, so BADGE_DOT (2) or any other value gives false, and
     * ButtonGroup.hasAnyBadge uses this test.
     */
    public boolean hasBadge(){
        return this.redDot == BADGE_SHOW;
    }

    public void setJavascript(String javascript) {
        this.javascript = javascript;
    }

    public String getSrc() {
        return src;
    }

    /**
     * Any int is stored unchanged, including values outside the three BADGE_ constants.
     */
    public void setBadge(int redDot) {
        this.redDot = redDot;
    }
}
