package com.syvetor.main;
public class AdPageActivity2 {
}
