/*
 * Persists app-launch statistics plus a collection of flags, counters, timestamps and string
 * settings in two MMKV stores. The store names and entry keys are computed once, when the class is
 * initialized. Every accessor is static and opens its store through MmkvHelper on each call. When
 * that returns null, setters quietly do nothing and getters return a fixed fallback. Flags, launch
 * counters, timestamps, the transparency level and the serialized StepUserStats live in the store
 * named by APP_START_STORE. The shortcut, wallpaper, red-pack image and numbered string values,
 * and the int behind getValue64, live in the store named by GENERAL_STORE. recordAppStart reads
 * the JSON-encoded StepUserStats, updates today's and total launch counts against the time of the
 * last recorded launch, and writes it back.
 */
package com.syvetor.step.cache;

import android.text.TextUtils;
import android.text.format.DateUtils;

import com.alibaba.fastjson.JSON;
import com.syvetor.basis.utils.MmkvHelper;
import com.syvetor.step.bean.StepUserStats;
import com.syvetor.vipgift.StringDecryptor;
import com.tencent.mmkv.MMKV;

//用户应用启动次数
public class AppStartCache {

    /**
     * The private constructor keeps the class from being instantiated. All state lives in MMKV
     * rather than in instances, which is why every member is static.
     */
    private AppStartCache() {
    }

    /**
     * Name of the store for launch counts, flags, timestamps, transparency and the serialized
     * StepUserStats. This and every key constant below are computed once at class initialization.
     * They must not change after data has been written under them, or earlier entries can no
     * longer be found.
     */
    private static final String APP_START_STORE = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    /**
     * Name of the second store, holding the string-valued settings and the int behind getValue64.
     * An entry written to one store can't be seen through the other, so each key must always be
     * paired with the same store.
     */
    private static final String GENERAL_STORE = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    /**
     * Key of the transparency entry. It is written as an int, so it has to be read back with
     * decodeInt. Reading it with a different type would not return the saved value.
     */
    private static final String TRANSPARENCY = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * 透明度
     */
    public static void setTransparency(int transparency) {
        // A null store means storage isn't available. The write is then skipped without any signal
        // to the caller, so a later getTransparency still reports 20 or the earlier value.
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(APP_START_STORE);
        if (mmkv == null) {
            return;
        }
        mmkv.encode(TRANSPARENCY, transparency);
    }

    /**
     * Returns 20 both when the store can't be opened and when no level has been saved yet, so the
     * caller always gets a usable number and can't tell those cases apart.
     */
    public static int getTransparency() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(APP_START_STORE);
        if (mmkv == null) {
            return 20;
        }
        return mmkv.decodeInt(TRANSPARENCY, 20);
    }

    private static final String UNUSED_KEY_1 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * Key under which recordAppStart keeps the whole StepUserStats as one JSON string, rather than
     * one entry per field. Changing the bean's shape changes what older stored JSON parses into.
     */
    private static final String APP_START_CACHE = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    /**
     * Keys of the two launch counters. Each is written only by its increment method, as an int
     * that starts from 0 when absent. The two counters are independent entries.
     */
    private static final String LAUNCH_COUNT_A = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String LAUNCH_COUNT_B = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    /**
     * Boolean key. It is written with encode and read through the SharedPreferences-style
     * getBoolean, which reads the same entry.
     */
    private static final String HAS_DESK_COMPONENT = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    /**
     * FLAG_A, FLAG_B and FLAG_C are only ever written as true by this class; no method here stores
     * false for them. Once set, they stay set for as long as the store keeps the entry.
     */
    private static final String FLAG_A = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String FLAG_B = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String FLAG_C = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String ENABLE_WALLPAPER = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String SHORTCUT_A = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String SHORTCUT_B = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String SHORTCUT_C = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String SHORTCUT_D = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String SHORTCUT_E = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String SHORTCUT_F = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String SHORTCUT_G = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String SHORTCUT_H = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    /**
     * Keys for string entries in GENERAL_STORE. Their getters fall back to an empty string, so a
     * stored empty string reads back the same as a missing entry.
     */
    private static final String WALLPAPER_REDPACK_IMGS = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String REDPACK_IMGS_A = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String REDPACK_IMGS_B = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    /**
     * VALUE_24 through VALUE_55 are string keys in GENERAL_STORE. Each has a plain setter and
     * getter below that stores and returns the text unchanged, or "" when nothing is available.
     */
    private static final String VALUE_24 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String VALUE_25 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String VALUE_26 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String VALUE_27 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String VALUE_28 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String VALUE_29 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String VALUE_30 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String VALUE_31 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String VALUE_32 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String VALUE_33 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String VALUE_34 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String VALUE_35 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String VALUE_36 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String VALUE_37 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String VALUE_38 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String VALUE_39 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String VALUE_40 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String VALUE_41 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String VALUE_42 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String VALUE_43 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String VALUE_44 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String VALUE_45 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String VALUE_46 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String VALUE_47 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String VALUE_48 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String VALUE_49 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String VALUE_50 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String VALUE_51 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String VALUE_52 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String VALUE_53 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String VALUE_54 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String VALUE_55 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * FLAG_D and VALUE_57 are booleans in APP_START_STORE. Their getters return true when the
     * store can't be opened, but false when the store opens and holds no entry.
     */
    private static final String FLAG_D = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String VALUE_57 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * FLAG_G can be written with either value, while VALUE_59 is only ever written as true. Both
     * getters share the true-on-missing-store fallback used for FLAG_D.
     */
    private static final String FLAG_G = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String VALUE_59 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String UNUSED_KEY_2 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String UNUSED_KEY_3 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String UNUSED_KEY_4 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String UNUSED_KEY_5 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    /**
     * VALUE_64 is an int in GENERAL_STORE standing for true, false or not set, while VALUE_65 is a
     * plain boolean in APP_START_STORE. They sit in different stores despite the neighbouring
     * names.
     */
    private static final String VALUE_64 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String VALUE_65 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    /**
     * TIME_A, TIME_B and TIME_C hold longs in APP_START_STORE that read back as 0 when absent.
     * FLAG_F is another flag that this class only sets to true.
     */
    private static final String TIME_C = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String FLAG_F = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String TIME_A = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String TIME_B = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * Reads from GENERAL_STORE, returning "" both when the store is missing and when no shortcut
     * has been stored.
     */
    public static String getShortcutD() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return "";
        }
        return mmkv.decodeString(SHORTCUT_D,"");
    }

    public static void setShortcutD(String shortcut) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return;
        }
        mmkv.encode(SHORTCUT_D, shortcut);
    }

    /**
     * The two fallbacks differ: true when the store can't be opened, false when it opens without a
     * FLAG_D entry. The returned value alone doesn't show which case occurred.
     */
    public static boolean getFlagD() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(APP_START_STORE);
        if (mmkv == null) {
            return true;
        }
        return mmkv.decodeBool(FLAG_D, false);
    }

    /**
     * Accepts either value, so unlike setFlagA this flag can be turned off again.
     */
    public static void setFlagD(boolean flagD) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(APP_START_STORE);
        if (mmkv == null) {
            return;
        }
        mmkv.encode(FLAG_D, flagD);
    }


    /**
     * Returns the stored text exactly as saved. Any structure inside the string is for the caller
     * to parse; "" means nothing is stored or the store is unavailable.
     */
    public static String getWallpaperRedpackImgs() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return "";
        }
        return mmkv.decodeString(WALLPAPER_REDPACK_IMGS,"");
    }

    /**
     * Overwrites any earlier value under WALLPAPER_REDPACK_IMGS. The red-pack image entries A and
     * B are separate keys and stay as they are.
     */
    public static void setWallpaperRedpackImgs(String wallpaper) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return;
        }
        mmkv.encode(WALLPAPER_REDPACK_IMGS, wallpaper);
    }

    /**
     * Like the other numbered getters: "" when the store is missing or the key has never been
     * written.
     */
    public static String getValue39() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return "";
        }
        return mmkv.decodeString(VALUE_39,"");
    }

    public static void setValue39(String value) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return;
        }
        mmkv.encode(VALUE_39, value);
    }

    public static String getValue40() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return "";
        }
        return mmkv.decodeString(VALUE_40,"");
    }

    public static void setValue40(String value) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return;
        }
        mmkv.encode(VALUE_40, value);
    }

    /**
     * The getter for VALUE_43 comes further down. Both use the same key in GENERAL_STORE, so a
     * value written here is what getValue43 returns.
     */
    public static void setValue43(String value) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return;
        }
        mmkv.encode(VALUE_43, value);
    }


    /**
     * False both when the store is missing and when FLAG_F was never set, so false means "not set
     * or unknown" rather than an explicit no.
     */
    public static boolean getFlagF() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(APP_START_STORE);
        if (mmkv == null) {
            return false;
        }
        return mmkv.decodeBool(FLAG_F, false);
    }

    /**
     * Takes no argument, so it can only turn FLAG_F on, and no method in this class turns it off
     * again.
     */
    public static void setFlagF() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(APP_START_STORE);
        if (mmkv == null) {
            return;
        }
        mmkv.encode(FLAG_F, true);
    }


    public static String getValue43() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return "";
        }
        return mmkv.decodeString(VALUE_43,"");
    }

    public static String getValue42() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return "";
        }
        return mmkv.decodeString(VALUE_42,"");
    }

    public static void setValue42(String value) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return;
        }
        mmkv.encode(VALUE_42, value);
    }


    /**
     * Stores the flag exactly as given, either true or false, in APP_START_STORE.
     */
    public static void setFlagG(boolean property) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(APP_START_STORE);
        if (mmkv == null) {
            return;
        }
        mmkv.encode(FLAG_G, property);
    }


    /**
     * Reports true when storage is unavailable, but false for a readable store with no FLAG_G
     * entry.
     */
    public static boolean getFlagG() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(APP_START_STORE);
        if (mmkv == null) {
            return true;
        }
        return mmkv.decodeBool(FLAG_G, false);
    }

    /**
     * Numbered string setter; a later call replaces the earlier text under VALUE_44 in
     * GENERAL_STORE.
     */
    public static void setValue44(String value) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return;
        }
        mmkv.encode(VALUE_44, value);
    }

    public static String getValue44() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return "";
        }
        return mmkv.decodeString(VALUE_44,"");
    }

    public static void setValue45(String value) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return;
        }
        mmkv.encode(VALUE_45, value);
    }

    public static String getValue45() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return "";
        }
        return mmkv.decodeString(VALUE_45,"");
    }

    public static void setValue46(String value) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return;
        }
        mmkv.encode(VALUE_46, value);
    }

    public static String getValue46() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return "";
        }
        return mmkv.decodeString(VALUE_46,"");
    }

    public static void setValue47(String value) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return;
        }
        mmkv.encode(VALUE_47, value);
    }

    public static String getValue47() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return "";
        }
        return mmkv.decodeString(VALUE_47,"");
    }

    /**
     * Reads the count through getLaunchCountA, which opens the store itself, then opens it again
     * for the write. With no entry the read gives 0 and 1 is stored; after three calls the entry
     * holds 3. If the store is unavailable the read yields 0 and the write is skipped, so nothing
     * changes. At Integer.MAX_VALUE the addition wraps to a negative number.
     */
    public static void incrementLaunchCountA() {
        int launchCount = getLaunchCountA();
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(APP_START_STORE);
        if (mmkv != null) {
            mmkv.encode(LAUNCH_COUNT_A, launchCount + 1);
        }
    }

    /**
     * Uses the SharedPreferences-style getInt on the MMKV instance. It reads the same int entry
     * that encode wrote, returning 0 when the entry is absent.
     */
    public static int getLaunchCountA() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(APP_START_STORE);
        if (mmkv != null) {
            return mmkv.getInt(LAUNCH_COUNT_A, 0);
        }
        return 0;
    }

    /**
     * Same read-then-write-plus-one cycle as incrementLaunchCountA, but on the separate
     * LAUNCH_COUNT_B entry; the two counters never affect each other.
     */
    public static void incrementLaunchCountB() {
        int launchCount = getLaunchCountB();
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(APP_START_STORE);
        if (mmkv != null) {
            mmkv.encode(LAUNCH_COUNT_B, launchCount + 1);
        }
    }

    public static int getLaunchCountB() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(APP_START_STORE);
        if (mmkv != null) {
            return mmkv.getInt(LAUNCH_COUNT_B, 0);
        }
        return 0;
    }

    /**
     * Writes only when the store opens. Otherwise the call does nothing, and getHasDeskComponent
     * keeps reporting the earlier value, or false if there is none.
     */
    public static void setHasDeskComponent(boolean has) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(APP_START_STORE);
        if (mmkv != null) {
            mmkv.encode(HAS_DESK_COMPONENT, has);
        }
    }

    /**
     * False both when storage is unavailable and when the flag was never written.
     */
    public static boolean getHasDeskComponent() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(APP_START_STORE);
        if (mmkv != null) {
            return mmkv.getBoolean(HAS_DESK_COMPONENT, false);
        }
        return false;
    }

    /**
     * One-way switch: after the first successful call, isFlagA reports true for as long as the
     * entry remains.
     */
    public static void setFlagA() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(APP_START_STORE);
        if (mmkv == null) {
            return;
        }
        mmkv.encode(FLAG_A, true);
    }

    /**
     * False when the store is missing or FLAG_A has never been set.
     */
    public static boolean isFlagA() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(APP_START_STORE);
        if (mmkv == null) {
            return false;
        }
        return mmkv.decodeBool(FLAG_A, false);
    }


    /**
     * Like setFlagA, it only ever writes true, here under FLAG_B.
     */
    public static void setFlagB() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(APP_START_STORE);
        if (mmkv == null) {
            return;
        }
        mmkv.encode(FLAG_B, true);
    }

    public static boolean getFlagB() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(APP_START_STORE);
        if (mmkv == null) {
            return false;
        }
        return mmkv.decodeBool(FLAG_B, false);
    }


    /**
     * Only ever writes true under FLAG_C; getFlagC then reports true from the next read onward.
     */
    public static void setFlagC() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(APP_START_STORE);
        if (mmkv == null) {
            return;
        }
        mmkv.encode(FLAG_C, true);
    }

    public static boolean getFlagC() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(APP_START_STORE);
        if (mmkv == null) {
            return false;
        }
        return mmkv.decodeBool(FLAG_C, false);
    }


    /**
     * Stored as a string, not a boolean. getEnableWallpaper returns whatever text was saved, or ""
     * when there is none, and interpreting the text is left to the caller.
     */
    public static void setEnableWallpaper(String enableWallpaper) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return;
        }
        mmkv.encode(ENABLE_WALLPAPER, enableWallpaper);
    }

    public static String getEnableWallpaper() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return "";
        }
        return mmkv.decodeString(ENABLE_WALLPAPER,"");
    }


    /**
     * Shortcut setters A to H each write their own key in GENERAL_STORE. Saving one letter leaves
     * the other letters' entries unchanged.
     */
    public static void setShortcutA(String shortcutA) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return;
        }
        mmkv.encode(SHORTCUT_A, shortcutA);
    }

    public static String getShortcutA() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return "";
        }
        return mmkv.decodeString(SHORTCUT_A,"");
    }

    public static void setShortcutB(String shortcutB) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return;
        }
        mmkv.encode(SHORTCUT_B, shortcutB);
    }

    public static String getShortcutB() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return "";
        }
        return mmkv.decodeString(SHORTCUT_B,"");
    }

    public static void setShortcutC(String shortcutC) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return;
        }
        mmkv.encode(SHORTCUT_C, shortcutC);
    }

    public static String getShortcutC() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return "";
        }
        return mmkv.decodeString(SHORTCUT_C,"");
    }

    public static void setShortcutE(String shortcutE) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return;
        }
        mmkv.encode(SHORTCUT_E, shortcutE);
    }

    public static String getShortcutE() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return "";
        }
        return mmkv.decodeString(SHORTCUT_E,"");
    }

    public static void setShortcutF(String shortcutF) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return;
        }
        mmkv.encode(SHORTCUT_F, shortcutF);
    }

    public static String getShortcutF() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return "";
        }
        return mmkv.decodeString(SHORTCUT_F,"");
    }

    public static void setShortcutG(String shortcutG) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return;
        }
        mmkv.encode(SHORTCUT_G, shortcutG);
    }

    public static String getShortcutG() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return "";
        }
        return mmkv.decodeString(SHORTCUT_G,"");
    }

    public static void setShortcutH(String shortcutH) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return;
        }
        mmkv.encode(SHORTCUT_H, shortcutH);
    }

    public static String getShortcutH() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return "";
        }
        return mmkv.decodeString(SHORTCUT_H,"");
    }



    /**
     * The two red-pack image entries are separate from WALLPAPER_REDPACK_IMGS; writing one leaves
     * the others unchanged.
     */
    public static void setRedpackImgsA(String imgs) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return;
        }
        mmkv.encode(REDPACK_IMGS_A, imgs);
    }

    public static String getRedpackImgsA() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return "";
        }
        return mmkv.decodeString(REDPACK_IMGS_A,"");
    }

    public static void setRedpackImgsB(String imgs) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return;
        }
        mmkv.encode(REDPACK_IMGS_B, imgs);
    }

    public static String getRedpackImgsB() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return "";
        }
        return mmkv.decodeString(REDPACK_IMGS_B,"");
    }

    /**
     * Numbered string setter for VALUE_27 in GENERAL_STORE; getValue27 below returns the same
     * text.
     */
    public static void setValue27(String value) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return;
        }
        mmkv.encode(VALUE_27, value);
    }

    public static String getValue27() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return "";
        }
        return mmkv.decodeString(VALUE_27,"");
    }


    /**
     * VALUE_24 to VALUE_26 follow the same pattern: stored as given, read back with "" as the
     * fallback.
     */
    public static void setValue24(String value) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return;
        }
        mmkv.encode(VALUE_24, value);
    }

    public static String getValue24() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return "";
        }
        return mmkv.decodeString(VALUE_24,"");
    }

    public static void setValue25(String value) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return;
        }
        mmkv.encode(VALUE_25, value);
    }

    public static String getValue25() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return "";
        }
        return mmkv.decodeString(VALUE_25,"");
    }

    public static void setValue26(String value) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return;
        }
        mmkv.encode(VALUE_26, value);
    }

    public static String getValue26() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return "";
        }
        return mmkv.decodeString(VALUE_26,"");
    }

    public static void setValue28(String value) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return;
        }
        mmkv.encode(VALUE_28, value);
    }

    public static String getValue28() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return "";
        }
        return mmkv.decodeString(VALUE_28,"");
    }

    public static void setValue29(String value) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return;
        }
        mmkv.encode(VALUE_29, value);
    }

    public static String getValue29() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return "";
        }
        return mmkv.decodeString(VALUE_29,"");
    }

    public static void setValue30(String value) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return;
        }
        mmkv.encode(VALUE_30, value);
    }

    public static String getValue30() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return "";
        }
        return mmkv.decodeString(VALUE_30,"");
    }

    public static void setValue31(String value) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return;
        }
        mmkv.encode(VALUE_31, value);
    }

    public static String getValue31() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return "";
        }
        return mmkv.decodeString(VALUE_31,"");
    }

    public static void setValue32(String value) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return;
        }
        mmkv.encode(VALUE_32, value);
    }

    public static String getValue32() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return "";
        }
        return mmkv.decodeString(VALUE_32,"");
    }

    public static void setValue33(String value) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return;
        }
        mmkv.encode(VALUE_33, value);
    }

    public static String getValue33() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return "";
        }
        return mmkv.decodeString(VALUE_33,"");
    }

    public static void setValue34(String value) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return;
        }
        mmkv.encode(VALUE_34, value);
    }

    public static String getValue34() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return "";
        }
        return mmkv.decodeString(VALUE_34,"");
    }

    public static void setValue35(String value) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return;
        }
        mmkv.encode(VALUE_35, value);
    }

    public static String getValue35() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return "";
        }
        return mmkv.decodeString(VALUE_35,"");
    }

    public static void setValue36(String value) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return;
        }
        mmkv.encode(VALUE_36, value);
    }

    public static String getValue36() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return "";
        }
        return mmkv.decodeString(VALUE_36,"");
    }

    public static void setValue37(String value) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return;
        }
        mmkv.encode(VALUE_37, value);
    }

    public static String getValue37() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return "";
        }
        return mmkv.decodeString(VALUE_37,"");
    }

    public static void setValue38(String value) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return;
        }
        mmkv.encode(VALUE_38, value);
    }

    public static String getValue38() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return "";
        }
        return mmkv.decodeString(VALUE_38,"");
    }

    public static void setValue41(String value) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return;
        }
        mmkv.encode(VALUE_41, value);
    }

    public static String getValue41() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return "";
        }
        return mmkv.decodeString(VALUE_41,"");
    }

    /**
     * Setters from VALUE_48 to VALUE_55 write plain strings; nothing here checks their format or
     * length.
     */
    public static void setValue48(String value) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return;
        }
        mmkv.encode(VALUE_48, value);
    }

    public static String getValue48() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return "";
        }
        return mmkv.decodeString(VALUE_48,"");
    }

    public static void setValue49(String value) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return;
        }
        mmkv.encode(VALUE_49, value);
    }

    public static String getValue49() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return "";
        }
        return mmkv.decodeString(VALUE_49,"");
    }

    public static void setValue50(String value) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return;
        }
        mmkv.encode(VALUE_50, value);
    }

    public static String getValue50() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return "";
        }
        return mmkv.decodeString(VALUE_50,"");
    }

    public static void setValue51(String value) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return;
        }
        mmkv.encode(VALUE_51, value);
    }

    public static String getValue51() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return "";
        }
        return mmkv.decodeString(VALUE_51,"");
    }

    public static void setValue52(String value) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return;
        }
        mmkv.encode(VALUE_52, value);
    }

    public static String getValue52() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return "";
        }
        return mmkv.decodeString(VALUE_52,"");
    }

    public static void setValue53(String value) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return;
        }
        mmkv.encode(VALUE_53, value);
    }

    public static String getValue53() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return "";
        }
        return mmkv.decodeString(VALUE_53,"");
    }

    public static void setValue54(String value) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return;
        }
        mmkv.encode(VALUE_54, value);
    }

    public static String getValue54() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return "";
        }
        return mmkv.decodeString(VALUE_54,"");
    }


    public static void setValue55(String value) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return;
        }
        mmkv.encode(VALUE_55, value);
    }

    public static String getValue55() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return "";
        }
        return mmkv.decodeString(VALUE_55,"");
    }

    /**
     * Stores the boolean as given in APP_START_STORE. getValue57 reads it back with the mixed
     * fallbacks noted at its key.
     */
    public static void setValue57(boolean isRegister) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(APP_START_STORE);
        if (mmkv == null) {
            return;
        }
        mmkv.encode(VALUE_57, isRegister);
    }

    /**
     * True when the store can't be opened, false when it opens without a VALUE_57 entry.
     */
    public static boolean getValue57() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(APP_START_STORE);
        if (mmkv == null) {
            return true;
        }
        return mmkv.decodeBool(VALUE_57, false);
    }

    /**
     * Can only set VALUE_59 to true; no method in this class clears it.
     */
    public static void setValue59() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(APP_START_STORE);
        if (mmkv == null) {
            return;
        }
        mmkv.encode(VALUE_59, true);
    }

    /**
     * Returns true on a missing store and false on an absent entry, the same pattern as getFlagD.
     */
    public static boolean getValue59() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(APP_START_STORE);
        if (mmkv == null) {
            return true;
        }
        return mmkv.decodeBool(VALUE_59, false);
    }



    /**
     * An int is stored instead of a boolean so that getValue64 can tell "never set" apart from
     * false. A true argument writes 1 and a false one writes 0; no other value is ever written by
     * this class.
     */
    public static void setValue64(boolean ret) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return;
        }
        if (ret) {
            mmkv.encode(VALUE_64, 1);
        } else {
            mmkv.encode(VALUE_64, 0);
        }
    }

    // 1 = true, 0 = false, anything else means not set yet
    public static Boolean  getValue64() {
        // A missing store also yields null, exactly like an entry that was never written.
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(GENERAL_STORE);
        if (mmkv == null) {
            return null;
        }
        // The default of -1 is what makes the unset case visible: with no entry, decodeInt returns
        // -1, which matches neither branch and gives null. Callers receive a Boolean that may be
        // null, and unboxing it straight into a boolean throws NullPointerException.
        int ret = mmkv.decodeInt(VALUE_64, -1);
        if (ret == 1) {
            return true;
        } else if (ret == 0) {
            return false;
        }
        return null;
    }


    /**
     * A plain boolean in APP_START_STORE, false by default in both fallback cases.
     */
    public static void setValue65(boolean ret) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(APP_START_STORE);
        if (mmkv == null) {
            return;
        }
        mmkv.encode(VALUE_65, ret);
    }

    public static boolean getValue65() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(APP_START_STORE);
        if (mmkv == null) {
            return false;
        }
        return mmkv.decodeBool(VALUE_65, false);
    }


    /**
     * No unit or range is checked here. Because getTimeC falls back to 0, a stored 0 can't be told
     * apart from a missing entry or an unavailable store.
     */
    public static void setTimeC(long ret) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(APP_START_STORE);
        if (mmkv == null) {
            return;
        }
        mmkv.encode(TIME_C, ret);
    }

    public static long getTimeC() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(APP_START_STORE);
        if (mmkv == null) {
            return 0;
        }
        return mmkv.decodeLong(TIME_C, 0);
    }

    /**
     * Stores the long unchanged under TIME_A; a later call overwrites it.
     */
    public static void setTimeA(long ret) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(APP_START_STORE);
        if (mmkv == null) {
            return;
        }
        mmkv.encode(TIME_A, ret);
    }

    public static long getTimeA() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(APP_START_STORE);
        if (mmkv == null) {
            return 0;
        }
        return mmkv.decodeLong(TIME_A, 0);
    }

    /**
     * Same as setTimeA, but for the separate TIME_B entry.
     */
    public static void setTimeB(long ret) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(APP_START_STORE);
        if (mmkv == null) {
            return;
        }
        mmkv.encode(TIME_B, ret);
    }

    /**
     * 0 when the store is missing or TIME_B was never written.
     */
    public static long getTimeB() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(APP_START_STORE);
        if (mmkv == null) {
            return 0;
        }
        return mmkv.decodeLong(TIME_B, 0);
    }

    /**
     * 记录用户启动APP次数
     */
    public static void recordAppStart() {
        // readAppStartCache returns null when the store is missing, the entry is empty or the JSON
        // doesn't parse. In each of these cases counting starts over from a new StepUserStats.
        StepUserStats bean = readAppStartCache();
        if (bean == null) {
            bean = new StepUserStats();
        }

        // DateUtils.isToday checks the millisecond timestamp against the current day in the
        // device's default time zone. Example: last launch at 23:50 yesterday with today count 4
        // and total 10; a launch at 00:05 gives today 1 and total 11. A second launch on the same
        // day as one that left today at 4 gives 5.
        if (DateUtils.isToday(bean.insertTimeMiss)) {
            bean.userTodayAppStartCount = bean.userTodayAppStartCount + 1;
        } else {
            bean.userTodayAppStartCount = 1;
        }

        // The total is incremented in both branches and never reset here, so it counts every
        // recorded launch since the entry was first written.
        bean.userTotalAppStartCount = bean.userTotalAppStartCount + 1;
        // The timestamp is updated only after the isToday check. Setting it first would make every
        // launch look like the same day, and today's count would never go back to 1.
        bean.insertTimeMiss = System.currentTimeMillis();
        // If the store couldn't be opened, the read returned null, a new bean was counted, and
        // this save does nothing, so the launch isn't recorded.
        saveAppStartCache(bean);

    }


    /**
     * Serializes the whole bean with fastjson and overwrites the previous JSON. Only what fastjson
     * writes for StepUserStats survives a later readAppStartCache.
     */
    private static void saveAppStartCache(StepUserStats bean) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(APP_START_STORE);
        if (mmkv == null) {
            return;
        }
        mmkv.encode(APP_START_CACHE, JSON.toJSONString(bean));
    }

    /**
     * Returns null rather than an empty bean, so every caller has to check for null before reading
     * the counts.
     */
    public static StepUserStats readAppStartCache() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(APP_START_STORE);
        if (mmkv != null) {
            try {
                // With "" as the default, a missing entry fails the isEmpty check and the method
                // returns null without trying to parse.
                String json = mmkv.decodeString(APP_START_CACHE, "");
                if (!TextUtils.isEmpty(json)) {
                    // Any exception from decoding or parsing is swallowed and turns into a null
                    // result, the same as if no statistics had ever been stored.
                    return JSON.parseObject(json, StepUserStats.class);
                }
            } catch (Exception ignored) {
            }

        }
        return null;
    }

}
