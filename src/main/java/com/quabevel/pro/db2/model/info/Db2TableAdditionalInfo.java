/*
 * Gathers the Db2-specific storage settings of a table into one immutable value: organization,
 * partition and clustering modes, percent free, table properties, the data, index and long
 * tablespaces, and both compression settings. Db2TableInfo keeps one instance and forwards its own
 * getters to it. Lombok's ToString prints every field.
 */
package com.quabevel.pro.db2.model.info;

import com.quabevel.pro.db2.model.enums.Db2ClusteringMode;
import com.quabevel.pro.db2.model.enums.Db2PartitionMode;
import com.quabevel.pro.db2.model.enums.Db2RowCompression;
import com.quabevel.pro.db2.model.enums.Db2TableCompression;
import com.quabevel.pro.db2.model.enums.Db2TableOrganization;
import com.quabevel.pro.db2.model.enums.Db2TableProperty;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import lombok.Getter;
import lombok.ToString;

import java.beans.ConstructorProperties;
import java.util.Set;

@Getter
@ToString
public class Db2TableAdditionalInfo {
    private final Db2TableOrganization organizeBy;
    private final Db2PartitionMode partitionMode;
    private final Db2ClusteringMode clusteringMode;
    /**
     * A primitive int, so unlike the enum and name fields it can never be null.
     */
    private final int percentFree;
    /**
     * The set reference is stored as given, and the getter returns that same reference.
     */
    private final Set<Db2TableProperty> tableProperties;
    private final DbObjectName tablespaceData;
    private final DbObjectName tablespaceIndex;
    private final DbObjectName tablespaceLong;
    private final Db2TableCompression tableCompression;
    private final Db2RowCompression rowCompression;

    /**
     * These names must follow the parameter order, where tablespaceIndex comes before
     * tablespaceLong. Db2PartitionDefinition orders them the other way. Reordering parameters
     * without updating this list would bind values to the wrong fields.
     */
    @ConstructorProperties({"organizeBy", "partitionMode", "clusteringMode", "percentFree", "tableProperties",
                            "tablespaceData", "tablespaceIndex", "tablespaceLong", "tableCompression",
                            "rowCompression"})
    public Db2TableAdditionalInfo(final Db2TableOrganization organizeBy, final Db2PartitionMode partitionMode,
                                  final Db2ClusteringMode clusteringMode, final int percentFree,
                                  final Set<Db2TableProperty> tableProperties, final DbObjectName tablespaceData,
                                  final DbObjectName tablespaceIndex, final DbObjectName tablespaceLong,
                                  final Db2TableCompression tableCompression, final Db2RowCompression rowCompression) {
        this.organizeBy = organizeBy;
        this.partitionMode = partitionMode;
        this.clusteringMode = clusteringMode;
        this.percentFree = percentFree;
        this.tableProperties = tableProperties;
        this.tablespaceData = tablespaceData;
        this.tablespaceIndex = tablespaceIndex;
        this.tablespaceLong = tablespaceLong;
        this.tableCompression = tableCompression;
        this.rowCompression = rowCompression;
    }
}
