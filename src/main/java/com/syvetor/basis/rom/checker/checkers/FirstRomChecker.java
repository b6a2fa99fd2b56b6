/*
 * Matches on the ro.miui.ui.version.name property and shares its Rom constant with
 * SecondRomChecker. The fallback accepts one name, compared with the manufacturer or brand and
 * ignoring case.
 */
package com.syvetor.basis.rom.checker.checkers;

import com.syvetor.basis.rom.checker.Rom;

/**
 * 描述：识别 MIUI
 */
public class FirstRomChecker extends RomChecker {

    @Override
    public Rom getRom() {
        return Rom.MIUI;
    }

    @Override
    protected String versionProperty() {
        return "ro.miui.ui.version.name";
    }

    @Override
    protected String[] manufacturers() {
        return new String[]{"xiaomi"};
    }
}
