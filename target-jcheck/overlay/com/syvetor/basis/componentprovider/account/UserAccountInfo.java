package com.syvetor.basis.componentprovider.account;
public class UserAccountInfo {
}
