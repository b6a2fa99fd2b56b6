package com.syvetor.gzsyhsdk;

import com.syvetor.basis.callback.Callback;

import java.util.ArrayList;
import java.util.List;

/** The answers the privacy check gives its caller, in order. */
public class Answers extends Callback<Boolean> {

    public final List<Boolean> results = new ArrayList<>();

    @Override
    public void onResult(Boolean agreed) {
        results.add(agreed);
    }

    @Override
    public String toString() {
        return results.toString();
    }
}
