/*
 * Matches on the hw_sc.build.platform.version property. Its manufacturer list is empty, so
 * detectFallback always returns false.
 */
package com.syvetor.basis.rom.checker.checkers;

import com.syvetor.basis.rom.checker.Rom;

/**
 * 描述：识别 HarmonyOS（须先于 EMUI 检查）
 */
public class ThirdRomChecker extends RomChecker {

    @Override
    public Rom getRom() {
        return Rom.HarmonyOS;
    }

    @Override
    protected String versionProperty() {
        return "hw_sc.build.platform.version";
    }
}
