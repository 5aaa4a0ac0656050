/*
 * Adapts the shared data-insert workflow to PostgreSQL by supplying what the abstract base asks
 * for: the SQL generator, target and auxiliary table names, an insertability check, and table
 * metadata built from the import schema. Table and column names are parsed from user input with
 * the Postgres quoter. The database name comes from the connection overrides and the schema name
 * from the extra properties, each looked up under the platform's root and next-to-root entity
 * categories. The metadata reader wraps an in-memory table whose columns mirror the import schema
 * in order, with each column type resolved against the Postgres primitive types.
 */
package com.quabevel.pro.platform.postgres.core.dataimport.datainsert;

import static com.quabevel.pro.platform.postgres.core.PostgresPlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY;
import static com.quabevel.pro.platform.postgres.core.PostgresPlatformInfo.ROOT_ENTITY_CATEGORY;
import static com.quabevel.pro.platform.postgres.core.identifier.PostgresUserInputSqlQuoter.POSTGRES_INPUT_SQL_QUOTER;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.id.api.IdGenerator;
import com.quabevel.pro.platform.api.dataimport.datainsert.AbstractDataInsert;
import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsertParams;
import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsertUtils;
import com.quabevel.pro.platform.api.dataimport.datainsert.Messages;
import com.quabevel.pro.platform.api.dataimport.datainsert.sqlgenerator.DataInsertSqlGenerator;
import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.abort.AbortTracker;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.option.DateTimeOptions;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeDescription;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeUtils;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformFieldRepresentation;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.postgres.core.PostgresPlatformInstance;
import com.quabevel.pro.platform.postgres.core.dataimport.datainsert.sqlgenerator.PostgresDataInsertSqlGenerator;
import com.quabevel.pro.platform.postgres.core.datatype.PostgresDataTypes;
import com.quabevel.pro.platform.postgres.core.model.PostgresSchema;
import com.quabevel.pro.platform.postgres.core.model.objectwithcolumns.PostgresColumn;
import com.quabevel.pro.platform.postgres.core.model.objectwithcolumns.PostgresTable;
import com.quabevel.pro.platform.postgres.infrastructure.postgres.inmemory.PostgresInMemoryMetadataReader;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class PostgresDataInsert extends AbstractDataInsert {

    /**
     * Created once per instance and returned on every request, so all statements from one inserter
     * come from the same generator.
     */
    private final PostgresDataInsertSqlGenerator sqlGenerator;

    public PostgresDataInsert(final @Nonnull PostgresPlatformInstance platformInstance, final @Nonnull IdGenerator idGenerator,
                              final @Nullable AbortTracker abortTracker) {
        super(platformInstance, idGenerator, abortTracker);
        sqlGenerator = new PostgresDataInsertSqlGenerator();
    }

    @Override
    protected DataInsertSqlGenerator getDataInsertSqlGenerator() {
        return sqlGenerator;
    }

    @Override
    protected DataInsertParams fixOverridesAndExtraProperties(final DataInsertParams dataInsertParams) {
        // Hands the base helper the override names of the same two categories that the database
        // and schema lookups below read from, so the fixed parameters line up with those lookups.
        return fixOverridesAndExtraProperties(dataInsertParams, ROOT_ENTITY_CATEGORY.getOverrideName(), NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName());
    }

    @Override
    protected DbObjectFqn getAuxTableFqn(final String tableName, final DataInsertParams dataInsertParams) {
        // Auxiliary tables resolve exactly like target tables, including the temporary branch, so
        // both end up in the same schema or temporary namespace.
        return getTargetTableFqn(tableName, dataInsertParams);
    }

    @Override
    protected boolean isInsertable(final DbObjectFqn tableFqn, final DataProvider dataProvider) {
        // All tables are insertable in PostgreSQL
        return true;
    }

    @Override
    protected DbObjectFqn getTargetTableFqn(final String tableName, final DataInsertParams dataInsertParams) {
        // The name goes through the Postgres user-input quoter rather than being used verbatim, so
        // quoting in the input decides how the identifier is read.
        final DbObjectName tableDbObjectName = DbObjectNameUtil.fromUserInput(tableName, POSTGRES_INPUT_SQL_QUOTER);
        // A temporary insert never consults the database or schema settings and builds the
        // temporary-table name from the table name alone.
        if (dataInsertParams.isTemporary()) {
            return PostgresTable.tempFqn(tableDbObjectName);
        }

        // The database is read with the existing-name helper from the overrides, and the schema
        // with the optional-name helper from the extra properties.
        final DbObjectName databaseName = getDatabaseName(dataInsertParams);
        final DbObjectName schemaName = getSchemaName(dataInsertParams);

        return PostgresTable.fqn(PostgresSchema.fqn(databaseName, schemaName), tableDbObjectName);
    }

    @Override
    protected MetadataReader getTableMetadataReader(final DbObjectFqn tableFqn, final DataInsertParams dataInsertParams,
                                                    final DateTimeOptions dateTimeOptions) {
        // The table is built with a null second argument and only anchors the columns added below;
        // nothing is read from a live database here.
        final PostgresInMemoryMetadataReader metadataReader = new PostgresInMemoryMetadataReader(new PostgresTable(tableFqn, null));
        // Positions are zero-based indexes into the import schema, so the first field gets
        // position 0 and the order of the schema is kept.
        for (int column = 0; column < dataInsertParams.schema().size(); ++column) {
            metadataReader.add(createColumn(tableFqn, column, dataInsertParams.schema().get(column)));
        }

        return metadataReader;
    }

    private static DbObjectName getDatabaseName(final DataInsertParams dataInsertParams) {
        return DataInsertUtils.getExistingDbObjectName(dataInsertParams.connectionOverrides(), ROOT_ENTITY_CATEGORY, POSTGRES_INPUT_SQL_QUOTER);
    }

    private static DbObjectName getSchemaName(final DataInsertParams dataInsertParams) {
        return DataInsertUtils.getOptionalDbObjectName(dataInsertParams.connectionExtraProperties(), NEXT_TO_ROOT_ENTITY_CATEGORY, POSTGRES_INPUT_SQL_QUOTER);
    }

    /**
     * The column name is parsed like table names and nullability comes from the field. Precision
     * and scale are passed on to buildNewDataType, which may drop them, and the two remaining
     * arguments are null.
     */
    private static PostgresColumn createColumn(final DbObjectFqn tableFqn, final int columnPosition, final PlatformFieldRepresentation dataColumn) {
        return new PostgresColumn(PostgresColumn.fqn(tableFqn, DbObjectNameUtil.fromUserInput(dataColumn.name, POSTGRES_INPUT_SQL_QUOTER)),
                null, columnPosition, buildNewDataType(dataColumn.type.name, dataColumn.getPrecision(), dataColumn.getScale()), dataColumn.nullable, null);
    }

    /**
     * Resolves typeName case-insensitively against PostgreSQL primitive types and their aliases,
     * so "INT4" and "integer" can match the same entry. Unknown names throw
     * QuabevelRuntimeException.
     */
    private static BaseDataType buildNewDataType(final String typeName, final Long precision, final Integer scale) {
        // findFirst keeps list order: if two primitive types shared a matching name or alias, the
        // earlier entry would win.
        final DataTypeDescription dataTypeDescription =
                PostgresDataTypes.PRIMITIVE_DATA_TYPES.stream()
                        .filter(primitiveDataType ->
                                DataTypeUtils.expandWithAliases(List.of(primitiveDataType)).stream()
                                        .anyMatch(typeName::equalsIgnoreCase))
                        .findFirst()
                        .orElseThrow(() -> new QuabevelRuntimeException(Messages.getDataTypeIsNotSupportedMessage(typeName)));

        // The caller's spelling of typeName is kept, not the matched entry's. Precision and scale
        // survive only when the matched type supports them; for example, a precision of 10 on a
        // type without precision support becomes null.
        return new BaseDataType(typeName,
                dataTypeDescription.isPrecisionSupported() ? precision : null,
                dataTypeDescription.isScaleSupported() ? scale : null);
    }

}
