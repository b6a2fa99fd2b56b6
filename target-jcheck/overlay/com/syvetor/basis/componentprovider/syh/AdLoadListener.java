package com.syvetor.basis.componentprovider.syh;
public class AdLoadListener {
}
