package com.syvetor.basis.rom.checker;
public class Rom {
}
