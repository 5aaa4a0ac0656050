package com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.property;

/**
 * The character encoding of an external table's source files.
 */
public enum BigQueryCharacterEncoding {
    UTF8,
    ISO_8859_1
}
