/*
 * Holds the metadata of one column of a Db2 table or view: data type, nullability, default, hidden
 * flag, and its role as a partition key or dimension key. Two derived checks turn the nullable key
 * numbers into booleans.
 */
package com.quabevel.pro.db2.model.info;

import com.quabevel.amp.platformplugin.model.info.base.BaseEntityInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.db2.model.datatype.Db2DataType;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import lombok.Getter;

/**
 * Information about a table or view's column.
 */
@Getter
public class Db2TableColumnInfo extends BaseEntityInfo {
    private final int position;
    private final Db2DataType dataType;
    private final boolean nullable;
    private final String defaultValue;
    private final boolean hidden;
    /**
     * Nullable. See isPartitionKey for how null and non-positive values are read.
     */
    private final Integer partitionKeyPos;
    private final boolean randomKey;
    private final Integer dimension;
    private final Integer dimensionPosition;
    /**
     * Names the owning table, separate from the column's own header.
     */
    private final DbObjectName tableName;

    public Db2TableColumnInfo(EntityHeader header, int position, Db2DataType dataType, boolean nullable,
                              String defaultValue, boolean hidden, Integer partitionKeyPos, boolean randomKey,
                              Integer dimension, Integer dimensionPosition, DbObjectName tableName) {
        super(header);
        this.position = position;
        this.dataType = dataType;
        this.nullable = nullable;
        this.defaultValue = defaultValue;
        this.hidden = hidden;
        this.partitionKeyPos = partitionKeyPos;
        this.randomKey = randomKey;
        this.dimension = dimension;
        this.dimensionPosition = dimensionPosition;
        this.tableName = tableName;
    }

    public boolean isPartitionKey() {
        // Null-safe. Null, 0 or a negative value gives false, while for example a partitionKeyPos
        // of 2 gives true.
        return (partitionKeyPos != null && partitionKeyPos > 0);
    }

    public boolean isDimensionKey() {
        // Follows the same rule on dimension alone. Null or a value of 0 or below gives false, and
        // dimensionPosition is never consulted.
        return (dimension != null && dimension > 0);
    }
}
