package com.zentetec.apkextractor.permission;

import org.aspectj.lang.ProceedingJoinPoint;

import timber.log.Timber;

/**
 * Defers the intercepted call until permissions are granted.
 */
class PermissionRunnable implements Runnable {

    final PermissionAspect aspect;
    final ProceedingJoinPoint joinPoint;

    PermissionRunnable(PermissionAspect aspect, ProceedingJoinPoint joinPoint) {
        this.aspect = aspect;
        this.joinPoint = joinPoint;
    }

    @Override
    public void run() {
        // A failure from the deferred method is passed to Timber.d as its message rather than thrown.
        try {
            joinPoint.proceed();
        } catch (Throwable throwable) {
            Timber.d(throwable.getMessage());  //运行亦会抛出异常
        }
    }
}
