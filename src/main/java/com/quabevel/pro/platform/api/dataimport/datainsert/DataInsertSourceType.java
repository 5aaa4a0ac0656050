/*
 * Lists the two kinds of source a data insert can read from.
 */
package com.quabevel.pro.platform.api.dataimport.datainsert;

public enum DataInsertSourceType {
    GRID,
    FILE,
    ;
}
