/*
 * Pairs an icon string with a second list of ActionBarItem entries; ActionBarConfig reaches it
 * through its hideInfo field, and the setters keep the given references.
 */
package com.syvetor.web.actionbar;

import java.util.ArrayList;

public class ActionBarHideInfo {
    private String icon;
    private ArrayList<ActionBarItem> hideList;

    public void setHideList(ArrayList<ActionBarItem> hideList) {
        this.hideList = hideList;
    }

    public ArrayList<ActionBarItem> getHideList() {
        return hideList;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
