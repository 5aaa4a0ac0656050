/*
 * Holds one column entry of a Db2 index: the index and table it belongs to, the column name or
 * expression, its position, uniqueness, index type and sort order. Lombok adds getters and the
 * class has no setters.
 */
package com.quabevel.pro.db2.model.info;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.IndexType;
import com.quabevel.pro.platform.commonapi.model.OrderType;
import lombok.Getter;

import java.beans.ConstructorProperties;

/**
 * Information about an index's column.
 */
@Getter
public class Db2IndexColumnInfo {
    private final DbObjectName indexName;
    private final DbObjectName tableName;
    private final DbObjectName columnName;
    private final String expression;
    private final int position;
    private final boolean unique;
    private final IndexType indexType;
    private final OrderType orderType;

    /**
     * Tools that bind named properties to constructor arguments map these names by position. The
     * list must therefore follow the parameter order exactly, or values would land in the wrong
     * fields after a reorder.
     */
    @ConstructorProperties({"indexName", "tableName", "columnName", "expression", "position",
                            "unique", "indexType", "orderType"})
    public Db2IndexColumnInfo(final DbObjectName indexName, final DbObjectName tableName,
                              final DbObjectName columnName, final String expression, final int position,
                              final boolean unique, final IndexType indexType, final OrderType orderType) {
        this.indexName = indexName;
        this.tableName = tableName;
        this.columnName = columnName;
        this.expression = expression;
        this.position = position;
        this.unique = unique;
        this.indexType = indexType;
        this.orderType = orderType;
    }
}
