package com.zentetec.apkextractor.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

// Closure that forwards the intercepted call to MainActivity, unboxing the captured arguments.
public class ExtractClosure extends AroundClosure {

    /**
     * The array becomes state. run ignores its own argument and always proceeds with the values
     * captured here.
     */
    public ExtractClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Expects five slots: activity, one unboxed with Conversions.intValue, two with booleanValue, then the
        // call point. Changing the order breaks the casts.
        MainActivity.startExtractTask((MainActivity) state[0], Conversions.intValue(state[1]), Conversions.booleanValue(state[2]), Conversions.booleanValue(state[3]), (JoinPoint) state[4]);
        return null;
    }

}
