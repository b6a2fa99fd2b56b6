package com.syvetor.basis.utils.network;
public class NetworkUtils {
}
