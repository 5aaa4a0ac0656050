/*
 * Supplies the Oracle-specific hooks for the data-insert workflow in AbstractDataInsert. It
 * resolves target and auxiliary table FQNs from connection overrides, checks whether a table
 * exists, and describes the table to be created as in-memory metadata built from the dataset
 * schema. That description maps each field type onto one of Oracle's primitive data types. The
 * only state kept is one reusable SQL generator; everything else is derived from the params passed
 * into each call.
 */
package com.quabevel.pro.platform.oracle.core.dataimport.datainsert;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.id.api.IdGenerator;
import com.quabevel.pro.platform.api.dataimport.datainsert.AbstractDataInsert;
import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsertParams;
import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsertUtils;
import com.quabevel.pro.platform.api.dataimport.datainsert.Messages;
import com.quabevel.pro.platform.api.dataimport.datainsert.sqlgenerator.DataInsertSqlGenerator;
import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.commonapi.abort.AbortTracker;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.option.DateTimeOptions;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeDescription;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeUtils;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformFieldRepresentation;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.oracle.core.OraclePlatformInfo;
import com.quabevel.pro.platform.oracle.core.OraclePlatformInstance;
import com.quabevel.pro.platform.oracle.core.dataimport.datainsert.field.OracleFieldDescriptionFixer;
import com.quabevel.pro.platform.oracle.core.dataimport.datainsert.sqlgenerator.OracleDataInsertSqlGenerator;
import com.quabevel.pro.platform.oracle.core.datatype.OracleDataTypes;
import com.quabevel.pro.platform.oracle.core.identifier.OracleUserInputSqlQuoter;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.OracleTable;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.column.OracleColumn;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.column.OracleColumnProperties;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.property.OracleTableKind;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.property.OracleTableProperties;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.property.OracleTableStatus;
import com.quabevel.pro.platform.oracle.core.model.schema.OracleSchema;
import com.quabevel.pro.platform.oracle.core.sql.OracleObjectExistsChecker;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.inmemory.OracleInMemoryMetadataReader;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class OracleDataInsert extends AbstractDataInsert {
    /**
     * Key of the only extra connection property passed on by fixOverridesAndExtraProperties and
     * read by getTablespace.
     */
    private static final String PROPERTY_TABLESPACE = "tablespace";
    /**
     * Label passed together with the key when the tablespace value is read.
     */
    private static final String LABEL_TABLESPACE = "Tablespace";

    /**
     * One generator per inserter, handed out by getDataInsertSqlGenerator.
     */
    private final OracleDataInsertSqlGenerator sqlGenerator = new OracleDataInsertSqlGenerator();

    public OracleDataInsert(@Nonnull OraclePlatformInstance platformInstance,
                            @Nonnull IdGenerator idGenerator,
                            @Nullable AbortTracker abortTracker) {
        super(platformInstance, idGenerator, abortTracker);
    }

    @Override
    public List<PlatformFieldRepresentation> fixFieldsOnSavingDataset(List<PlatformFieldRepresentation> fields) {
        // Field fixing is delegated to the shared Oracle fixer instance.
        return OracleFieldDescriptionFixer.ORACLE_FIELD_DESCRIPTION_FIXER.fixFields(fields);
    }

    @Override
    protected DataInsertSqlGenerator getDataInsertSqlGenerator() {
        return sqlGenerator;
    }

    @Override
    protected DataInsertParams fixOverridesAndExtraProperties(DataInsertParams params) {
        // The root and next-to-root override names match the categories read by getDatabaseName
        // and getSchemaName.
        return fixOverridesAndExtraProperties(
            params,
            List.of(OraclePlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(),
                OraclePlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName()),
            List.of(PROPERTY_TABLESPACE)
        );
    }

    @Override
    protected DbObjectFqn getAuxTableFqn(String tableName, DataInsertParams params) {
        // Auxiliary tables are placed exactly like target tables: same name parsing, same
        // temporary flag and same database and schema.
        return getTargetTableFqn(tableName, params);
    }

    @Override
    protected boolean isInsertable(DbObjectFqn targetTableFqn, DataProvider provider) {
        // No check is made against the provider; every target counts as insertable.
        return true;
    }

    @Override
    protected DbObjectFqn getTargetTableFqn(String tableName, DataInsertParams params) {
        // The table name is parsed from user input with Oracle quoting rules before either kind of
        // FQN is built.
        var tableDbObjectName = DbObjectNameUtil.fromUserInput(tableName, OracleUserInputSqlQuoter.ORACLE_INPUT_SQL_QUOTER);
        // Temporary tables go through OracleTable.tempFqn and ignore the database and schema
        // overrides. Other tables get a database, then schema, then regular-table FQN.
        if (params.isTemporary()) {
            return OracleTable.tempFqn(tableDbObjectName);
        } else {
            return OracleTable.fqn(
                OracleSchema.fqn(
                    new DbObjectFqn(
                        new FqnComponent(getDatabaseName(params), EntityCategory.DATABASES)
                    ),
                    getSchemaName(params),
                    EntityCategory.SCHEMAS
                ),
                tableDbObjectName,
                OracleTableKind.REGULAR
            );
        }
    }

    @Override
    protected boolean tableExists(DbObjectFqn tableFqn, DataProvider provider, AbortedSource abortedSource) {
        // Existence is checked through the provider, using the table's parent name and its object
        // name.
        return new OracleObjectExistsChecker<RuntimeException>(
            tableFqn.getParentObjectNameOrThrow(),
            tableFqn.getObjectNameOrThrow(),
            provider,
            abortedSource
        ).tableExists();
    }

    @Override
    protected MetadataReader getTableMetadataReader(DbObjectFqn tableFqn, DataInsertParams params, DateTimeOptions dateTimeOptions) {
        // The table exists only in memory: valid status, no kind flag, and a tablespace taken from
        // the extra properties.
        var metadataReader = new OracleInMemoryMetadataReader(
            null,
            new OracleTable(
                tableFqn,
                false,
                OracleTableStatus.VALID,
                null,
                OracleTableProperties.builder()
                    .tablespaceName(getTablespace(params))
                    .build(),
                null
            )
        );

        // Columns are added in schema order, so each column's position is its zero-based index in
        // the schema.
        for (var i = 0; i < params.schema().size(); i++) {
            metadataReader.add(createColumn(tableFqn, i, params.schema().get(i)));
        }
        return metadataReader;
    }

    private static DbObjectName getDatabaseName(DataInsertParams params) {
        // The database name comes from the override for the root entity category.
        return DataInsertUtils.getExistingDbObjectName(params.connectionOverrides(),
            OraclePlatformInfo.ROOT_ENTITY_CATEGORY, OracleUserInputSqlQuoter.ORACLE_INPUT_SQL_QUOTER);
    }

    private static DbObjectName getSchemaName(DataInsertParams params) {
        // The schema name comes from the override for the next-to-root entity category.
        return DataInsertUtils.getOptionalDbObjectName(params.connectionOverrides(),
            OraclePlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY, OracleUserInputSqlQuoter.ORACLE_INPUT_SQL_QUOTER);
    }

    private static DbObjectName getTablespace(DataInsertParams params) {
        return DataInsertUtils.getOptionalDbObjectName(params.connectionExtraProperties(), PROPERTY_TABLESPACE,
            LABEL_TABLESPACE, OracleUserInputSqlQuoter.ORACLE_INPUT_SQL_QUOTER);
    }

    private static OracleColumn createColumn(DbObjectFqn tableFqn, int position, PlatformFieldRepresentation column) {
        // Nullability is copied from the field, and precision and scale go through
        // buildNewDataType, which may drop them.
        return new OracleColumn(
            OracleColumn.fqn(
                tableFqn,
                DbObjectNameUtil.fromUserInput(column.name, OracleUserInputSqlQuoter.ORACLE_INPUT_SQL_QUOTER)
            ),
            null,
            position,
            buildNewDataType(column.type.name, column.getPrecision(), column.getScale()),
            false,
            OracleColumnProperties.builder()
                .nullable(column.nullable)
                .build(),
            null
        );
    }

    private static BaseDataType buildNewDataType(String type, Long precision, Integer scale) {
        // The field's type is matched case-insensitively against each primitive type together with
        // its aliases. The first match wins, and a type with no match throws.
        DataTypeDescription description = OracleDataTypes.PRIMITIVE_DATA_TYPES.stream()
            .filter(primitiveDataType -> DataTypeUtils.expandWithAliases(List.of(primitiveDataType)).stream()
                .anyMatch(type::equalsIgnoreCase)
            )
            .findFirst()
            .orElseThrow(() -> new QuabevelRuntimeException(Messages.getDataTypeIsNotSupportedMessage(type)));

        // The type name is kept as given, so an alias spelling stays an alias. Values the matched
        // type does not support are dropped. For example, a type that supports precision but not
        // scale, given precision 10 and scale 2, yields precision 10 and scale null.
        return new BaseDataType(
            type,
            description.isPrecisionSupported() ? precision : null,
            description.isScaleSupported() ? scale : null
        );
    }
}
