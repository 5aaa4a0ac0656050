/*
 * XML index kinds: primary, secondary, selective and secondary selective.
 */
package com.quabevel.pro.ms.sql.model.entities.index.xml;

public enum MsSqlXmlIndexType {
    PRIMARY,
    SECONDARY,
    SELECTIVE,
    SECONDARY_SELECTIVE
}
