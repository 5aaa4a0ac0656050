package com.quabevel.pro.processor.api;

/**
 * Carries the projected column index and as well if the corresponding schema column type is STRING
 *
 */
public record ProjectColumnInfo(int index, boolean isStringColumn) {
}
