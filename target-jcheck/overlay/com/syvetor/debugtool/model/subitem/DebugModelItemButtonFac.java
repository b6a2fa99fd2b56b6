package com.syvetor.debugtool.model.subitem;
public class DebugModelItemButtonFac {
}
