/*
 * Lets PermissionAspect get the requester from the object whose annotated method was called.
 */
package com.zentetec.apkextractor.permission;

public interface PermissionSource {
    PermissionRequester getRequester();
}
