/*
 * An abstract single-value callback; subclasses implement onResult to receive the value.
 */
package com.syvetor.basis.callback;

/**
 * 描述：单个结果的回调
 */
public abstract class Callback<T> {
    public abstract void onResult(T data);
}
