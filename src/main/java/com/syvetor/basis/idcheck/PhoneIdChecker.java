/*
 * Turns the device id's last hex characters into a short code and checks codes against it. The
 * last character gives a check digit from 1 to 8. The last three characters, read as a hex number,
 * give a serial from 1 to 100. buildPhoneIdCode joins the two with a decrypted separator, and
 * decodeWithTimestamp rebuilds three hex characters that yield the same pair.
 */
package com.syvetor.basis.idcheck;

import android.text.TextUtils;

import com.syvetor.basis.net.DeviceIdentity;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.vipgift.StringDecryptor;

/**
 * 以code的形式生成、返回并校验PhoneId。
 */
public class PhoneIdChecker {
    public static final int INVALID = -1;

    public static int currentCheckDigit() {
        String phoneId = DeviceIdentity.getDeviceId(AppContext.getContext());
        if (TextUtils.isEmpty(phoneId) || phoneId.length() < 1) {
            return INVALID;
        }

        return charCheckDigit(phoneId.charAt(phoneId.length() - 1));
    }

    /**
     * Letters from 'a' up are shifted so 'a'..'f' become 10..15, then 1 + c % 8 gives 1..8 for any
     * char; 'f' gives 15 → 8, and '9' (code 57) gives 57 % 8 = 1 → 2.
     */
    public static int charCheckDigit(char c) {
        if (c >= 'a') {
            c = (char) (c - ('a' - 10));
        }
        int value = 1;
        try {
            value = 1 + (c % 8);
        } catch (Exception ignore) {
        }
        return value;
    }

    /**
     * Digits need no shift because '0' has code 48, a multiple of 16, so '0'..'9' give 0..9 and
     * 'a'..'f' give 10..15.
     */
    public static int hexDigitValue(char c) {
        if (c >= 'a') {
            c = (char) (c - ('a' - 10));
        }
        int value = 1;
        try {
            value = c % 16;
        } catch (Exception ignore) {
        }
        return value;
    }

    public static int phoneIdCheckDigit(String phoneId) {
        if (TextUtils.isEmpty(phoneId) || phoneId.length() < 1) {
            return 777;
        }
        return charCheckDigit(phoneId.charAt(phoneId.length() - 1));
    }

    /**
     * For an id ending "abc" the value is 10*256 + 11*16 + 12 = 2748, and 2748 / 41 = 67, so the
     * serial is 68; 0xfff gives 100. Ids shorter than three characters keep 0 and return 1.
     */
    public static int calcPhoneIdSerial(String phoneId) {
        int high, mid, low;
        int value = 0;

        try {

            if (!TextUtils.isEmpty(phoneId) && phoneId.length() >= 3) {
                high = phoneId.charAt(phoneId.length() - 3);
                mid = phoneId.charAt(phoneId.length() - 2);
                low = phoneId.charAt(phoneId.length() - 1);

                // 末三位十六进制值按41个一组分段，序号从1开始
                value = (hexDigitValue((char) high) * 256 + hexDigitValue((char) mid) * 16 + hexDigitValue((char) low))
                        / 41 + 1;
            }

        } catch (Exception ignore) {
        }

        if (value == 0) {
            value = 1;
        }

        return value;
    }

    public static String buildPhoneIdCode(String phoneId) {
        return phoneIdCheckDigit(phoneId) + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) +
                calcPhoneIdSerial(phoneId);
    }

    public static boolean matchesCheckDigit(String checkDigitsStr) {
        if (TextUtils.isEmpty(checkDigitsStr)) {
            return false;
        }

        String phoneIdCode = String.valueOf(currentCheckDigit());

        try {
            String[] checkDigits = checkDigitsStr.split(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));

            for (String s : checkDigits) {
                if (phoneIdCode.equals(s)) {
                    return true;
                }
            }
        } catch (Exception ignore) {
        }

        return false;
    }

    public static String decodeWithTimestamp(String phoneIdCode) {
        String phoneIdWithTimestamp = "";

        try {
            String[] parts = phoneIdCode.split(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));

            int checkDigit = Integer.parseInt(parts[0]);
            int serial = Integer.parseInt(parts[1]);

            // Any 16 consecutive values end in every hex digit, so a check digit from 1 to 8
            // always finds a match within the 41. Serial 68 with check digit 5 scans from 0xabb
            // and stops at 0xabc.
            int begin = (-1 + serial) * 41;
            int end = begin + 41;

            // 在该序号对应的41个值中取第一个校验位相同的值
            for (int i = begin; i < end; i++) {
                String phoneIdLow3 = String.format("%03x", i);

                if (charCheckDigit(phoneIdLow3.charAt(phoneIdLow3.length() - 1)) == checkDigit) {
                    phoneIdWithTimestamp = System.currentTimeMillis() + phoneIdLow3;
                    break;
                }
            }

        } catch (Exception ignore) {
        }

        return phoneIdWithTimestamp;
    }
}
