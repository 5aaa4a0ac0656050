package com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.property;

/**
 * Server character set of a character column (DBC.ColumnsV.CharType 1 to 5).
 */
public enum TeradataColumnCharset {
    LATIN,
    UNICODE,
    KANJISJIS,
    GRAPHIC,
    KANJI1
}
