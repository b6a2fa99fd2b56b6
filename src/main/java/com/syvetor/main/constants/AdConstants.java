/*
 * Groups ad constants: three integer status codes, plus string keys that are decoded when each
 * nested interface is first initialized.
 */
package com.syvetor.main.constants;

import com.syvetor.vipgift.StringDecryptor;

/**
 * 广告相关常量接口，包含状态码、事件字符串和配置字符串等多个内部接口
 */
public interface AdConstants {
    /**
     * 广告状态码接口
     */
    interface StatusCodes {
        /**
         * Success is 0; loading and failure follow as 1 and 2.
         */
        int STATUS_SUCCESS = 0;

        int STATUS_LOADING = 1;

        int STATUS_FAILED = 2;

    }

    /**
     * 广告事件字符串接口
     */
    interface EventStrings {
        /**
         * Each key comes from a StringDecryptor call, so these are not compile-time constants and
         * cannot serve as switch case labels.
         */
        String eventKeyA = StringDecryptor.decrypt(new byte[] {}, new byte[] {});
        String eventKeyB = StringDecryptor.decrypt(new byte[] {}, new byte[] {});
        String eventKeyC = StringDecryptor.decrypt(new byte[] {}, new byte[] {});
        String eventKeyD = StringDecryptor.decrypt(new byte[] {}, new byte[] {});
        String eventKeyE = StringDecryptor.decrypt(new byte[] {}, new byte[] {});
        String eventKeyF = StringDecryptor.decrypt(new byte[] {}, new byte[] {});
        String eventKeyG = StringDecryptor.decrypt(new byte[] {}, new byte[] {});
    }

    /**
     * 配置字符串接口
     */
    interface ConfigStrings {
        String configKey = StringDecryptor.decrypt(new byte[] {}, new byte[] {});
    }
}
