/*
 * Implements AppBuildConfig by answering each numbered configuration query from a fixed source.
 * The source is an empty string, null, a StringDecryptor.decrypt call, a manifest meta-data
 * lookup, or a numeric constant from AppConfigConstants or DefaultValues. Nothing is cached, so
 * each getter that decrypts repeats the call every time it is invoked. The Application given to
 * the constructor is only stored and handed back by getApplication.
 */
package com.syvetor.vipgift.IlLILI1I;

import android.app.Application;
import android.text.TextUtils;

import com.blankj.utilcode.util.MetaDataUtils;
import com.syvetor.basis.config.AppBuildConfig;
import com.syvetor.vipgift.AppConfigConstants;
import com.syvetor.vipgift.StringDecryptor;

public class AppConfigImpl implements AppBuildConfig {

    /**
     * This is set once by the constructor and is read only by getApplication.
     */
    private Application application;

    public AppConfigImpl(Application application) {
        this.application = application;
    }

    @Override
    public String getConfigString00() {
        return "";
    }

    @Override
    public String getConfigString01() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getConfigString02() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getConfigString03() {
        return "";
    }

    @Override
    public String getConfigString04() {
        return "";
    }

    @Override
    public String getConfigString05() {
        return "";
    }

    @Override
    public String getConfigString06() {
        return "";
    }

    @Override
    public String getConfigString07() {
        return "";
    }

    @Override
    public String getConfigString08() {
        return "";
    }

    @Override
    public String getConfigString09() {
        return "";
    }

    @Override
    public String getConfigString10() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getConfigString11() {
        return "";
    }

    @Override
    public String getConfigString12() {
        return "";
    }

    @Override
    public String getConfigString13() {
        return "";
    }

    @Override
    public String getConfigString14() {
        return "";
    }

    //为空时使用 getConfigString37() 的值
    @Override
    public String getConfigString15() {
        if (TextUtils.isEmpty(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            return getConfigString37();
        }
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getConfigString16() {
        return "";
    }

    @Override
    public String getConfigString17() {
        return "";
    }

    @Override
    public String getConfigString18() {
        return "";
    }

    @Override
    public String getConfigString19() {
        return "";
    }

    @Override
    public String getConfigString20() {
        return "";
    }

    @Override
    public String getConfigString21() {
        return "";
    }

    @Override
    public String getConfigString22() {
        return "";
    }

    @Override
    public String getConfigString23() {
        return "";
    }

    @Override
    public String getConfigString24() {
        return "";
    }

    @Override
    public String getConfigString25() {
        return "";
    }

    @Override
    public String getConfigString26() {
        return "";
    }

    /**
     * This returns null rather than an empty string, as getConfigString54 and getConfigString59
     * also do. Callers testing for a missing value must handle both forms.
     */
    @Override
    public String getConfigString27() {
        return null;
    }

    @Override
    public String getConfigString28() {
        return "";
    }

    @Override
    public String getConfigString29() {
        return "";
    }

    @Override
    public String getConfigString30() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getConfigString31() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getConfigString32() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getConfigString33() {
        // The decrypted string is used as a meta-data key name in the app's manifest. The returned
        // value therefore depends on the installed manifest, not on this class.
        return MetaDataUtils.getMetaDataInApp(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    @Override
    public String getConfigString34() {
        return "";
    }

    @Override
    public String getConfigString35() {
        return "";
    }

    @Override
    public String getConfigString36() {
        return "";
    }

    @Override
    public String getConfigString37() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getConfigString38() {
        return "";
    }

    @Override
    public String getConfigString39() {
        return "";
    }

    @Override
    public String getConfigString40() {
        return "";
    }

    @Override
    public String getConfigString41() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getConfigString42() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getConfigString43() {
        return "";
    }

    @Override
    public String getConfigString44() {
        return "";
    }

    @Override
    public String getConfigString45() {
        return "";
    }

    @Override
    public String getConfigString46() {
        return "";
    }

    @Override
    public String getConfigString47() {
        return "";
    }

    @Override
    public String getConfigString48() {
        return "";
    }

    @Override
    public String getConfigString49() {
        return "";
    }

    @Override
    public String getConfigString50() {
        return "";
    }

    @Override
    public String getConfigString51() {
        return "";
    }

    @Override
    public String getConfigString52() {
        return "";
    }

    @Override
    public String getConfigString53() {
        return "";
    }

    @Override
    public String getConfigString54() {
        return null;
    }

    @Override
    public String getConfigString55() {
        return "";
    }

    @Override
    public String getConfigString56() {
        return "";
    }

    @Override
    public String getConfigString57() {
        return "";
    }

    @Override
    public String getConfigString58() {
        return "";
    }

    @Override
    public String getConfigString59() {
        return null;
    }

    @Override
    public int getConfigInt01() {
        // The Integer constant is unboxed here, giving 2500000.
        return AppConfigConstants.maxCacheBytes;
    }

    @Override
    public int getConfigInt02() {
        return 100;
    }

    @Override
    public int getConfigInt03() {
        // This is read from DefaultValues.Ints.configInt on each call.
        return com.syvetor.vipgift.defaults.DefaultValues.Ints.configInt;
    }

    @Override
    public int getConfigInt04() {
        // The Integer constant is unboxed here, giving 2800.
        return AppConfigConstants.cacheEntryLimit;
    }

    @Override
    public Float getConfigFloat01() {
        // The boxed Float return type allows null, and null is what is returned. A caller that
        // unboxes it to a float will get a NullPointerException.
        return null;
    }

    @Override
    public long getConfigLong01() {
        // This returns 600000, that is ten minutes in milliseconds.
        return AppConfigConstants.cacheTimeoutMillis;
    }

    @Override
    public Application getApplication() {
        // This is the same object passed to the constructor. It is null if null was passed.
        return application;
    }

}
