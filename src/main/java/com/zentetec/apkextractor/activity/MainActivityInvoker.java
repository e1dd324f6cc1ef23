package com.zentetec.apkextractor.activity;

import e.a.b.a.a_2;

// Closure that forwards the intercepted call to MainActivity with its captured arguments.
public class MainActivityInvoker extends a_2 {

    public MainActivityInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object a(Object[] args) {
        Object[] state = this.a;
        // Slot 0 must hold the MainActivity and slot 1 the intercepted call point, in the order
        // the caller packed them.
        MainActivity.openExtractedApksDelayed((MainActivity) state[0], (e.a.a.a_2) state[1]);
        return null;
    }

}
