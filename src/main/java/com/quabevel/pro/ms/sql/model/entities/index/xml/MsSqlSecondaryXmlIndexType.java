/*
 * Kinds of secondary XML index: path, value and property.
 */
package com.quabevel.pro.ms.sql.model.entities.index.xml;

public enum MsSqlSecondaryXmlIndexType {
    PATH,
    VALUE,
    PROPERTY
}
