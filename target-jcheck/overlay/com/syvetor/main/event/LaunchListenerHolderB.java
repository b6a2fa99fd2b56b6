package com.syvetor.main.event;
public class LaunchListenerHolderB {
}
