/*
 * Separates direct from background metadata reads; each change notification carries it.
 */
package com.quabevel.pro.platform.commonapi;

public enum MetadataReaderMode {
    DIRECT, BACKGROUND
}
