package com.syvetor.basis.utils;
public class AdManager {
}
