/*
 * Lists on a method the permissions it needs; runtime retention lets PermissionAspect read value()
 * when intercepting the call.
 */
package com.zentetec.apkextractor.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface NeedsPermission {
    String[] value();
}
