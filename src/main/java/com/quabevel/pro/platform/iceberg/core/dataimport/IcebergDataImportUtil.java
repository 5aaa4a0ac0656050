/*
 * Builds the table description an Iceberg bulk load needs. It resolves database and schema names
 * from connection parameters and turns a list of field representations into an in-memory metadata
 * reader. The reader holds an IcebergSnowflakeTable, one IcebergColumn per field and an optional
 * clustering key. Each column type is checked against the Snowflake primitive type list, so an
 * unknown type name throws before the reader is returned. The clustering key comes from the
 * advanced table configuration and is added only when it names one of the built columns.
 */
package com.quabevel.pro.platform.iceberg.core.dataimport;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.parameters.BaseReadOnlyParameters;
import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsertUtils;
import com.quabevel.pro.platform.api.dataimport.datainsert.Messages;
import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeDescription;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeUtils;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformFieldRepresentation;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.iceberg.core.IcebergPlatformInfo;
import platforms.snowflake.model.info.datatype.SnowflakeDataTypes;
import com.quabevel.pro.platform.iceberg.core.identifier.IcebergUserInputSqlQuoter;
import com.quabevel.pro.platform.iceberg.core.model.IcebergSnowflakeClusteringKey;
import com.quabevel.pro.platform.iceberg.core.model.IcebergSnowflakeTable;
import com.quabevel.pro.platform.iceberg.core.model.column.IcebergColumn;
import com.quabevel.pro.platform.iceberg.core.model.column.IcebergSnowflakeColumnProperties;
import com.quabevel.pro.platform.iceberg.infrastructure.iceberg.reader.IcebergInMemoryMetadataReader;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.IntStream;

public final class IcebergDataImportUtil {

    /**
     * Key in the advanced table configuration whose value names the clustering key column; the
     * value is cast to String, so a value of another type fails that cast in
     * fillMetadataReaderWithTable.
     */
    private static final String CLUSTERING_KEY = "clustering_key";

    private IcebergDataImportUtil(){
    }

    /**
     * The database name comes from the connection overrides under the root entity category, and
     * getSchemaName below reads the extra properties under the next-to-root category; both parse
     * with the Iceberg input quoter.
     */
    public static DbObjectName getDatabaseName(final BaseReadOnlyParameters connectionOverrides){
        return DataInsertUtils.getExistingDbObjectName(connectionOverrides, IcebergPlatformInfo.ROOT_ENTITY_CATEGORY,
                IcebergUserInputSqlQuoter.ICEBERG_INPUT_SQL_QUOTER);
    }

    public static DbObjectName getSchemaName(final BaseReadOnlyParameters connectionExtraProperties){
        return DataInsertUtils.getExistingDbObjectName(connectionExtraProperties,
                IcebergPlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY, IcebergUserInputSqlQuoter.ICEBERG_INPUT_SQL_QUOTER);
    }

    public static MetadataReader fillMetadataReaderWithTable(final DbObjectFqn tableFqn,
                                                             final Map<String, Object> advancedTableConfiguration,
                                                             final List<PlatformFieldRepresentation> columnSchemas) {
        final IcebergSnowflakeTable table = new IcebergSnowflakeTable(tableFqn, null);
        final IcebergInMemoryMetadataReader metadataReader = new IcebergInMemoryMetadataReader(table);

        // Positions follow list order, so the first field becomes column 0, and all columns are
        // added to the reader before any clustering key.
        final List<IcebergColumn> columns = IntStream.range(0, columnSchemas.size())
                .mapToObj(i -> createColumn(tableFqn, i, columnSchemas.get(i)))
                .toList();
        columns.forEach(metadataReader::add);

        // A null configuration map, or a null result from fromUserInput, leaves the Optional
        // empty, and then no clustering key is added.
        final Optional<DbObjectName> clusteringKeyColumnName = Optional.ofNullable(advancedTableConfiguration)
                .flatMap(config -> Optional.ofNullable(DbObjectNameUtil.fromUserInput((String) config.get(CLUSTERING_KEY),
                        IcebergUserInputSqlQuoter.ICEBERG_INPUT_SQL_QUOTER)));
        // Only the first column whose name equals the parsed key name is used; if none matches,
        // the setting is dropped without error. Example: fields [id, ts] with clustering_key set
        // to ts give one key on the column at position 1.
        columns.stream()
                .filter(col -> clusteringKeyColumnName.stream().anyMatch(ck -> col.getName().equals(ck.getName())))
                .findFirst()
                .map(col -> createClusteringKey(tableFqn, col.getObjectName()))
                .ifPresent(metadataReader::add);

        return metadataReader;
    }

    private static IcebergColumn createColumn(final DbObjectFqn tableFqn, final int position, final PlatformFieldRepresentation column) {
        return new IcebergColumn(
                IcebergColumn.fqn(
                        tableFqn,
                        DbObjectNameUtil.fromUserInput(column.name, IcebergUserInputSqlQuoter.ICEBERG_INPUT_SQL_QUOTER)
                ),
                null,
                position,
                buildDataType(column.type.name, column.getPrecision(), column.getScale()),
                new IcebergSnowflakeColumnProperties(column.nullable, null));
    }

    private static IcebergSnowflakeClusteringKey createClusteringKey(final DbObjectFqn tableFqn, final DbObjectName name) {
        return new IcebergSnowflakeClusteringKey(IcebergSnowflakeClusteringKey.fqn(tableFqn, name));
    }

    /**
     * Matches the given name, ignoring case, against each primitive type and its aliases, and
     * keeps the name as given rather than the matched type's name. Precision survives only if the
     * type supports it, and scale only if it is supported both generally and in DDL. So a type
     * that supports precision but not DDL scale turns (10, 2) into (10, null).
     */
    private static BaseDataType buildDataType(final String type, final Long precision, final Integer scale) {
        final DataTypeDescription description = SnowflakeDataTypes.PRIMITIVE_DATA_TYPES.stream()
                .filter(primitiveDataType -> DataTypeUtils.expandWithAliases(List.of(primitiveDataType)).stream()
                        .anyMatch(type::equalsIgnoreCase)
                ).findFirst()
                .orElseThrow(() -> new QuabevelRuntimeException(Messages.getDataTypeIsNotSupportedMessage(type)));
        final boolean isScaleSupported = description.isScaleSupported() && description.isScaleSupportedInDDL();
        return new BaseDataType(type,
                description.isPrecisionSupported() ? precision : null,
                isScaleSupported ? scale : null
        );
    }

}
