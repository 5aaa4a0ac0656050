/*
 * Builds the in-memory table model that data inserts into a warehouse target work against: a table
 * entity with its schema and database parents and one column per incoming field. getTargetTable
 * creates the table, getSchema and getDatabase create its parent chain, and addColumns with
 * addColumn attach the columns in field order. Auxiliary tables are built exactly like target
 * tables. Every name is turned into an entity header with the same user input SQL quoter.
 */
package com.quabevel.pro.ms.warehouse.datainsert;

import static com.quabevel.amp.platformplugin.api.dataimport.datainsert.DataInsertUtils.getEntityHeader;
import static com.quabevel.amp.platformplugin.api.dataimport.datainsert.DataInsertUtils.getEntityWithIdHeader;
import static com.quabevel.amp.platformplugin.api.dataimport.datainsert.DataInsertUtils.getEntityWithIdHeaderForParent;
import static com.quabevel.pro.ms.base.AbstractMsPlatformInfo.ROOT_ENTITY_CATEGORY;
import static com.quabevel.pro.ms.base.sql.MsUserInputSqlQuoter.MS_INPUT_SQL_QUOTER;
import static com.quabevel.pro.platform.commonapi.RootEntityCategory.SCHEMA;

import com.quabevel.amp.platformplugin.model.entities.base.table.AbstractTable;
import com.quabevel.pro.id.api.IdGenerator;
import com.quabevel.pro.ms.base.datainsert.AbstractMsPlatformDataInsert;
import com.quabevel.pro.ms.base.model.entities.MsPlatformDatabase;
import com.quabevel.pro.ms.warehouse.MsWarehousePlatformInstance;
import com.quabevel.pro.ms.warehouse.model.entities.MsWarehouseModifiableColumn;
import com.quabevel.pro.ms.warehouse.model.entities.MsWarehouseSchema;
import com.quabevel.pro.ms.warehouse.model.entities.MsWarehouseTable;
import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsertParams;
import com.quabevel.pro.platform.commonapi.abort.AbortTracker;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.option.DateTimeOptions;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformFieldRepresentation;

import java.util.List;
import java.util.stream.IntStream;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class MsWarehouseDataInsert extends AbstractMsPlatformDataInsert {

    public MsWarehouseDataInsert(@Nonnull final MsWarehousePlatformInstance platformInstance,
            @Nonnull final IdGenerator idGenerator,
            @Nullable final AbortTracker abortTracker) {
        super(platformInstance, idGenerator, abortTracker);
    }

    /**
     * The date-time options are ignored, so an auxiliary table has the same shape as the target
     * table of that name.
     */
    @Override
    protected AbstractTable getAuxTable(String tableName, DataInsertParams params, DateTimeOptions dateTimeOptions) {
        return getTargetTable(tableName, params);
    }

    @Override
    protected AbstractTable getTargetTable(String tableName, DataInsertParams params) {
        // A temporary table gets no schema parent, so getSchema and getDatabase are not called for
        // it; otherwise the chain is table, schema, database.
        return addColumns(new MsWarehouseTable(
                        getEntityWithIdHeader(tableName, MS_INPUT_SQL_QUOTER),
                        params.isTemporary() ? null : getSchema(params)),
                params.schema());
    }

    private MsWarehouseSchema getSchema(DataInsertParams params) {
        // The schema name is looked up in the connection extra properties and the database name in
        // the connection overrides, with ensureTableParents passed to both lookups; the database
        // is built with no parent.
        return new MsWarehouseSchema(getEntityWithIdHeaderForParent(params.connectionExtraProperties(),
                SCHEMA, MS_INPUT_SQL_QUOTER, params.ensureTableParents()),
                getDatabase(params));
    }

    private MsPlatformDatabase getDatabase(DataInsertParams params) {
        return new MsPlatformDatabase(getEntityWithIdHeaderForParent(params.connectionOverrides(),
                ROOT_ENTITY_CATEGORY, MS_INPUT_SQL_QUOTER, params.ensureTableParents()),
                null);
    }

    private MsWarehouseTable addColumns(MsWarehouseTable table, List<PlatformFieldRepresentation> columns) {
        // Positions are 0-based in list order, so fields a, b, c become columns 0, 1, 2; an empty
        // list leaves the table without columns. boxed() supplies the Integer that addColumn
        // takes.
        IntStream.range(0, columns.size()).boxed().forEach(index -> addColumn(index, columns.get(index), table));
        return table;
    }

    private void addColumn(Integer index, PlatformFieldRepresentation column, MsWarehouseTable table) {
        // The new column is not stored here; its only link to the table is the table passed as its
        // last argument. Its data type is built from the field's type name, precision and scale.
        new MsWarehouseModifiableColumn(getEntityHeader(column.name, MS_INPUT_SQL_QUOTER),
                index, "", buildDataType(column.type.name, column.getPrecision(), column.getScale()), column.nullable,
                null, null, table);
    }

}
