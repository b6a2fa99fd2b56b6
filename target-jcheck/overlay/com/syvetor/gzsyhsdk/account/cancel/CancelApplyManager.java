package com.syvetor.gzsyhsdk.account.cancel;
public class CancelApplyManager {
}
