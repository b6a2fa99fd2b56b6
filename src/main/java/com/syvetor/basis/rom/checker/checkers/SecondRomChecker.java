/*
 * Matches on the ro.mi.os.version.name property and reports the same Rom constant as
 * FirstRomChecker. It has no manufacturer fallback.
 */
package com.syvetor.basis.rom.checker.checkers;

import com.syvetor.basis.rom.checker.Rom;

/**
 * 描述：识别 MIUI 的后继系统（HyperOS），归入 MIUI
 */
public class SecondRomChecker extends RomChecker {

    @Override
    public Rom getRom() {
        return Rom.MIUI;
    }

    @Override
    protected String versionProperty() {
        return "ro.mi.os.version.name";
    }
}
