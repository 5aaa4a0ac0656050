/*
 * Imports rows into Databricks tables by supplying platform pieces to the inherited insert flow:
 * the SQL generator, the primitive types, the override category names and the table models. Aux
 * and target tables are built as DatabricksTable objects with columns from the parameter schema.
 * Each table hangs under a schema and catalog taken from the connection extra properties and
 * overrides, or has no parent when temporary. To move data from the aux table into the target, the
 * code creates the target, appends the aux rows and drops the aux table. If any of those steps
 * fails, it drops the target again.
 */
package platform.databricks.datainsert;

import com.quabevel.amp.platformplugin.api.dataimport.datainsert.AbstractDataInsert;
import com.quabevel.amp.platformplugin.api.dataimport.datainsert.DataInsertUtils;
import com.quabevel.amp.platformplugin.api.dataimport.datainsert.sqlgenerator.provider.DataInsertSqlGeneratorProvider;
import com.quabevel.amp.platformplugin.model.entities.api.Column;
import com.quabevel.amp.platformplugin.model.entities.base.table.AbstractTable;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.id.api.IdGenerator;
import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsertParams;
import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsertResult;
import com.quabevel.pro.platform.commonapi.abort.AbortTracker;
import com.quabevel.pro.platform.commonapi.dataimport.ExistingTableAction;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.option.DateTimeOptions;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeDescription;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformFieldRepresentation;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;

import java.util.Collection;
import java.util.List;
import java.util.stream.IntStream;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import platform.databricks.DatabricksPlatformInfo;
import platform.databricks.DatabricksPlatformInstance;
import platform.databricks.model.entity.DatabricksCatalog;
import platform.databricks.model.entity.DatabricksColumn;
import platform.databricks.model.entity.DatabricksSchema;
import platform.databricks.model.entity.DatabricksTable;
import platform.databricks.model.info.datatype.DatabricksDataTypes;
import platform.databricks.sql.DatabricksUserInputSqlQuoter;
import platform.databricks.sqlscript.provider.DatabricksSqlGeneratorProvider;

public class DatabricksDataInsert extends AbstractDataInsert {
    private static final Logger log = LoggerFactory.getLogger(DatabricksDataInsert.class);

    /**
     * One generator instance is shared by all inserts run through this object.
     */
    private final DatabricksSqlGeneratorProvider sqlGenerator = new DatabricksSqlGeneratorProvider();

    public DatabricksDataInsert(
            @Nonnull final DatabricksPlatformInstance platformInstance,
            @Nonnull final IdGenerator idGenerator,
            @Nullable final AbortTracker abortTracker) {
        super(platformInstance, idGenerator, abortTracker);
    }

    @Override
    protected DataInsertSqlGeneratorProvider getSqlGeneratorProvider() {
        return sqlGenerator;
    }

    @Override
    public DataInsertResult doInsert(final DataInsertParams params) {
        // The RENAME action is refused before any table work starts. Every other action goes
        // unchanged to the inherited flow.
        if (params.existingTableAction() == ExistingTableAction.RENAME) {
            throw new QuabevelRuntimeException("Renaming existing target table is not supported");
        }
        return super.doInsert(params);
    }

    @Override
    protected Collection<DataTypeDescription> getPrimitiveDataTypes() {
        return DatabricksDataTypes.PRIMITIVE_DATA_TYPES;
    }

    @Override
    protected DataInsertParams fixOverridesAndExtraProperties(final DataInsertParams params) {
        // The root category, used for the catalog, comes first and the next-to-root category, used
        // for the schema, second, the same pairing that getCatalog and getSchema use.
        return fixOverridesAndExtraProperties(params,
                DatabricksPlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(),
                DatabricksPlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName());
    }

    @Override
    protected AbstractTable getAuxTable(final String tableName, final DataInsertParams params,
            final DateTimeOptions dateTimeOptions) {
        // Built exactly like the target table: a temporary table gets a null schema, so it carries
        // no catalog or schema parent.
        return addColumns(
                new DatabricksTable(
                        DataInsertUtils.getEntityHeader(tableName, DatabricksUserInputSqlQuoter.DATABRICKS_INPUT_SQL_QUOTER),
                        params.isTemporary() ? null : getSchema(params)),
                params.schema());
    }

    @Override
    protected AbstractTable getTargetTable(final String tableName, final DataInsertParams params) {
        return addColumns(new DatabricksTable(DataInsertUtils.getEntityHeader(tableName, DatabricksUserInputSqlQuoter.DATABRICKS_INPUT_SQL_QUOTER),
                        params.isTemporary() ? null : getSchema(params)),
                params.schema());
    }

    @Override
    protected void renameAuxTableIntoTarget(final AbstractTable auxTable, final AbstractTable targetTable,
            final List<Column<?>> targetTableColumns, final DateTimeOptions dateTimeOptions,
            final DataProvider provider) {
        // The flag becomes true only after all three steps finish, so a failure at any point,
        // including the final aux drop, triggers cleanup while the original exception still
        // propagates.
        boolean success = false;

        try {
            // The target must exist before the append can fill it.
            createTable(targetTable, provider);

            appendAuxTableIntoTarget(auxTable, targetTable, targetTableColumns, dateTimeOptions, provider);

            // If this drop fails, success stays false and the target just filled is dropped as
            // well.
            dropTable(auxTable, provider, abortTracker);
            success = true;
        } finally {
            if (!success) {
                try {
                    // Cleanup errors are logged and swallowed so they do not replace the exception
                    // thrown from the try block.
                    dropTableIfExists(targetTable, provider, null);
                } catch (final Exception e) {
                    log.error(e.getMessage(), e);
                }
            }
        }
    }

    /**
     * The schema header comes from the connection extra properties under the next-to-root
     * category, and its parent catalog from getCatalog.
     */
    private DatabricksSchema getSchema(final DataInsertParams params) {
        return new DatabricksSchema(
                DataInsertUtils.getEntityWithIdHeaderForParent(params.connectionExtraProperties(),
                        DatabricksPlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY,
                        DatabricksUserInputSqlQuoter.DATABRICKS_INPUT_SQL_QUOTER,
                        params.ensureTableParents()),
                getCatalog(params));
    }

    /**
     * The catalog header comes from the connection overrides under the root category; its parent
     * is null because the catalog is the top level.
     */
    private DatabricksCatalog getCatalog(final DataInsertParams params) {
        return new DatabricksCatalog(
                DataInsertUtils.getEntityWithIdHeaderForParent(params.connectionOverrides(),
                        DatabricksPlatformInfo.ROOT_ENTITY_CATEGORY,
                        DatabricksUserInputSqlQuoter.DATABRICKS_INPUT_SQL_QUOTER,
                        params.ensureTableParents()),
                null);
    }

    /**
     * Columns get zero-based positions from their list index, so [id, name] become positions 0 and
     * 1. The same table instance is returned after being filled.
     */
    private DatabricksTable addColumns(final DatabricksTable table,
            final List<PlatformFieldRepresentation> columns) {
        IntStream.range(0, columns.size()).boxed().forEach(i -> addColumn(i, columns.get(i), table));
        return table;
    }

    private void addColumn(final Integer index,
            final PlatformFieldRepresentation column, final DatabricksTable table) {
        // The new column is not kept in a variable here; its only link to the table is the table
        // argument given to the constructor. Its type comes from the inherited buildDataType,
        // using the type name, precision and scale.
        new DatabricksColumn(DataInsertUtils.getEntityHeader(column.name, DatabricksUserInputSqlQuoter.DATABRICKS_INPUT_SQL_QUOTER),
                index,
                buildDataType(column.type.name, column.getPrecision(), column.getScale()),
                column.nullable,
                null,
                table);
    }
}
