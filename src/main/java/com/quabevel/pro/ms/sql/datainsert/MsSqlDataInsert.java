/*
 * Builds in-memory MS SQL table models that describe where inserted data goes. getTargetTable
 * wraps the quoted table name in an MsSqlTable and hangs a schema and database parent chain under
 * it unless the insert is temporary. It then adds one column per field representation in
 * params.schema(), keeping list order. getAuxTable returns that same target model. Every name,
 * from table and columns up to schema and database, passes through the MS input SQL quoter.
 */
package com.quabevel.pro.ms.sql.datainsert;

import com.quabevel.amp.platformplugin.api.dataimport.datainsert.DataInsertUtils;
import com.quabevel.amp.platformplugin.model.entities.base.table.AbstractTable;
import com.quabevel.pro.id.api.IdGenerator;
import com.quabevel.pro.ms.base.AbstractMsPlatformInfo;
import com.quabevel.pro.ms.base.AbstractMsPlatformInstance;
import com.quabevel.pro.ms.base.datainsert.AbstractMsPlatformDataInsert;
import com.quabevel.pro.ms.base.sql.MsUserInputSqlQuoter;
import com.quabevel.pro.ms.sql.model.entities.MsSqlColumnOptions;
import com.quabevel.pro.ms.sql.model.entities.MsSqlDatabase;
import com.quabevel.pro.ms.sql.model.entities.MsSqlModifiableColumn;
import com.quabevel.pro.ms.sql.model.entities.MsSqlSchema;
import com.quabevel.pro.ms.sql.model.entities.MsSqlTable;
import com.quabevel.pro.ms.sql.model.info.MsSqlTableProperties;
import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsertParams;
import com.quabevel.pro.platform.commonapi.RootEntityCategory;
import com.quabevel.pro.platform.commonapi.abort.AbortTracker;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.option.DateTimeOptions;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformFieldRepresentation;

import java.util.List;
import java.util.stream.IntStream;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class MsSqlDataInsert extends AbstractMsPlatformDataInsert {

    public MsSqlDataInsert(@Nonnull AbstractMsPlatformInstance platformInstance, @Nonnull IdGenerator idGenerator, @Nullable AbortTracker abortTracker) {
        super(platformInstance, idGenerator, abortTracker);
    }

    @Override
    protected AbstractTable getAuxTable(String tableName, DataInsertParams params, DateTimeOptions dateTimeOptions) {
        return getTargetTable(tableName, params);
    }

    @Override
    protected AbstractTable getTargetTable(String tableName, DataInsertParams params) {
        // A temporary table gets a null schema, so it has no schema or database parent. Any other
        // table gets the full chain built from the connection properties.
        return addColumns(new MsSqlTable(DataInsertUtils.getEntityWithIdHeader(tableName, MsUserInputSqlQuoter.MS_INPUT_SQL_QUOTER),
                MsSqlTableProperties.getDefault(),
                params.isTemporary() ? null : getSchema(params)),
                params.schema());
    }

    /**
     * The schema name comes from connectionExtraProperties, while the database name comes from
     * connectionOverrides in getDatabase. ensureTableParents is passed on to both lookups.
     */
    private MsSqlSchema getSchema(DataInsertParams params) {
        return new MsSqlSchema(DataInsertUtils.getEntityWithIdHeaderForParent(params.connectionExtraProperties(), RootEntityCategory.SCHEMA, MsUserInputSqlQuoter.MS_INPUT_SQL_QUOTER, params.ensureTableParents()),
                getDatabase(params));
    }

    private MsSqlDatabase getDatabase(DataInsertParams params) {
            // The database is the top of the chain here, so its own parent argument is null.
            return new MsSqlDatabase(
                        DataInsertUtils.getEntityWithIdHeaderForParent(
                                params.connectionOverrides(),
                                AbstractMsPlatformInfo.ROOT_ENTITY_CATEGORY,
                                MsUserInputSqlQuoter.MS_INPUT_SQL_QUOTER,
                                params.ensureTableParents()),
                        null);
    }

    private MsSqlTable addColumns(MsSqlTable table, List<PlatformFieldRepresentation> columns) {
        // The list index becomes the column position, so the first field gets 0 and the third gets
        // 2. The index is boxed because addColumn takes an Integer.
        IntStream.range(0, columns.size()).boxed().forEach(i -> addColumn(i, columns.get(i), table));
        return table;
    }

    private void addColumn(Integer index, PlatformFieldRepresentation column, MsSqlTable table) {
        // The new column is not kept in a local variable; the table is passed as its last
        // constructor argument. The data type is built from the field's type name, precision and
        // scale.
        new MsSqlModifiableColumn(
                DataInsertUtils.getEntityHeader(column.name, MsUserInputSqlQuoter.MS_INPUT_SQL_QUOTER),
                index,
                "",
                buildDataType(column.type.name, column.getPrecision(), column.getScale()),
                column.nullable,
                null,
                null,
                MsSqlColumnOptions.builder().build(),
                table);
    }
}
