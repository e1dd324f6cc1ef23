/*
 * Empty marker interface that declares no methods or constants.
 */
package com.zentetec.apkextractor.event;

public interface EventMarker {
}
