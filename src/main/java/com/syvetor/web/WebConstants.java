/*
 * Groups constants for the web layer. Action, method and target names are each computed once, when
 * their nested interface is initialized, by passing a pair of byte arrays to
 * StringDecryptor.decrypt. The callback status codes are the literal ints 1 to 4.
 */
package com.syvetor.web;

import com.syvetor.vipgift.StringDecryptor;

public interface WebConstants {

    /**
     * Interface fields are implicitly public static final, so each name is resolved on first
     * access to ActionNames and then reused.
     */
    interface ActionNames {
        String FIRST_ACTION = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

        String SECOND_ACTION = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

        String THIRD_ACTION = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    /**
     * Fifteen method name constants are resolved together when MethodNames is first touched, so an
     * exception from decrypt would fail that initialization for all of them.
     */
    interface MethodNames {
        String FIRST_METHOD = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

        String SECOND_METHOD = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

        String THIRD_METHOD = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

        String FOURTH_METHOD = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

        String FIFTH_METHOD = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

        String SIXTH_METHOD = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

        String SEVENTH_METHOD = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

        String EIGHTH_METHOD = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

        String NINTH_METHOD = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

        String TENTH_METHOD = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

        String ELEVENTH_METHOD = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

        String TWELFTH_METHOD = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

        String THIRTEENTH_METHOD = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

        String FOURTEENTH_METHOD = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

        String FIFTEENTH_METHOD = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    /**
     * 回调状态
     */
    interface CallbackStatus {
        //统一回调事件
        int STATUS_EVENT = 1;
        //成功
        int STATUS_SUCCESS = 2;
        //失败
        int STATUS_FAIL = 3;
        //取消、中断
        int STATUS_CANCEL = 4;
    }

    /**
     * Target names are resolved once in the same way as ActionNames.
     */
    interface TargetNames {
        String FIRST_TARGET = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

        String SECOND_TARGET = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

        String THIRD_TARGET = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }
}
