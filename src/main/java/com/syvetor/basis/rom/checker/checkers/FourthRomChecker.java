/*
 * Matches on the ro.build.version.emui property. detectFallback accepts either of two listed
 * names, compared with Build.MANUFACTURER or Build.BRAND and ignoring case.
 */
package com.syvetor.basis.rom.checker.checkers;

import com.syvetor.basis.rom.checker.Rom;

/**
 * 描述：识别 EMUI
 */
public class FourthRomChecker extends RomChecker {

    @Override
    public Rom getRom() {
        return Rom.EMUI;
    }

    @Override
    protected String versionProperty() {
        return "ro.build.version.emui";
    }

    @Override
    protected String[] manufacturers() {
        return new String[]{"huawei", "honor"};
    }
}
