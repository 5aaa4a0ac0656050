/*
 * Table compression types, each carrying the keyword used for it in DDL text.
 */
package com.quabevel.pro.ms.base.model.entities;

import java.beans.ConstructorProperties;

/**
 * Compression types for database tables
 */
public enum CompressionType {
    NONE("NONE"),
    ROW("ROW"),
    PAGE("PAGE"),
    COLUMNSTORE("COLUMNSTORE"),
    COLUMNSTORE_ARCHIVE("COLUMNSTORE_ARCHIVE");


    /**
     * Each keyword equals its constant's name, so DDL output matches name().
     */
    private String ddlKeyword;

    @ConstructorProperties({"ddlKeyword"})
    CompressionType(final String ddlKeyword) {
        this.ddlKeyword = ddlKeyword;
    }

    public String getDdlKeyword() {
        return this.ddlKeyword;
    }
}
