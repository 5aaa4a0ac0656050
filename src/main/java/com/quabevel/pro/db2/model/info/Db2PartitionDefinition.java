/*
 * Describes one data partition of a Db2 table. It holds the tablespaces for data, long data and
 * indexes, the partition's position, and its low and high boundaries stored as text, each with a
 * flag saying whether the bound is inclusive.
 */
package com.quabevel.pro.db2.model.info;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import lombok.Getter;

import java.beans.ConstructorProperties;

@Getter
public class Db2PartitionDefinition {
    private final DbObjectName tablespaceData;
    private final DbObjectName tablespaceLong;
    private final DbObjectName tablespaceIndex;
    private final int position;
    private final boolean lowInclusive;
    private final String lowValue;
    private final boolean highInclusive;
    private final String highValue;

    /**
     * True as soon as any one of the three tablespaces is set. For example, only tablespaceIndex
     * set gives true, while all three null gives false.
     */
    public boolean isTablespaceInfoExists() {
        return tablespaceData != null || tablespaceIndex != null || tablespaceLong != null;
    }

    /**
     * The names follow the parameter order (data, long, index, then position and the bounds). Keep
     * the list and the parameters aligned when editing either.
     */
    @ConstructorProperties({"tablespaceData", "tablespaceLong", "tablespaceIndex", "position", "lowInclusive",
                            "lowValue", "highInclusive", "highValue"})
    public Db2PartitionDefinition(final DbObjectName tablespaceData, final DbObjectName tablespaceLong,
                                  final DbObjectName tablespaceIndex, final int position,
                                  final boolean lowInclusive, final String lowValue,
                                  final boolean highInclusive, final String highValue) {
        this.tablespaceData = tablespaceData;
        this.tablespaceLong = tablespaceLong;
        this.tablespaceIndex = tablespaceIndex;
        this.position = position;
        this.lowInclusive = lowInclusive;
        this.lowValue = lowValue;
        this.highInclusive = highInclusive;
        this.highValue = highValue;
    }
}
