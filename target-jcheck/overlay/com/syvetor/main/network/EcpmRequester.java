package com.syvetor.main.network;
public class EcpmRequester {
}
