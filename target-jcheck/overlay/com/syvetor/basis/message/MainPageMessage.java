package com.syvetor.basis.message;
public class MainPageMessage {
}
