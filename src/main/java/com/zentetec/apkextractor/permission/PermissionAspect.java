/*
 * Runs as a singleton built in the static initializer, keeping any construction error to report
 * from getInstance. aroundJoinPoint takes the intercepted object's requester. Unless a request is
 * already pending, it hands that requester a PermissionRunnable, which proceeds with the original
 * call once the permissions are granted.
 */
package com.zentetec.apkextractor.permission;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;

public class PermissionAspect {
    public static PermissionAspect instance = null;
    private static Throwable initError;

    static {
        try {
            createInstance();
        } catch (Throwable e) {
            initError = e;
        }
    }

    public static PermissionAspect getInstance() {
        if (instance == null) {
            throw new NoAspectBoundException("com.zentetec.apkextractor.runtimepermissions.PermissionAspect", initError);
        }

        return instance;
    }

    public static boolean isRequesting(PermissionRequester requester) {
        return requester.isRequesting();
    }

    private static void createInstance() {
        instance = new PermissionAspect();
    }

    public void aroundJoinPoint(ProceedingJoinPoint joinPoint, NeedsPermission needsPermission) {
        // The intercepted target must implement PermissionSource, or this cast throws
        // ClassCastException.
        PermissionSource source = (PermissionSource) joinPoint.getTarget();
        PermissionRequester requester = source.getRequester();

        // The skipped call is dropped, not queued.
        if (isRequesting(requester)) { //请求排它
            return;
        }

        requester.request(new PermissionRunnable(this, joinPoint), needsPermission.value());
    }
}
