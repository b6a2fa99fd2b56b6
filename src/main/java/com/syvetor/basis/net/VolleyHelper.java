/*
 * Lazily creates one Volley request queue and shares it with every caller in the process.
 */
package com.syvetor.basis.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 描述：应用共用的 Volley 请求队列
 */
public class VolleyHelper {

    private static volatile RequestQueue requestQueue;

    public static RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            synchronized (VolleyHelper.class) {
                if (requestQueue == null) {
                    // Built from the application context, so the long-lived queue does not keep
                    // the first caller's context. Contexts passed on later calls are not used.
                    requestQueue = Volley.newRequestQueue(context.getApplicationContext());
                }
            }
        }
        return requestQueue;
    }
}
