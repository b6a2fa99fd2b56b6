/*
 * Matches on the ro.vivo.os.version property and shares its Rom constant with EighthRomChecker.
 * The fallback accepts one name, compared with the manufacturer or brand and ignoring case.
 */
package com.syvetor.basis.rom.checker.checkers;

import com.syvetor.basis.rom.checker.Rom;

/**
 * 描述：识别 FuntouchOS
 */
public class SeventhRomChecker extends RomChecker {

    @Override
    public Rom getRom() {
        return Rom.FuntouchOS;
    }

    @Override
    protected String versionProperty() {
        return "ro.vivo.os.version";
    }

    @Override
    protected String[] manufacturers() {
        return new String[]{"vivo"};
    }
}
