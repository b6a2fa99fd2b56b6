/*
 * Groups WebButton entries under a numeric type, where type 1 means single mode, and reports
 * whether any member shows a badge.
 */
package com.syvetor.web.webbutton;

import java.util.List;

public class ButtonGroup {
    private int type;//1 ：单点
    private List<WebButton> buttons;

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSingleMode(){
        return type == 1;
    }

    public List<WebButton> getButtons() {
        return buttons;
    }

    public int getType() {
        return type;
    }

    /**
     * Stops at the first button whose badge equals BADGE_SHOW and returns false for an empty list;
     * buttons must be set first.
     */
    public boolean hasAnyBadge(){
        for (WebButton button : buttons){
            if (button.hasBadge()){
                return true;
            }
        }
        return false;
    }

    public void setButtons(List<WebButton> buttons) {
        this.buttons = buttons;
    }
}
