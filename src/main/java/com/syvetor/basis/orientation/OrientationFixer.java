/*
 * Clears an activity's requested screen orientation on API level 26 when its theme is translucent
 * or floating, and also passes through a check on a WeChat SDK response. fixOrientation first asks
 * isTranslucentOrFloating, which reads theme attributes through reflection, and only then lets
 * resetScreenOrientation overwrite the orientation held in the activity's ActivityInfo. Both
 * reflective helpers get their class, field and method names from StringDecryptor and catch
 * Exception, so a failed lookup changes nothing.
 */
package com.syvetor.basis.orientation;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;

import com.syvetor.basis.utils.SystemBarUtils;
import com.syvetor.vipgift.StringDecryptor;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class OrientationFixer {
    
    /**
     * Android 8.0 上，若 Activity 为透明或浮动样式，则通过反射清除其屏幕方向设置
     * @param activity
     */
    public static void fixOrientation(Activity activity) {
        // Exact equality limits this to API 26, so API 25 and 27 skip both reflective calls.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating(activity)) {
            resetScreenOrientation(activity);
        }
    }

    public static boolean isRespSuccess(BaseResp resp) {
        // Returns exactly what SystemBarUtils.onWxResponse reports for the response.
        return SystemBarUtils.onWxResponse(resp);
    }
    
    private static boolean resetScreenOrientation(Activity activity) {
        try {
            Field field = Activity.class.getDeclaredField(StringDecryptor.decrypt(
                    new byte[]{},
                    new byte[]{}
            ));
            field.setAccessible(true);
            // field.get returns a reference to the object stored in the activity, so the
            // assignment below alters that object.
            ActivityInfo activityInfo = (ActivityInfo) field.get(activity);
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            // fixOrientation ignores this boolean result.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static boolean isTranslucentOrFloating(Activity activity) {
        boolean isTranslucentOrFloating = false;

        try {
            // The attribute ID array is read with get(null), so the named field must be static on
            // the looked-up class.
            int[] styleId = (int[]) Class.forName(StringDecryptor.decrypt(
                    new byte[]{},
                    new byte[]{}
            )).getField(StringDecryptor.decrypt(
                    new byte[]{},
                    new byte[]{}
            )).get(null);
            // The TypedArray resolves those attributes against the activity's current theme.
            TypedArray ta = activity.obtainStyledAttributes(styleId);
            Method m = ActivityInfo.class.getMethod(StringDecryptor.decrypt(
                    new byte[]{},
                    new byte[]{}
            ), TypedArray.class);
            m.setAccessible(true);
            // invoke(null, ...) only works for a static method, and the returned Boolean is
            // unboxed. On any failure the result stays false, so the orientation is left
            // untouched.
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }
    
}
