/*
 * Fixed set of ROM identities, one shared instance per name. Checkers write the detected version
 * onto these instances, so the version name is shared state seen by every holder of a constant.
 */
package com.syvetor.basis.rom.checker;

/**
 * 描述：识别出的系统 ROM 及其版本名
 */
public final class Rom {

    public static final Rom MIUI = new Rom("MIUI");
    public static final Rom EMUI = new Rom("EMUI");
    public static final Rom ColorOS = new Rom("ColorOS");
    public static final Rom HarmonyOS = new Rom("HarmonyOS");
    public static final Rom FuntouchOS = new Rom("FuntouchOS");
    public static final Rom Other = new Rom("Other");

    private final String name;
    /**
     * Stays null until a checker's matches call finds a version. A later match on the same
     * constant overwrites it.
     */
    private String versionName;

    private Rom(String name) {
        this.name = name;
    }

    public String name() {
        return name;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
