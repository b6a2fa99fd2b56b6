package com.syvetor.debugtool.model;
public class DebugModel {
}
