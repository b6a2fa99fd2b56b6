package com.syvetor.debugtool;
public class DebugToolManager {
}
