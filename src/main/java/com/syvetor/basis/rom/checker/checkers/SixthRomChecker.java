/*
 * Matches on the ro.build.version.oplusrom property and reports the same Rom constant as
 * FifthRomChecker. It has no manufacturer fallback.
 */
package com.syvetor.basis.rom.checker.checkers;

import com.syvetor.basis.rom.checker.Rom;

/**
 * 描述：识别新版 ColorOS，归入 ColorOS
 */
public class SixthRomChecker extends RomChecker {

    @Override
    public Rom getRom() {
        return Rom.ColorOS;
    }

    @Override
    protected String versionProperty() {
        return "ro.build.version.oplusrom";
    }
}
