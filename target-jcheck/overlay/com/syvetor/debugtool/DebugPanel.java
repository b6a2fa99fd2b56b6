package com.syvetor.debugtool;
public class DebugPanel {
}
