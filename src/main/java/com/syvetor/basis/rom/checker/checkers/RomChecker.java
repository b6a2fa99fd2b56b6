/*
 * Base class for ROM detection. Each subclass names one version property and its Rom constant, and
 * may add a list of manufacturer names. matches reads that property through a PropertyReader and,
 * when the value is non-empty, stores it on the shared Rom constant. detectFallback instead
 * compares the list with Build.MANUFACTURER and Build.BRAND and writes nothing.
 */
package com.syvetor.basis.rom.checker.checkers;

import android.os.Build;
import android.text.TextUtils;

import com.syvetor.basis.rom.checker.Rom;
import com.syvetor.basis.rom.checker.sysprop.PropertyReader;

/**
 * 描述：按系统属性识别一种 ROM，属性读不到时可按厂商名兜底
 */
public abstract class RomChecker {

    public abstract Rom getRom();

    /**
     * 记录该 ROM 版本号的系统属性
     */
    protected abstract String versionProperty();

    /**
     * 兜底识别时认可的厂商名，没有时不兜底
     */
    protected String[] manufacturers() {
        return new String[0];
    }

    public boolean matches(PropertyReader reader) {
        String version = reader.getValue(versionProperty());
        if (TextUtils.isEmpty(version)) {
            return false;
        }
        // This writes onto a shared constant, so when two checkers report the same Rom, the last
        // one that matched sets its version name.
        getRom().setVersionName(version);
        return true;
    }

    public boolean detectFallback() {
        for (String manufacturer : manufacturers()) {
            if (manufacturer.equalsIgnoreCase(Build.MANUFACTURER) || manufacturer.equalsIgnoreCase(Build.BRAND)) {
                return true;
            }
        }
        return false;
    }
}
