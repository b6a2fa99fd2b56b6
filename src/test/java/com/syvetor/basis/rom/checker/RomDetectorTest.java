/*
 * Checks ROM detection under Robolectric in two ways. RomDetector.detect is run with its cached
 * instance cleared and a HUAWEI manufacturer. DeviceUtils.getRomType is run while the MIUI version
 * property and then the manufacturer are changed in turn.
 */
package com.syvetor.basis.rom.checker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.syvetor.basis.utils.DeviceUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

/**
 * 系统识别：读不到系统属性时按厂商认出 ROM；DeviceUtils 按属性与厂商给出 ROM 类型
 */
@RunWith(RobolectricTestRunner.class)
public class RomDetectorTest {

    @After
    public void forgetRom() {
        // RomDetector keeps its result in a static field that outlives the test, and clearing it
        // keeps one test's ROM from leaking into the next.
        ReflectionHelpers.setStaticField(RomDetector.class, "instance", null);
    }

    @Test
    public void romIsKnownByManufacturer() {
        ShadowBuild.setManufacturer("HUAWEI");
        ReflectionHelpers.setStaticField(RomDetector.class, "instance", null); // 新进程：尚未识别

        assertSame(Rom.EMUI, RomDetector.detect());
    }

    @Test
    public void romTypeOfMiuiOppoAndVivo() {
        ShadowSystemProperties.override("ro.miui.ui.version.name", "V140");
        assertEquals(DeviceUtils.ROM_TYPE_MIUI, DeviceUtils.getRomType());
        // The property is set to empty rather than left as it was, so the MIUI check stops
        // matching and the manufacturer decides each following case.
        ShadowSystemProperties.override("ro.miui.ui.version.name", "");
        ShadowBuild.setManufacturer("OPPO");
        assertEquals(DeviceUtils.ROM_TYPE_COLOROS, DeviceUtils.getRomType());
        ShadowBuild.setManufacturer("vivo");
        assertEquals(DeviceUtils.ROM_TYPE_FUNTOUCH, DeviceUtils.getRomType());
        ShadowBuild.setManufacturer("Google");
        assertEquals(DeviceUtils.ROM_TYPE_OTHER, DeviceUtils.getRomType());
    }
}
