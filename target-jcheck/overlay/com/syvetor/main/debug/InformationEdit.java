package com.syvetor.main.debug;
public class InformationEdit {
}
