package com.syvetor.basis.constants;

public interface KeyStrings {
    interface Keys {
        String KEY = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
