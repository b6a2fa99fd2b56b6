package com.bytedance.sdk.openadsdk.do_.do_;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.d;
import com.bytedance.sdk.openadsdk.core.e.kc;
import com.bytedance.sdk.openadsdk.core.h_2;
import com.bytedance.sdk.openadsdk.core.nr_2;
import com.bytedance.sdk.openadsdk.core.td_2;
import com.bytedance.sdk.openadsdk.z.o;
import com.volcengine.mobsecBiz.metasec.listener.PglITokenObserver;
import com.volcengine.mobsecBiz.metasec.ml.LIII1IiIi_2;
import com.volcengine.mobsecBiz.metasec.ml.LLILi11Iili1;
import com.volcengine.mobsecBiz.metasec.ml.iLliL111iiiI;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class do_ {
    private static volatile do_ do__4;
    private static volatile String gu = "";
    private static volatile o y;
    private iLliL111iiiI bh;
    private final AtomicBoolean s = new AtomicBoolean(false);
    private volatile int r = 99999;
    private volatile String x;
    private final String o_3;
    private volatile boolean p;

    private do_(String str) {
        String channel = td_2.td().z();
        com.bytedance.sdk.openadsdk.j.bh.p.o settings = td_2.td().vs();
        if (settings != null) {
            boolean granted = false;
            if (settings.p() && settings.o() && settings.x()) {
                granted = true;
            }
            if (granted) {
                if (!settings.bh()) {
                    this.r = 810;
                }
            } else {
                this.r = 290;
            }
            if (h_2.bh >= 4600 && !settings.gu()) {
                this.r = 290;
            }
        }
        this.x = null;
        this.o_3 = channel;
        this.p = x(str);
    }


    public static do_ do__4() {
        return do__4;
    }
    private static do_ o(String str) {
        if (do__4 == null) {
            synchronized (do_.class) {
                if (do__4 == null) {
                    do__4 = new do_(str);
                }
            }
        }
        return do__4;
    }

    private boolean x(String str) {
        try {
            final Context context = nr_2.getContext();
            LLILi11Iili1.LLILi11Iili1_2 request = new LLILi11Iili1.LLILi11Iili1_2("", this.o_3, "", this.r);

            // token 回调
            request.llL11LiiIiI(new PglITokenObserver() {

                @Override
                public void onTokenLoaded(String token) {
                    do_.gu = token;
                    if (!TextUtils.isEmpty(token)) {
                        com.bytedance.sdk.openadsdk.core.p.o.do__4().ih(token);
                    }
                }
            });

            if (!td_2.td().s()) {
                request.IIilLIL("", "");
            } else if (!td_2.td().r()) {
                request.IiIIi1IilI(str);
            }
            if (!td_2.td().x()) {
                request.IIilLIL("", "");
            }

            final LLILi11Iili1 restTokenRequest = request.ILllILII(this.x).LiLliL(1).IilLL();
            LIII1IiIi_2.iLliL111iiiI(context, restTokenRequest);

            LIII1IiIi_2.LIII1IiIi("");

            this.p();
            return true;

        } catch (Throwable e2) {
            d.do__10("", "", e2);
            return false;

        }
    }

    public void bh(String str) {
        if (!this.p) {
            return;
        }

        p();
        if (this.bh != null) {
            this.bh.iLliL111iiiI(str);
        }
    }

    private void p() {
        if (this.bh == null) {
            this.bh = LIII1IiIi_2.LLILi11Iili1("");
        }
    }

    public void do__5(String str) {
        if (!p) {
            return;
        }
        p();

        if (!TextUtils.isEmpty(str) && !str.equals(this.x) && this.bh != null) {
            this.x = str;
            this.bh.llL11LiiIiI(str);
        }
    }

    /**
     * 获取token，为空时重新读取。
     */
    public static String bh() {
        if (TextUtils.isEmpty(gu)) {
            gu = com.bytedance.sdk.openadsdk.core.p.o.do__4().dh();
        }
        return gu;
    }

    public Map<String, String> do__6(String str, byte[] bArr) {
        if (!this.p) {
            return new HashMap<>();
        }
        this.p();
        if (this.bh != null) {
            return this.bh.LLILi11Iili1(str, bArr);
        }
        return new HashMap<>();
    }

    public static void do__7(o info) {
        y = info;
        do__8(true);
    }

    public static do_ do__8(boolean z2) {
        if (!td_2.td().r() && td_2.td().s()) {
            if (y != null) {
                if (do__4 == null) {
                    return o(kc.p(y));
                }
                return do__4;
            } else if (z2) {
                return o("");
            } else {
                return null;
            }
        } else {
            return o(null);
        }
    }


}
