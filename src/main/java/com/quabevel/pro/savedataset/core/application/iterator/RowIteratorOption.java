/*
 * RowIterator options; GENERATE_ID prepends a row id counting from 1.
 */
package com.quabevel.pro.savedataset.core.application.iterator;

public enum RowIteratorOption {
    GENERATE_ID
}
