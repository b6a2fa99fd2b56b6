package com.syvetor.main.api;
public class ServerApi {
}
