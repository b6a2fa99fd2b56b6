/*
 * Picks a Rom once per process by running a list of RomChecker objects. The first checker whose
 * matches accepts the shared PropertyReader wins; if none does and manufacturerFallback is on, the
 * first whose detectFallback returns true wins; otherwise the result is Rom.Other. getInstance
 * caches the result with double-checked locking, so the checker list and the fallback flag only
 * matter for the first call.
 */
package com.syvetor.basis.rom.checker;

import com.syvetor.basis.rom.checker.checkers.EighthRomChecker;
import com.syvetor.basis.rom.checker.checkers.FirstRomChecker;
import com.syvetor.basis.rom.checker.checkers.FourthRomChecker;
import com.syvetor.basis.rom.checker.checkers.RomChecker;
import com.syvetor.basis.rom.checker.checkers.FifthRomChecker;
import com.syvetor.basis.rom.checker.checkers.SecondRomChecker;
import com.syvetor.basis.rom.checker.checkers.SeventhRomChecker;
import com.syvetor.basis.rom.checker.checkers.SixthRomChecker;
import com.syvetor.basis.rom.checker.checkers.ThirdRomChecker;
import com.syvetor.basis.rom.checker.sysprop.PropertyReader;

import java.util.Arrays;
import java.util.List;

public final class RomDetector {
    /**
     * This is volatile so that the unlocked first check in getInstance sees a fully assigned
     * value.
     */
    private volatile static Rom instance;
    private static boolean manufacturerFallback = true;

    private RomDetector() {
    }

    /**
     * This takes effect only if it is set before the first getInstance or detect call, since the
     * result is cached after that.
     */
    public static void setManufacturerFallback(boolean manufacturerFallback) {
        RomDetector.manufacturerFallback = manufacturerFallback;
    }

    /**
     * A null list selects defaultCheckers; a list passed after the cache is filled is ignored.
     */
    public static Rom getInstance(List<RomChecker> checkers) {
        if (instance == null) {
            synchronized (RomDetector.class) {
                if (instance == null) {
                    instance = detectRom(checkers);
                }
            }
        }
        return instance;
    }

    public static List<RomChecker> defaultCheckers() {
        return Arrays.asList(
                new FirstRomChecker(),
                new SecondRomChecker(),
                new ThirdRomChecker(),
                new FourthRomChecker(),
                new FifthRomChecker(),
                new SixthRomChecker(),
                new SeventhRomChecker(),
                new EighthRomChecker()
        );
    }

    public static Rom detect() {
        return getInstance(null);
    }

    /**
     * One PropertyReader is built per detection and shared by every checker, so its property
     * snapshot is loaded once; list order sets priority in both passes.
     */
    private static Rom detectRom(List<RomChecker> checkers) {
        if (checkers == null) {
            checkers = defaultCheckers();
        }
        PropertyReader reader = new PropertyReader();
        for (RomChecker checker : checkers) {
            if (checker.matches(reader)) {
                return checker.getRom();
            }
        }
        if (manufacturerFallback) {
            for (RomChecker checker : checkers) {
                if (checker.detectFallback()) {
                    return checker.getRom();
                }
            }
        }
        return Rom.Other;
    }
}
