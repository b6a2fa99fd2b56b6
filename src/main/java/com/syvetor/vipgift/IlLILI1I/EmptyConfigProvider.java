/*
 * Implements the interface with one method that always returns an empty string.
 */
package com.syvetor.vipgift.IlLILI1I;

public class EmptyConfigProvider implements llL11LiiIiI.LIII1IiIi.LLILi11Iili1.LLILi11Iili1 {

    @Override
    public String LLILi11Iili1() {
        return "";
    }
}
