/*
 * Parses a raw result map into named fields. Three map entries are picked by keys that are
 * decrypted at run time, then the result entry is split into segments whose prefixes select the
 * auth code, user id, open id, sign and result code. Each segment value goes through cleanValue,
 * which strips a leading and trailing marker only when the caller asks. All parsing happens once
 * in the constructor, and the getters return what it stored; fields never matched stay null.
 */
package com.syvetor.account.login;

import android.text.TextUtils;

import com.syvetor.vipgift.StringDecryptor;

import java.util.Map;

public class AuthResult {
    private String result;
    private String resultStatus;
    private String authCode;
    private String sign;
    private String memo;
    private String userId;
    private String openId;
    private String resultCode;

    /**
     * A null map returns at once and leaves every field null. Map keys are unique, so each of the
     * three fields is set by at most one entry.
     */
    public AuthResult(Map<String, String> rawResult, boolean bRemoveBrackets) {
        if (rawResult == null) {
            return;
        }

        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                memo = rawResult.get(key);
            }
        }

        // result 由多个 "名称=值" 片段拼接而成，逐段按前缀取值
        String[] resultValue = result.split(StringDecryptor.decrypt(new byte[]{0x15}, new byte[]{}));
        // The delimiter is decrypted at run time, and String.split reads it as a regular
        // expression. If several segments share a prefix, the last one processed overwrites the
        // earlier value.
        for (String value : resultValue) {
            if (value.startsWith(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                authCode = removeHeader(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), value);
                authCode = cleanValue(authCode, bRemoveBrackets);
                continue;
            }

            if (value.startsWith(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                userId = removeHeader(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), value);
                userId = cleanValue(userId, bRemoveBrackets);
                continue;
            }

            if (value.startsWith(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                openId = removeHeader(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), value);
                openId = cleanValue(openId, bRemoveBrackets);
                continue;
            }

            if (value.startsWith(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                sign = removeHeader(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), value);
                sign = cleanValue(sign, bRemoveBrackets);
            }

            // The sign branch does not continue, so every segment reaches this check, including
            // one taken as the sign. For result_code=200 the 12-character header is cut off,
            // leaving 200 before cleaning.
            if (value.startsWith("result_code=")) {
                resultCode = cleanValue(removeHeader("result_code=", value), bRemoveBrackets);
            }
        }
    }

    /**
     * 按需去掉值首尾的括号
     */
    private String cleanValue(String value, boolean bRemoveBracket) {
        // Null or empty values, and calls with the flag off, come back unchanged. replaceFirst
        // treats the decrypted text as a regular expression, while the trailing marker is dropped
        // by cutting exactly one character.
        if (bRemoveBracket && !TextUtils.isEmpty(value)) {
            if (value.startsWith(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))){
                value = value.replaceFirst(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), "");
            }
            if (value.endsWith(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))){
                value = value.substring(0, value.length() - 1);
            }
        }

        return value;
    }

    /**
     * Callers test data with startsWith on the same header first, so the cut falls right after it;
     * for example, result_code=OK yields OK.
     */
    private String removeHeader(String header, String data) {
        return data.substring(header.length(), data.length());
    }

    /**
     * 获取签名
     */
    public String getSign() {
        return sign;
    }

    /**
     * 获取 memo
     */
    public String getMemo() {
        return memo;
    }

    /**
     * 获取授权码
     */
    public String getAuthCode() {
        return authCode;
    }

    /**
     * 获取 openId
     */
    public String getOpenId() {
        return openId;
    }

    /**
     * 返回结果状态
     */
    public String getResultStatus() {
        return resultStatus;
    }

    /**
     * 返回详细信息
     */
    public String getResult() {
        return result;
    }

    /**
     * 获取结果码
     */
    public String getResultCode() {
        return resultCode;
    }

    /**
     * 获取用户 userId
     */
    public String getUserId() {
        return userId;
    }

    @Override
    public String toString() {
        // Fields that were never set appear as the text null.
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + openId + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + resultStatus
                + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + memo + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + result
                + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

}
