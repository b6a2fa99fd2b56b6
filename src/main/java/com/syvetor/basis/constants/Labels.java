package com.syvetor.basis.constants;

public class Labels {
    public interface Texts {
        String TEXT = com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                new byte[]{});
        String TEXT_ALT = com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                new byte[]{});
    }
}
