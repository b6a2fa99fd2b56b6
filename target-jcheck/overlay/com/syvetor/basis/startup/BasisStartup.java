package com.syvetor.basis.startup;
public class BasisStartup {
}
