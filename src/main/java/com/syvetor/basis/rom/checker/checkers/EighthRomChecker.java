/*
 * Matches on the ro.vivo.os.build.display.id property and reports the same Rom constant as
 * SeventhRomChecker. Its manufacturer list is empty, so detectFallback always returns false.
 */
package com.syvetor.basis.rom.checker.checkers;

import com.syvetor.basis.rom.checker.Rom;

/**
 * 描述：识别 vivo 的新版系统，归入 FuntouchOS
 */
public class EighthRomChecker extends RomChecker {

    @Override
    public Rom getRom() {
        return Rom.FuntouchOS;
    }

    @Override
    protected String versionProperty() {
        return "ro.vivo.os.build.display.id";
    }
}
