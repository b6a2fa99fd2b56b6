/*
 * Matches on the ro.build.version.opporom property and shares its Rom constant with
 * SixthRomChecker. detectFallback accepts any of three names, compared with the manufacturer or
 * brand and ignoring case.
 */
package com.syvetor.basis.rom.checker.checkers;

import com.syvetor.basis.rom.checker.Rom;

/**
 * 描述：识别 ColorOS
 */
public class FifthRomChecker extends RomChecker {

    @Override
    public Rom getRom() {
        return Rom.ColorOS;
    }

    @Override
    protected String versionProperty() {
        return "ro.build.version.opporom";
    }

    @Override
    protected String[] manufacturers() {
        return new String[]{"oppo", "realme", "oneplus"};
    }
}
