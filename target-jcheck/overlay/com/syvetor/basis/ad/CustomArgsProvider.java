package com.syvetor.basis.ad;
public class CustomArgsProvider {
}
