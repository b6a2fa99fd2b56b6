/*
 * Holds two parts of an action bar setup: a list of ActionBarItem entries and an ActionBarHideInfo
 * that carries its own item list and icon. The setters keep the given references as they are.
 */
package com.syvetor.web.actionbar;

import java.util.ArrayList;

public class ActionBarConfig {
    private ArrayList<ActionBarItem> normalList;
    private ActionBarHideInfo hideInfo;

    public void setHideInfo(ActionBarHideInfo hideInfo) {
        this.hideInfo = hideInfo;
    }

    public ActionBarHideInfo getHideInfo() {
        return hideInfo;
    }

    public ArrayList<ActionBarItem> getNormalList() {
        return normalList;
    }

    public void setNormalList(ArrayList<ActionBarItem> normalList) {
        this.normalList = normalList;
    }
}
