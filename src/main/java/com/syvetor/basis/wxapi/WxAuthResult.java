/*
 * Holds a status, memo and result picked out of a raw string map by key, with getters and a text
 * form.
 */
package com.syvetor.basis.wxapi;

import android.text.TextUtils;

import java.util.Map;

import com.syvetor.vipgift.StringDecryptor;

public class WxAuthResult {
    private String status;//返回码
    private String memo;
    private String result;

    /**
     * Each entry whose key equals one of three decrypted names fills the matching field, and other
     * keys are ignored. A null map leaves all three fields null.
     */
    public WxAuthResult(Map<String, String> rawResult) {
        if(rawResult== null) {
            return;
        }

        for(Map.Entry<String, String> entry : rawResult.entrySet()) {
            if(TextUtils.equals(entry.getKey(), StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                status = entry.getValue();
            } else if(TextUtils.equals(entry.getKey(), StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                memo = entry.getValue();
            } else if(TextUtils.equals(entry.getKey(), StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                result = entry.getValue();
            }
        }
    }

    /**
     * Joins status, result and memo between decrypted literals in that order; unset fields appear
     * as "null".
     */
    @Override
    public String toString() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + status + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + result + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + memo + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    /**
     * @return the status
     */
    public String getStatus() {
        return status;
    }

    /**
     * @return the result
     */
    public String getResult() {
        return result;
    }

    /**
     * @return the memo
     */
    public String getMemo() {
        return memo;
    }


}
