package com.bytedance.sdk.component.panglearmor.do_.bh;

public class LLILi11Iili1 {
}
