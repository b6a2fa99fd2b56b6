/*
 * Holds three strings, action, icon and name, for one entry in the item lists of ActionBarConfig
 * and ActionBarHideInfo; no field is checked or defaulted, so each may be null.
 */
package com.syvetor.web.actionbar;

public class ActionBarItem {
    private String action;
    private String icon;
    private String name;

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public String getAction() {
        return action;
    }

    public String getIcon() {
        return icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
