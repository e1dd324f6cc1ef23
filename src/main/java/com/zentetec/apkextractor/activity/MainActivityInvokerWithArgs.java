package com.zentetec.apkextractor.activity;

import e.a.b.a.a_2;
import e.a.b.a.b_2;

// Closure that forwards the intercepted call to MainActivity, unboxing the captured arguments.
public class MainActivityInvokerWithArgs extends a_2 {

    public MainActivityInvokerWithArgs(Object[] args) {
        super(args);
    }

    @Override
    public Object a(Object[] args) {
        Object[] state = this.a;
        // Expects five slots: activity, one value unboxed with b, two unboxed with a, then the
        // call point. Changing the order breaks the casts.
        MainActivity.startExtractTask((MainActivity) state[0], b_2.b(state[1]), b_2.a(state[2]), b_2.a(state[3]), (e.a.a.a_2) state[4]);
        return null;
    }

}
