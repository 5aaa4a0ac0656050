/*
 * Adapts the shared data-insert flow to BigQuery by supplying its SQL generator, table naming,
 * insertability check and an in-memory table description built from the import schema. Target and
 * auxiliary tables resolve the same way. A temporary request yields a temp name. Otherwise the
 * project comes from connection overrides and the dataset from extra properties. The insertability
 * check runs a single-value query and reads the result as a boolean. Column types are matched by
 * name against BigQuery's primitive types and their aliases, keeping precision and scale only
 * where the type supports them.
 */
package com.quabevel.pro.platform.bigquery.core.dataimport.datainsert;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.id.api.IdGenerator;
import com.quabevel.pro.platform.api.dataimport.datainsert.AbstractDataInsert;
import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsertParams;
import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsertUtils;
import com.quabevel.pro.platform.api.dataimport.datainsert.sqlgenerator.DataInsertSqlGenerator;
import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.bigquery.core.BigQueryPlatformInstance;
import com.quabevel.pro.platform.bigquery.core.dataimport.datainsert.sqlgenerator.BigQueryDataInsertSqlGenerator;
import com.quabevel.pro.platform.bigquery.core.datatype.BigQueryDataTypes;
import com.quabevel.pro.platform.bigquery.core.model.BigQueryDataset;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.BigQueryColumn;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.BigQueryTable;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.property.BigQueryColumnProperties;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.property.BigQueryTableProperties;
import com.quabevel.pro.platform.bigquery.infrastructure.bigquery.inmemory.BigQueryInMemoryMetadataReader;
import com.quabevel.pro.platform.bigquery.infrastructure.bigquery.reader.util.BigQueryValueUtil;
import com.quabevel.pro.platform.commonapi.abort.AbortTracker;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.option.DateTimeOptions;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeDescription;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeUtils;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformFieldRepresentation;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import static com.quabevel.pro.platform.api.dataimport.datainsert.Messages.getDataTypeIsNotSupportedMessage;
import static com.quabevel.pro.platform.bigquery.core.BigQueryPlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY;
import static com.quabevel.pro.platform.bigquery.core.BigQueryPlatformInfo.ROOT_ENTITY_CATEGORY;
import static com.quabevel.pro.platform.bigquery.core.dataimport.datainsert.Messages.getTableNotFoundOnCheckingIfItIsInsertable;
import static com.quabevel.pro.platform.bigquery.core.identifier.BigQueryUserInputSqlQuoter.BIGQUERY_INPUT_SQL_QUOTER;
import static com.quabevel.pro.platform.bigquery.infrastructure.bigquery.reader.objectwithcolumns.BigQueryObjectWithColumnsReaderSql.getIsInsertableQuery;
import static com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil.fromUserInput;

public class BigQueryDataInsert extends AbstractDataInsert {
    /**
     * One generator instance per inserter, handed back on every call of getDataInsertSqlGenerator.
     */
    private final BigQueryDataInsertSqlGenerator sqlGenerator = new BigQueryDataInsertSqlGenerator();

    public BigQueryDataInsert(@Nonnull BigQueryPlatformInstance platformInstance, @Nonnull IdGenerator idGenerator,
                              @Nullable AbortTracker abortTracker) {
        super(platformInstance, idGenerator, abortTracker);
    }

    @Override
    protected DataInsertSqlGenerator getDataInsertSqlGenerator() {
        return sqlGenerator;
    }

    @Override
    protected DataInsertParams fixOverridesAndExtraProperties(DataInsertParams params) {
        // Delegates to the base overload with the override names of the root category (used for
        // the project below) and the next-to-root category (used for the dataset).
        return fixOverridesAndExtraProperties(params,
                ROOT_ENTITY_CATEGORY.getOverrideName(), NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName());
    }

    @Override
    protected DbObjectFqn getAuxTableFqn(String tableName, DataInsertParams params) {
        // Auxiliary tables resolve exactly like the target, so a temporary request also yields a
        // temporary auxiliary table.
        return getTargetTableFqn(tableName, params);
    }

    @Override
    protected boolean isInsertable(DbObjectFqn targetTableFqn, DataProvider provider) {
        // The query text escapes values with the provider's own SQL processor. An empty result
        // raises an error naming the table, while a present value is parsed as a boolean.
        return provider.<String>getSingleValue(
                        getIsInsertableQuery(targetTableFqn, provider.getSqlProcessor()::escapeValue), abortTracker)
                .map(BigQueryValueUtil::readBoolean)
                .orElseThrow(() -> new QuabevelRuntimeException(getTableNotFoundOnCheckingIfItIsInsertable(targetTableFqn)));
    }

    @Override
    protected DbObjectFqn getTargetTableFqn(final String tableName, final DataInsertParams params) {
        // The user-typed name is parsed with the BigQuery input quoter before either branch uses
        // it.
        DbObjectName tableDbObjectName = fromUserInput(tableName, BIGQUERY_INPUT_SQL_QUOTER);
        // Temporary tables get no project or dataset; only the table name goes into the temp name.
        if (params.isTemporary()) {
            return BigQueryTable.tempFqn(tableDbObjectName);
        }
        // The project and dataset names become the two parent levels of the table's full name.
        return BigQueryTable.fqn(
                BigQueryDataset.fqn(getProjectName(params), getDatasetName(params)),
                tableDbObjectName);
    }

    @Override
    protected MetadataReader getTableMetadataReader(DbObjectFqn tableFqn, DataInsertParams params,
                                                    DateTimeOptions dateTimeOptions) {
        // Describes the table from the request's schema alone, with default table properties and
        // nulls in its remaining fields.
        BigQueryInMemoryMetadataReader metadataReader = new BigQueryInMemoryMetadataReader(
                new BigQueryTable(tableFqn, BigQueryTableProperties.builder().build(), null, null, null));
        // Each schema field becomes a column whose position is its index, so column order follows
        // schema order; for example, the third field gets position 2.
        for (int i = 0; i < params.schema().size(); i++) {
            metadataReader.add(createColumn(tableFqn, i, params.schema().get(i)));
        }
        return metadataReader;
    }

    /**
     * Project name is looked up in the connection overrides under the root category.
     */
    private static DbObjectName getProjectName(DataInsertParams params) {
        return DataInsertUtils.getExistingDbObjectName(params.connectionOverrides(),
                ROOT_ENTITY_CATEGORY, BIGQUERY_INPUT_SQL_QUOTER);
    }

    /**
     * Dataset name is looked up in the connection's extra properties under the next-to-root
     * category.
     */
    private static DbObjectName getDatasetName(DataInsertParams params) {
        return DataInsertUtils.getOptionalDbObjectName(
                params.connectionExtraProperties(), NEXT_TO_ROOT_ENTITY_CATEGORY, BIGQUERY_INPUT_SQL_QUOTER);
    }

    /**
     * Unset column slots are passed as null, and the column gets default properties; nullability
     * comes straight from the schema field.
     */
    private static BigQueryColumn createColumn(DbObjectFqn tableFqn, int position, PlatformFieldRepresentation column) {
        return new BigQueryColumn(
                BigQueryColumn.fqn(
                        tableFqn, fromUserInput(column.name, BIGQUERY_INPUT_SQL_QUOTER)),
                null, position,
                buildNewDataType(column.type.name, column.getPrecision(), column.getScale()),
                column.nullable, null,
                BigQueryColumnProperties.DEFAULT_COLUMN_PROPERTIES);
    }

    private static BaseDataType buildNewDataType(String type, Long precision, Integer scale) {
        // Takes the first primitive type whose name or any alias equals the requested name
        // ignoring case, so a lower-case spelling still matches. An unknown name throws an
        // unsupported-type error.
        DataTypeDescription description = BigQueryDataTypes.PRIMITIVE_DATA_TYPES.stream()
                .filter(primitiveDataType -> DataTypeUtils.expandWithAliases(List.of(primitiveDataType)).stream()
                        .anyMatch(type::equalsIgnoreCase))
                .findFirst()
                .orElseThrow(() -> new QuabevelRuntimeException(getDataTypeIsNotSupportedMessage(type)));
        // Scale is kept only when the type supports it both in general and in DDL, while precision
        // needs only general support. For example, precision 10 and scale 2 on a type without DDL
        // scale become (10, null). The type name stays as the caller spelled it.
        boolean isScaleSupported = description.isScaleSupported() && description.isScaleSupportedInDDL();
        return new BaseDataType(type,
                description.isPrecisionSupported() ? precision : null,
                isScaleSupported ? scale : null);
    }
}
