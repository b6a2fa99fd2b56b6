package com.syvetor.basis.rom.checker.checkers;
public class SixthRomChecker {
}
