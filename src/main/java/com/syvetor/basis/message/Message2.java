/*
 * Generic message that pairs an int what code with a payload of type T; both stay mutable through
 * setters after construction.
 */
package com.syvetor.basis.message;

public class Message2<T> {
    protected int what;
    protected T data;

    public Message2() {

    }

    public void setData(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public int getWhat() {
        return what;
    }

    public void setWhat(int what) {
        this.what = what;
    }

    /**
     * Delegates with a null payload, so getData returns null until setData is called.
     */
    public Message2(int what) {
        this(what, null);
    }

    public Message2(int what, T data) {
        this.what = what;
        this.data = data;
    }
}
