/*
 * Holds the full-text options for one column: its name, the type column name, a language id and
 * the statistical-semantics flag. Only the constructor sets these values.
 */
package com.quabevel.pro.ms.sql.model.entities.index.fulltext;

import java.beans.ConstructorProperties;

public class MsSqlFullTextIndexColumn {
    private String columnName;
    private String typeColumnName;
    private int languageId;
    private boolean statisticalSemantics;

    public String getColumnName() {
        return columnName;
    }

    public String getTypeColumnName() {
        return typeColumnName;
    }

    public int getLanguageId() {
        return languageId;
    }

    public boolean isStatisticalSemantics() {
        return statisticalSemantics;
    }

    /**
     * Names the constructor parameters so bean-aware libraries, such as Jackson, can build
     * instances from property names without setters.
     */
    @ConstructorProperties({"columnName", "typeColumnName", "languageId", "statisticalSemantics"})
    public MsSqlFullTextIndexColumn(final String columnName, final String typeColumnName, final int languageId, final boolean statisticalSemantics) {
        this.columnName = columnName;
        this.typeColumnName = typeColumnName;
        this.languageId = languageId;
        this.statisticalSemantics = statisticalSemantics;
    }
}
