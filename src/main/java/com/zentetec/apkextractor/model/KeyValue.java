/*
 * Plain mutable holder for one string key and its string value.
 */
package com.zentetec.apkextractor.model;

public class KeyValue {
    public String key;
    //值
    public String value;
}
