/*
 * Builds the in-memory table model that a data import into the warehouse writes to. The target
 * table name is parsed with the MS user-input quoter into an entity header. The schema comes from
 * the connection extra properties and may be absent; the database comes from the connection
 * overrides and must exist. Columns are then attached in the order of params.schema().
 */
package com.quabevel.pro.ms.fabric.warehouse.datainsert;

import com.quabevel.amp.platformplugin.api.dataimport.datainsert.DataInsertUtils;
import com.quabevel.amp.platformplugin.model.entities.base.table.AbstractTable;
import com.quabevel.pro.id.api.IdGenerator;
import com.quabevel.pro.ms.base.AbstractMsPlatformInfo;
import com.quabevel.pro.ms.base.datainsert.AbstractMsPlatformDataInsert;
import com.quabevel.pro.ms.base.model.entities.MsPlatformDatabase;
import com.quabevel.pro.ms.base.sql.MsUserInputSqlQuoter;
import com.quabevel.pro.ms.fabric.warehouse.MsFabricWarehousePlatformInstance;
import com.quabevel.pro.ms.fabric.warehouse.model.entities.MsFabricWarehouseModifiableColumn;
import com.quabevel.pro.ms.fabric.warehouse.model.entities.MsFabricWarehouseSchema;
import com.quabevel.pro.ms.fabric.warehouse.model.entities.MsFabricWarehouseTable;
import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsertParams;
import com.quabevel.pro.platform.commonapi.RootEntityCategory;
import com.quabevel.pro.platform.commonapi.abort.AbortTracker;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.option.DateTimeOptions;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformFieldRepresentation;

import java.util.List;
import java.util.stream.IntStream;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class MsFabricWarehouseDataInsert extends AbstractMsPlatformDataInsert {
    public MsFabricWarehouseDataInsert(@Nonnull final MsFabricWarehousePlatformInstance platformInstance,
                                       @Nonnull final IdGenerator idGenerator,
                                       @Nullable final AbortTracker abortTracker) {
        super(platformInstance, idGenerator, abortTracker);
    }

    @Override
    protected AbstractTable getAuxTable(String tableName, DataInsertParams params, DateTimeOptions dateTimeOptions) {
        // Returns a freshly built target-table model, so the auxiliary table has the same name,
        // schema and columns as the target.
        return getTargetTable(tableName, params);
    }

    @Override
    protected AbstractTable getTargetTable(final String tableName, final DataInsertParams params) {
        // Builds the table under its schema first and only then adds the columns, because each
        // column attaches itself to a table that already exists.
        return addColumns(new MsFabricWarehouseTable(DataInsertUtils.getEntityWithIdHeader(tableName, MsUserInputSqlQuoter.MS_INPUT_SQL_QUOTER), getSchema(params)), params.schema());
    }

    private MsFabricWarehouseSchema getSchema(DataInsertParams params) {
        // The schema header is looked up as optional, so imports without a schema in the extra
        // properties still build a schema object around the database.
        return new MsFabricWarehouseSchema(DataInsertUtils
                .getOptionalEntityWithIdHeader(
                        params.connectionExtraProperties(),
                        RootEntityCategory.SCHEMA,
                        MsUserInputSqlQuoter.MS_INPUT_SQL_QUOTER), getDatabase(params));
    }

    private MsPlatformDatabase getDatabase(DataInsertParams params) {
        // Unlike the schema, the database header must exist in the overrides, and the database is
        // created with no parent.
        return new MsPlatformDatabase(DataInsertUtils
                .getExistingEntityWithIdHeader(
                        params.connectionOverrides(),
                        AbstractMsPlatformInfo.ROOT_ENTITY_CATEGORY,
                        MsUserInputSqlQuoter.MS_INPUT_SQL_QUOTER), null);
    }

    private MsFabricWarehouseTable addColumns(MsFabricWarehouseTable table, List<PlatformFieldRepresentation> columns) {
        // Columns get their list position as ordinal; for three fields [a, b, c], a is 0, b is 1
        // and c is 2.
        IntStream.range(0, columns.size()).boxed().forEach(index -> addColumn(index, columns.get(index), table));
        return table;
    }

    /**
     * The data type comes from the inherited buildDataType, using the field's type name, precision
     * and scale, while nullability is copied directly from the field.
     */
    private void addColumn(Integer index, final PlatformFieldRepresentation column, final MsFabricWarehouseTable table) {
        // the column attaches itself to the given table
        new MsFabricWarehouseModifiableColumn(
                DataInsertUtils.getEntityHeader(column.name, MsUserInputSqlQuoter.MS_INPUT_SQL_QUOTER),
                index,
                "",
                buildDataType(column.type.name, column.getPrecision(), column.getScale()),
                column.nullable,
                null,
                null,
                table);
    }
}
