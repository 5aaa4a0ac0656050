package com.quabevel.pro.platform.commonapi.model;

/**
 * A property whose key is a display name and whose value is shown as it is.
 */
public record StringKeyValue(String key, Object value) {
}
