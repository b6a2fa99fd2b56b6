package com.syvetor.basis.componentprovider.push;
public class IPushService {
}
