/*
 * Defines the status codes and message strings that ad sources share: 200 means success, and 500
 * to 505 cover not initialized, no fill, init failed, load failed, timeout and cancelled. The six
 * message constants are built by StringDecryptor.decrypt when the interface's constants are first
 * initialized.
 */
package com.syvetor.gzsyhsdk.ad.contract;

import com.syvetor.vipgift.StringDecryptor;

/**
 * 广告源契约接口
 */
public interface AdSourceContract {
    
    int CODE_SUCCESS = 200;
    
    int CODE_NOT_INITIALIZED = 500;
    
    int CODE_NO_FILL = 501;
    
    int CODE_INIT_FAILED = 502;
    
    int CODE_LOAD_FAILED = 503;
    
    int CODE_TIMEOUT = 504;
    
    int CODE_CANCELLED = 505;
    
    
    String MESSAGE_FIRST = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    
    String MESSAGE_SECOND = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    
    String MESSAGE_THIRD = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    
    String MESSAGE_FOURTH = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    
    String MESSAGE_FIFTH = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    
    String MESSAGE_SIXTH = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
}
