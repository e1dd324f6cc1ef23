package com.zentetec.apkextractor.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Closure that forwards the intercepted call to MainActivity with its captured arguments.
public class ExtractedApksClosure extends AroundClosure {

    /**
     * The array becomes state. run ignores the arguments passed to it and replays the two captured
     * here.
     */
    public ExtractedApksClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Slot 0 must hold the MainActivity and slot 1 the intercepted call point, in the order
        // the caller packed them.
        MainActivity.openExtractedApksDelayed((MainActivity) state[0], (JoinPoint) state[1]);
        return null;
    }

}
