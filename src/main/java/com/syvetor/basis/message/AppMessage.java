/*
 * A Message2 with preset what codes, START as 0 and END as 1; extending the raw type makes its
 * data an Object.
 */
package com.syvetor.basis.message;

public class AppMessage extends Message2 {
    public static final int WHAT_START = 0;
    public static final int WHAT_END = 1;

    public AppMessage(){

    }

    public AppMessage(int what){
        super(what);
    }

    public AppMessage(int what, Object data){
        super(what, data);
    }
}
