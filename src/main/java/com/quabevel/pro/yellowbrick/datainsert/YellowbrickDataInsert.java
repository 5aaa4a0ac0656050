/*
 * Supplies the Yellowbrick-specific pieces of the shared data-insert flow: the SQL generator, the
 * primitive data types, the override names and the table model the base class works on. A target
 * table is built from the requested field list. Unless the table is temporary, it is nested under
 * a schema and a database whose headers come from the connection's extra properties and overrides.
 * Auxiliary tables are built the same way as target tables.
 */
package com.quabevel.pro.yellowbrick.datainsert;

import com.quabevel.amp.platformplugin.api.dataimport.datainsert.AbstractDataInsert;
import com.quabevel.amp.platformplugin.api.dataimport.datainsert.DataInsertUtils;
import com.quabevel.amp.platformplugin.api.dataimport.datainsert.sqlgenerator.provider.DataInsertSqlGeneratorProvider;
import com.quabevel.amp.platformplugin.model.entities.base.table.AbstractTable;
import com.quabevel.pro.id.api.IdGenerator;
import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsertParams;
import com.quabevel.pro.platform.commonapi.abort.AbortTracker;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.option.DateTimeOptions;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeDescription;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformFieldRepresentation;
import com.quabevel.pro.yellowbrick.YellowbrickPlatformInfo;
import com.quabevel.pro.yellowbrick.YellowbrickPlatformInstance;
import com.quabevel.pro.yellowbrick.model.entity.YellowbrickColumn;
import com.quabevel.pro.yellowbrick.model.entity.YellowbrickDatabase;
import com.quabevel.pro.yellowbrick.model.entity.YellowbrickSchema;
import com.quabevel.pro.yellowbrick.model.entity.YellowbrickTable;
import com.quabevel.pro.yellowbrick.model.info.datatype.YellowbrickDataTypes;
import com.quabevel.pro.yellowbrick.sql.YellowbrickUserInputSqlQuoter;
import com.quabevel.pro.yellowbrick.sqlscript.provider.YellowbrickSqlGeneratorProvider;

import java.util.Collection;
import java.util.List;
import java.util.stream.IntStream;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class YellowbrickDataInsert extends AbstractDataInsert {
    /**
     * Built once per instance from the platform's SQL processor and returned each time the base
     * class asks for it.
     */
    private final YellowbrickSqlGeneratorProvider sqlGenerator;

    public YellowbrickDataInsert(@Nonnull YellowbrickPlatformInstance platformInstance,
                                 @Nonnull IdGenerator idGenerator,
                                 @Nullable AbortTracker abortTracker) {

        super(platformInstance, idGenerator, abortTracker);

        sqlGenerator = new YellowbrickSqlGeneratorProvider(platformInstance.getPlatformInfo().getSqlProcessor());
    }

    @Override
    protected DataInsertSqlGeneratorProvider getSqlGeneratorProvider() {
        return sqlGenerator;
    }

    @Override
    protected Collection<DataTypeDescription> getPrimitiveDataTypes() {
        return YellowbrickDataTypes.PRIMITIVE_DATA_TYPES;
    }

    @Override
    protected DataInsertParams fixOverridesAndExtraProperties(DataInsertParams params) {
        // Tells the base helper which override name belongs to the database level and which to the
        // schema level.
        return fixOverridesAndExtraProperties(params,
                                              YellowbrickPlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(),
                                              YellowbrickPlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName());
    }

    @Override
    protected AbstractTable getAuxTable(String tableName, DataInsertParams params, DateTimeOptions dateTimeOptions) {
        // No difference in aux table for YB, just return target table
        return getTargetTable(tableName, params);
    }

    @Override
    protected AbstractTable getTargetTable(String tableName, DataInsertParams params) {
        // Temporary tables get no parent schema, so no schema or database header is built for
        // them; other tables sit under a schema and a database. The columns come from
        // params.schema().
        return addColumns(
            new YellowbrickTable(
                DataInsertUtils.getEntityHeader(tableName, YellowbrickUserInputSqlQuoter.YELLOWBRICK_INPUT_SQL_QUOTER),
                params.isTemporary() ? null : getSchema(params)),
            params.schema());
    }

    private YellowbrickSchema getSchema(DataInsertParams params) {
        // The schema header is resolved from the connection's extra properties for the
        // next-to-root category, with ensureTableParents passed through to the helper.
        return new YellowbrickSchema(
            DataInsertUtils.getEntityWithIdHeaderForParent(
                params.connectionExtraProperties(),
                YellowbrickPlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY,
                YellowbrickUserInputSqlQuoter.YELLOWBRICK_INPUT_SQL_QUOTER,
                params.ensureTableParents()),
            getDatabase(params));
    }

    private YellowbrickDatabase getDatabase(DataInsertParams params) {
        // The database header comes from the connection overrides for the root category; the
        // remaining two constructor arguments are an empty string and null.
        return new YellowbrickDatabase(
            DataInsertUtils.getEntityHeaderForParent(
                params.connectionOverrides(),
                YellowbrickPlatformInfo.ROOT_ENTITY_CATEGORY,
                YellowbrickUserInputSqlQuoter.YELLOWBRICK_INPUT_SQL_QUOTER,
                params.ensureTableParents()), "", null);
    }

    private YellowbrickTable addColumns(YellowbrickTable table, List<PlatformFieldRepresentation> columns) {
        // Columns are numbered by their position in the field list, so fields [id, name] become
        // indexes 0 and 1, and the input order is kept.
        IntStream.range(0, columns.size()).boxed()
            .forEach(index ->
                addColumn(
                    index,
                    columns.get(index),
                    table));

        return table;
    }

    private void addColumn(
        Integer index,
        PlatformFieldRepresentation column,
        YellowbrickTable table) {

        // Creates the column from the field's name, type name, precision, scale and nullability,
        // with the table as its owner. The returned object is not kept here, and the fifth
        // argument is passed as null.
        new YellowbrickColumn(
            DataInsertUtils.getEntityHeader(
                column.name,
                YellowbrickUserInputSqlQuoter.YELLOWBRICK_INPUT_SQL_QUOTER),
            index,
            buildDataType(
                column.type.name,
                column.getPrecision(),
                column.getScale()),
            column.nullable,
            null,
            table);

    }
}
