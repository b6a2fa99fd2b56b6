/*
 * Stores an intervention count and the time of the last intervention, bound to JSON keys; clear()
 * resets both to zero, and toString joins the two values.
 */
package com.syvetor.yyw.bean;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.vipgift.StringDecryptor;

@Keep
public class InterfereUninstallTimesBean {

    /**
     * 次数
     */
    @JSONField(name = "times")
    public int times;

    /**
     * 上次干预时间
     */
    @JSONField(name = "lastInterfereTimeMillis")
    public long lastInterfereTimeMillis;


    public void clear(){
        times = 0;
        lastInterfereTimeMillis = 0;
    }

    @NonNull
    @Override
    public String toString() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + times + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + lastInterfereTimeMillis + "}";
    }
}
