package com.syvetor.hhbt.gromore;
public class GroMoreAdInfoReader {
}
