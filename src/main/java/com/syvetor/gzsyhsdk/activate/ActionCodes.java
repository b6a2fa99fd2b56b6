/*
 * Groups integer constants for an on/off mode and an idle/active status into two nested
 * interfaces, referenced as ActionCodes.ModeCodes.MODE_ON and similar.
 */
package com.syvetor.gzsyhsdk.activate;

public class ActionCodes {

    /**
     * 模式
     */
    public interface ModeCodes {
        /**
         * 关闭模式
         */
        int MODE_OFF = 0;

        /**
         * 开启模式
         */
        int MODE_ON = 1;
    }

    /**
     * 状态码
     */
    public interface StatusCodes {
        /**
         * 空闲状态
         */
        int STATUS_IDLE = 0;

        /**
         * 激活状态
         */
        int STATUS_ACTIVE = 1;
    }

}
