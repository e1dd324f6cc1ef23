package com.zentetec.apkextractor.permission;

import e.a.a.c_2;

import f.a.b_2;

/**
 * Defers the intercepted call until permissions are granted.
 */
class PermissionRunnable implements Runnable {

    final PermissionAspect aspect;
    final c_2 joinPoint;

    PermissionRunnable(PermissionAspect aspect, c_2 joinPoint) {
        this.aspect = aspect;
        this.joinPoint = joinPoint;
    }

    @Override
    public void run() {
        // A failure from the deferred method is passed to b_2.a as its message rather than thrown.
        try {
            joinPoint.a();
        } catch (Throwable throwable) {
            b_2.a(throwable.getMessage());  //运行亦会抛出异常
        }
    }
}
