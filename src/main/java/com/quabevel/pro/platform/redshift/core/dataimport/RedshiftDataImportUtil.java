/*
 * Turns import input into Redshift names and an in-memory table model: connection parameters, an
 * optional advanced table configuration and a list of field descriptions.
 * fillMetadataReaderWithTable builds one RedshiftColumn per field in list order. Each column is
 * typed by buildNewDataType and flagged as the distribution key when its name matches the
 * configured key. The table and its columns are then registered in a
 * RedshiftInMemoryMetadataReader. The class is static-only, with a private constructor.
 */
package com.quabevel.pro.platform.redshift.core.dataimport;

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
import com.quabevel.pro.platform.redshift.core.RedshiftPlatformInfo;
import com.quabevel.pro.platform.redshift.core.datatype.RedshiftDataTypes;
import com.quabevel.pro.platform.redshift.core.identifier.RedshiftUserInputSqlQuoter;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.RedshiftColumn;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.RedshiftColumnProperties;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.regular.RedshiftDistStyle;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.regular.RedshiftTable;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.regular.RedshiftTableProperties;
import com.quabevel.pro.platform.redshift.infrastructure.redshift.inmemory.RedshiftInMemoryMetadataReader;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.IntStream;

public final class RedshiftDataImportUtil {
    /**
     * Entry looked up in the advanced table configuration; its value is cast to String, so a
     * non-String value throws ClassCastException.
     */
    private static final String DISTRIBUTION_KEY = "distribution_key";

    private RedshiftDataImportUtil() {}

    /**
     * Resolves the database name from the overrides under the root entity category, parsing it
     * with the Redshift user-input quoter.
     */
    public static DbObjectName getDatabaseName(final BaseReadOnlyParameters connectionOverrides) {
        return DataInsertUtils.getExistingDbObjectName(
                connectionOverrides, RedshiftPlatformInfo.ROOT_ENTITY_CATEGORY,
                RedshiftUserInputSqlQuoter.REDSHIFT_INPUT_SQL_QUOTER);
    }

    /**
     * Schema counterpart using the next-to-root category and the optional lookup; the result when
     * the property is absent is decided by DataInsertUtils.
     */
    public static DbObjectName getSchemaName(final BaseReadOnlyParameters connectionExtraProperties) {
        return DataInsertUtils.getOptionalDbObjectName(
                connectionExtraProperties, RedshiftPlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY,
                RedshiftUserInputSqlQuoter.REDSHIFT_INPUT_SQL_QUOTER);
    }

    public static MetadataReader fillMetadataReaderWithTable(
            final DbObjectFqn tableFqn,
            final Map<String, Object> advancedTableConfiguration,
            final List<PlatformFieldRepresentation> columnSchemas) {

        // Null when there is no configuration or no key; equals(null) is false, so no column is
        // then marked as a distribution key.
        final String distKeyColumnName = mapToDistKeyColumn(advancedTableConfiguration).orElse(null);
        // An index stream is used so each column's position equals its index in columnSchemas; for
        // example, the third field gets position 2. The key match is exact and case-sensitive and
        // is made on the raw field name before parsing.
        final List<RedshiftColumn> columns =
                IntStream.range(0, columnSchemas.size())
                        .mapToObj(
                                i -> {
                                    final PlatformFieldRepresentation columnSchema = columnSchemas.get(i);
                                    return createColumn(
                                            tableFqn, i, columnSchema, columnSchema.name.equals(distKeyColumnName));
                                })
                        .toList();

        // Distribution style is KEY when any column got the flag, otherwise AUTO. For example,
        // distribution_key "id" with a field named "id" gives KEY, while a key naming no field
        // gives AUTO.
        final RedshiftInMemoryMetadataReader metadataReader =
                new RedshiftInMemoryMetadataReader(
                        new RedshiftTable(
                                tableFqn,
                                null,
                                new RedshiftTableProperties(
                                        columns.stream().anyMatch(col -> col.getProperties().isDistKey())
                                                ? RedshiftDistStyle.KEY
                                                : RedshiftDistStyle.AUTO)));
        // Columns are registered in the reader after the table, in position order.
        columns.forEach(metadataReader::add);
        return metadataReader;
    }

    /**
     * Sort key position is always 0; nullability comes straight from the field, and the name is
     * parsed as user input with the Redshift quoter.
     */
    private static RedshiftColumn createColumn(
            final DbObjectFqn tableFqn,
            final int position,
            final PlatformFieldRepresentation column,
            final boolean isDistKey) {
        return new RedshiftColumn(
                RedshiftColumn.fqn(
                        tableFqn, DbObjectNameUtil.fromUserInput(column.name,
                                RedshiftUserInputSqlQuoter.REDSHIFT_INPUT_SQL_QUOTER)),
                null,
                position,
                buildNewDataType(column.type.name, column.getPrecision(), column.getScale()),
                RedshiftColumnProperties.builder()
                        .nullable(column.nullable)
                        .sortKeyPosition(0)
                        .distKey(isDistKey)
                        .build());
    }

    /**
     * Matches the type name case-insensitively against each primitive type and its aliases, taking
     * the first match in PRIMITIVE_DATA_TYPES order. An unknown name throws
     * QuabevelRuntimeException with the unsupported-type message. The caller's type string, not a
     * canonical name, is kept.
     */
    private static BaseDataType buildNewDataType(
            final String type, final Long precision, final Integer scale) {

        DataTypeDescription description =
                RedshiftDataTypes.PRIMITIVE_DATA_TYPES.stream()
                        .filter(
                                primitiveDataType ->
                                        DataTypeUtils.expandWithAliases(List.of(primitiveDataType)).stream()
                                                .anyMatch(type::equalsIgnoreCase))
                        .findFirst()
                        .orElseThrow(
                                () -> new QuabevelRuntimeException(Messages.getDataTypeIsNotSupportedMessage(type)));

        // Scale survives only when the type supports it both in general and in DDL, while
        // precision needs only isPrecisionSupported. For example, a type with precision but no DDL
        // scale turns (10, 2) into (10, null).
        boolean isScaleSupported =
                description.isScaleSupported() && description.isScaleSupportedInDDL();

        return new BaseDataType(
                type,
                description.isPrecisionSupported() ? precision : null,
                isScaleSupported ? scale : null);
    }

    /**
     * Empty when the map is null or has no distribution_key entry or a null value there.
     */
    private static Optional<String> mapToDistKeyColumn(
            final Map<String, Object> advancedTableConfiguration) {
        return Optional.ofNullable(advancedTableConfiguration)
                .flatMap(config -> Optional.ofNullable((String) config.get(DISTRIBUTION_KEY)));
    }
}
