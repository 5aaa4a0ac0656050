/*
 * Names the two modes column reading can use for object lists.
 */
package com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.objectwithcolumns;

public enum ReadColumnsForObjectListMode {
    DEFAULT,
    INDEXING
}
