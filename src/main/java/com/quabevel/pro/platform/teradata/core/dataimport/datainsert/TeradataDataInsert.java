/*
 * Teradata side of the generic data-insert flow: the base class drives the import and calls back
 * here for table names, existence checks, table metadata and SQL. Table names from user input
 * become qualified names, either temporary ones or ones inside the database taken from the
 * connection overrides, and auxiliary tables follow the same rule. The existence check runs a
 * generated query and accepts only certain kind codes, failing when some other kind of object
 * holds the name. The target table's metadata is built in memory from the import schema plus an
 * optional primary index read from numbered keys of the advanced configuration. This metadata goes
 * to the SQL generator built in the constructor.
 */
package com.quabevel.pro.platform.teradata.core.dataimport.datainsert;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.id.api.IdGenerator;
import com.quabevel.pro.platform.api.dataimport.datainsert.AbstractDataInsert;
import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsertException;
import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsertParams;
import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsertUtils;
import com.quabevel.pro.platform.api.dataimport.datainsert.sqlgenerator.DataInsertSqlGenerator;
import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.RootEntityCategory;
import com.quabevel.pro.platform.commonapi.abort.AbortTracker;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.option.DateTimeOptions;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeDescription;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeUtils;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformFieldRepresentation;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.teradata.core.Messages;
import com.quabevel.pro.platform.teradata.core.TeradataPlatformInstance;
import com.quabevel.pro.platform.teradata.core.dataimport.datainsert.sqlgenerator.TeradataDataInsertSqlGenerator;
import com.quabevel.pro.platform.teradata.core.datatype.TeradataDataTypes;
import com.quabevel.pro.platform.teradata.core.datatype.TeradataPseudoDataTypes;
import com.quabevel.pro.platform.teradata.core.identifier.TeradataIdentifierUtil;
import com.quabevel.pro.platform.teradata.core.identifier.TeradataUserInputSqlQuoter;
import com.quabevel.pro.platform.teradata.core.model.TeradataDatabase;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.TeradataColumn;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.TeradataTable;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.property.TeradataTableProperties;
import com.quabevel.pro.platform.teradata.infrastructure.inmemory.TeradataInMemoryMetadataReader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.apache.commons.lang3.StringUtils;

public class TeradataDataInsert extends AbstractDataInsert {

    /**
     * Highest slot number read by readPrimaryIndex; keys with a higher number are never looked up.
     */
    private static final int MAX_PRIMARY_INDEX_COLUMNS = 6;

    /**
     * Slot keys are this prefix plus the slot number, from "primary_index_1" through
     * "primary_index_6".
     */
    private static final String PRIMARY_INDEX_KEY_PREFIX = "primary_index_";

    /**
     * Kind codes that tableExists accepts as an existing table; any other code means a non-table
     * object has the name.
     */
    private static final Set<String> TABLE_KIND_CODES = Set.of("T", "O", "Q", "E");

    private final TeradataDataInsertSqlGenerator sqlGenerator;

    public TeradataDataInsert(@Nonnull TeradataPlatformInstance platformInstance,
                              @Nonnull IdGenerator idGenerator,
                              @Nullable AbortTracker abortTracker) {
        super(platformInstance, idGenerator, abortTracker);
        // The session charset is read once, from connection info created with no overrides, and
        // stays fixed for the lifetime of this instance.
        sqlGenerator = new TeradataDataInsertSqlGenerator(platformInstance.createConnectionInfo(Map.of()).getCharset());
    }

    @Override
    protected DataInsertSqlGenerator getDataInsertSqlGenerator() {
        return sqlGenerator;
    }

    @Override
    protected DbObjectFqn getTargetTableFqn(String tableName, DataInsertParams params) {
        DbObjectName tableDbObjectName =
            DbObjectNameUtil.fromUserInput(tableName, TeradataUserInputSqlQuoter.TERADATA_INPUT_SQL_QUOTER);
        // Temporary tables get a temp qualified name and ignore the database override.
        if (params.isTemporary()) {
            return TeradataTable.tempFqn(tableDbObjectName);
        }

        return TeradataTable.fqn(TeradataDatabase.fqn(getDatabaseName(params)), tableDbObjectName);
    }

    @Override
    protected DbObjectFqn getAuxTableFqn(String tableName, DataInsertParams params) {
        // Auxiliary tables use the same naming as the target, so they share its database or
        // temporary mode.
        return getTargetTableFqn(tableName, params);
    }

    @Override
    protected boolean isInsertable(DbObjectFqn targetTableFqn, DataProvider provider) {
        // Every target is treated as insertable; no check is made against the provider.
        return true;
    }

    @Override
    protected boolean tableExists(DbObjectFqn tableFqn, DataProvider provider, AbortedSource abortedSource) {
        Optional<String> tableKind = provider.getSingleValue(
            getDataInsertSqlGenerator().generateTableExists(tableFqn, provider.getOrCreateAndCacheSqlQuoter()),
            abortedSource
        );

        // No value from the existence query means nothing with that name exists.
        if (tableKind.isEmpty()) {
            return false;
        }

        // The code is trimmed before lookup, so a padded value such as "T " still matches.
        String kindCode = tableKind.get().trim();
        if (TABLE_KIND_CODES.contains(kindCode)) {
            return true;
        }

        throw new DataInsertException(Messages.getNonTableObjectExistsMessage(tableFqn, kindCode));
    }

    @Override
    protected MetadataReader getTableMetadataReader(DbObjectFqn tableFqn,
                                                    DataInsertParams params,
                                                    DateTimeOptions dateTimeOptions) {
        // The table model carries only its qualified name and primary index; columns are added one
        // by one below.
        TeradataInMemoryMetadataReader metadataReader = new TeradataInMemoryMetadataReader(
            TeradataTable.builder()
                .withFqn(tableFqn)
                .withProperties(
                    TeradataTableProperties.builder()
                        .primaryIndex(readPrimaryIndex(params.advancedTableConfiguration(), params.schema()))
                        .build()
                )
                .build()
        );

        List<PlatformFieldRepresentation> schema = params.schema();
        // Column positions are 1-based and follow schema order.
        for (int i = 0; i < schema.size(); i++) {
            metadataReader.add(createColumn(tableFqn, i + 1, schema.get(i)));
        }

        return metadataReader;
    }

    /**
     * Builds the primary index from slots 1 to 6 in order. For example, {primary_index_1: "id",
     * primary_index_3: "Name"} with schema columns id and name gives [id, Name], in slot order,
     * keeping the user's spelling.
     */
    static List<DbObjectName> readPrimaryIndex(Map<String, Object> advancedTableConfiguration,
                                               List<PlatformFieldRepresentation> schema) {
        // No advanced configuration means no primary index, and the schema is not inspected.
        if (advancedTableConfiguration == null) {
            return List.of();
        }

        // Collectors.toMap throws IllegalStateException if two schema columns normalize to the
        // same key.
        Map<String, PlatformFieldRepresentation> columnByName = schema.stream()
            .collect(Collectors.toMap(c -> TeradataIdentifierUtil.normalizeTeradataIdentifierToCompare(c.name), c -> c));

        ArrayList<DbObjectName> primaryIndex = new ArrayList<>();
        HashSet<String> seen = new HashSet<>();
        for (int slot = 1; slot <= MAX_PRIMARY_INDEX_COLUMNS; slot++) {
            Object raw = advancedTableConfiguration.get(PRIMARY_INDEX_KEY_PREFIX + slot);
            // Missing, non-string and blank slot values are skipped silently, so gaps between
            // slots are allowed.
            if (!(raw instanceof String columnName) || StringUtils.isBlank(columnName)) {
                continue;
            }

            String normalizedColumnName = TeradataIdentifierUtil.normalizeTeradataIdentifierToCompare(columnName);
            // A slot naming a column absent from the schema, after normalization, fails the whole
            // import.
            if (!columnByName.containsKey(normalizedColumnName)) {
                throw new DataInsertException(Messages.getPrimaryIndexColumnNotInSchemaMessage(columnName));
            }
            // The same column in two slots is rejected, compared by normalized name.
            if (!seen.add(normalizedColumnName)) {
                throw new DataInsertException(Messages.getDuplicatePrimaryIndexColumnMessage(columnName));
            }
            primaryIndex.add(DbObjectNameUtil.fromUserInput(columnName, TeradataUserInputSqlQuoter.TERADATA_INPUT_SQL_QUOTER));
        }

        return primaryIndex;
    }

    @Override
    protected DataInsertParams fixOverridesAndExtraProperties(DataInsertParams params) {
        // Only the database override is kept; the empty second list adds no extra properties.
        return fixOverridesAndExtraProperties(params, List.of(RootEntityCategory.DATABASE.getOverrideName()), List.of());
    }

    private static DbObjectName getDatabaseName(DataInsertParams params) {
        return DataInsertUtils.getExistingDbObjectName(params.connectionOverrides(), RootEntityCategory.DATABASE,
            TeradataUserInputSqlQuoter.TERADATA_INPUT_SQL_QUOTER);
    }

    /**
     * Fails when a schema column has no data type, because no column type can be chosen.
     */
    private static TeradataColumn createColumn(DbObjectFqn tableFqn, int position, PlatformFieldRepresentation column) {
        if (column.type == null) {
            throw new QuabevelRuntimeException(
                com.quabevel.pro.platform.api.dataimport.datainsert.Messages.getDataTypeIsNotSpecifiedForColumnMessage(column.name));
        }

        // The type name may carry a character set and a storage format, which are split off from
        // the base type name.
        TeradataPseudoDataTypes.Decomposed decomposed = TeradataPseudoDataTypes.decompose(column.type.name);

        return new TeradataColumn(
            TeradataColumn.fqn(tableFqn, DbObjectNameUtil.fromUserInput(column.name, TeradataUserInputSqlQuoter.TERADATA_INPUT_SQL_QUOTER)),
            null,
            position,
            buildNewDataType(decomposed.baseTypeName(), column.getPrecision(), column.getScale()),
            column.nullable,
            null,
            decomposed.characterSet(),
            decomposed.storageFormat()
        );
    }

    private static BaseDataType buildNewDataType(String type,
                                                 Long precision,
                                                 Integer scale) {
        // Picks the first primitive type whose name or alias matches case-insensitively; an
        // unknown name fails the import.
        DataTypeDescription description = TeradataDataTypes.PRIMITIVE_DATA_TYPES.stream()
            .filter(primitiveDataType -> DataTypeUtils.expandWithAliases(List.of(primitiveDataType)).stream()
                .anyMatch(type::equalsIgnoreCase))
            .findFirst()
            .orElseThrow(() -> new QuabevelRuntimeException(
                com.quabevel.pro.platform.api.dataimport.datainsert.Messages.getDataTypeIsNotSupportedMessage(type)));

        // Keeps the caller's spelling of the type name and drops precision or scale when the
        // matched type does not support them.
        return new BaseDataType(
            type,
            description.isPrecisionSupported() ? precision : null,
            description.isScaleSupported() ? scale : null
        );
    }
}
