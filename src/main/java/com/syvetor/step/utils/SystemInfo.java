/*
 * Gathers device details. readValue runs a formatted shell command without root, scans its output
 * line by line, and cuts a value out of the matching line before appending a suffix.
 * getNetworkCode maps a utilcode network type to a small integer code.
 */
package com.syvetor.step.utils;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ShellUtils;
import com.syvetor.vipgift.StringDecryptor;

import java.util.Scanner;

/**
 * 系统信息
 */
public class SystemInfo {

    /**
     * 执行格式化后的查询，从匹配的行中截取值并拼接后缀
     */
    public static String readValue() {
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String query = String.format(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        // Passing false runs the command without root; successMsg holds its standard output.
        String result = ShellUtils.execCmd(query, false).successMsg;
        String str = null;
        Scanner scanner = new Scanner(result);
        // Every line is scanned, so when several lines match, the value from the last one is kept.
        // With no match, str stays null and the result starts with "null".
        while (true) {
            boolean hasNext = scanner.hasNext();
            if (!hasNext)
                break;
            String readLine = scanner.nextLine();
            if (readLine == null)
                break;
            if (readLine.contains(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}))) {
                // The search for the opening delimiter begins at index 20, so one in the first 20
                // characters is skipped. The value runs from just after it up to the next
                // occurrence of the closing delimiter.
                int startIndex = readLine.indexOf(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}), 20);
                str = readLine.substring(startIndex + 1, readLine.indexOf(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}), startIndex));
            }
        }
        return str + StringDecryptor.decrypt(new byte[]{},
                new byte[]{});

    }

    /**
     * 根据网络类型返回对应的编码
     * @param type 类型
     * @return 编码
     */
    public static int getNetworkCode(NetworkUtils.NetworkType type) {
        // Seven is the code for any constant the switch does not list; listed types map from 0 for
        // ethernet up to 6 for unknown.
        int networkType = 7;
        // A null type throws NullPointerException here, because the switch is on an enum.
        switch (type) {
            case NETWORK_ETHERNET:
                networkType = 0;
                break;
            case NETWORK_WIFI:
                networkType = 1;
                break;
            case NETWORK_5G:
                networkType = 2;
                break;
            case NETWORK_4G:
                networkType = 3;
                break;
            case NETWORK_3G:
                networkType = 4;
                break;
            case NETWORK_2G:
                networkType = 5;
                break;
            case NETWORK_UNKNOWN:
                networkType = 6;
                break;

        }
        return networkType;
    }


}
