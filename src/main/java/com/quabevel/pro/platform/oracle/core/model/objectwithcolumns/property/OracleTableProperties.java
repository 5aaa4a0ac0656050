/*
 * Immutable bag of table properties, filled through the Lombok super builder on top of the
 * object-with-columns properties and read back through getters only. Every field is a nullable
 * reference, so callers must treat null as not read.
 */
package com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.property;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.partition.property.CompressFor;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.partition.property.OracleTablePartitionProperties;

import java.math.BigDecimal;
import java.sql.Timestamp;

import lombok.Getter;
import lombok.experimental.SuperBuilder;

/**
 * Table properties from ALL_TABLES / ALL_EXTERNAL_TABLES; the storage and external-table ones are
 * read only on a direct refresh and stay null otherwise.
 */
@SuperBuilder
@Getter
public class OracleTableProperties extends OracleObjectWithColumnsProperties {
    /**
     * Boxed, so null means unknown rather than false.
     */
    private final Boolean isExternal;
    /**
     * A BigDecimal keeps the dictionary number exactly, with no narrowing to int or long.
     */
    private final BigDecimal rowNumber;
    private final DbObjectName tableType;
    private final DbObjectName tableTypeOwner;
    private final DbObjectName parentTableName;
    private final DbObjectName parentTableColumn;
    /**
     * Partition details are held in one nested object rather than as flat fields on the table.
     */
    private final OracleTablePartitionProperties partitionProperties;
    private final DbObjectName tablespaceName;
    private final DbObjectName clusterName;
    private final Boolean logging;
    private final Boolean isBackedUp;
    private final Boolean tableLock;
    private final Timestamp lastAnalyzed;
    private final Compression compression;
    private final CompressFor compressFor;
    private final Boolean dropped;
    /**
     * These four name the external table's access driver type and default directory, each as a
     * schema and object pair.
     */
    private final DbObjectName accessDriverTypeSchemaName;
    private final DbObjectName accessDriverTypeName;
    private final DbObjectName defaultDirectorySchemaName;
    private final DbObjectName defaultDirectoryName;
    /**
     * Kept as text because the dictionary value may be a word such as UNLIMITED rather than a
     * number.
     */
    private final String rejectLimit;
    private final String accessParameters;
}
