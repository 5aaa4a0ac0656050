/*
 * Adapts the generic bulk data insert to Greenplum by giving AbstractDataInsert its SQL generator
 * provider, its primitive data types and its override category names. When the base class asks for
 * a target or auxiliary table, it builds an in-memory table model with three parts. The first is a
 * quoted table entity. The second is the columns, taken in order from the field list in the insert
 * parameters. The third, for tables that are not temporary, is a schema whose parent database is
 * named from the connection settings. Each call builds new model objects.
 */
package com.quabevel.pro.greenplum.datainsert;

import com.quabevel.amp.platformplugin.api.dataimport.datainsert.AbstractDataInsert;
import com.quabevel.amp.platformplugin.api.dataimport.datainsert.DataInsertUtils;
import com.quabevel.amp.platformplugin.api.dataimport.datainsert.sqlgenerator.provider.DataInsertSqlGeneratorProvider;
import com.quabevel.amp.platformplugin.model.entities.base.table.AbstractTable;
import com.quabevel.pro.greenplum.GreenplumPlatformInfo;
import com.quabevel.pro.greenplum.GreenplumPlatformInstance;
import com.quabevel.pro.greenplum.model.entities.GreenplumDatabase;
import com.quabevel.pro.greenplum.model.entities.GreenplumSchema;
import com.quabevel.pro.greenplum.model.entities.tables.GreenplumModifiableColumn;
import com.quabevel.pro.greenplum.model.entities.tables.GreenplumTable;
import com.quabevel.pro.greenplum.model.info.datatype.GreenplumDataTypes;
import com.quabevel.pro.greenplum.sql.GreenplumUserInputSqlQuoter;
import com.quabevel.pro.greenplum.sqlscript.provider.GreenplumSqlGeneratorProvider;
import com.quabevel.pro.id.api.IdGenerator;
import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsertParams;
import com.quabevel.pro.platform.commonapi.abort.AbortTracker;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.option.DateTimeOptions;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeDescription;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformFieldRepresentation;

import java.util.Collection;
import java.util.List;
import java.util.stream.IntStream;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class GreenplumDataInsert extends AbstractDataInsert {

    /**
     * Created once per insert object; every getSqlGeneratorProvider call returns this same
     * instance.
     */
    private final GreenplumSqlGeneratorProvider sqlGenerator = new GreenplumSqlGeneratorProvider();

    public GreenplumDataInsert(@Nonnull GreenplumPlatformInstance platformInstance,
                               @Nonnull IdGenerator idGenerator,
                               @Nullable AbortTracker abortTracker) {
        super(platformInstance, idGenerator, abortTracker);
    }

    @Override
    protected DataInsertSqlGeneratorProvider getSqlGeneratorProvider() {
        return sqlGenerator;
    }

    @Override
    protected Collection<DataTypeDescription> getPrimitiveDataTypes() {
        return GreenplumDataTypes.PRIMITIVE_DATA_TYPES;
    }

    @Override
    protected DataInsertParams fixOverridesAndExtraProperties(DataInsertParams dataInsertParams) {
        // Delegates to the inherited overload, giving it the override names of the root category
        // (used for the database below) and of the next-to-root category (used for the schema).
        return fixOverridesAndExtraProperties(dataInsertParams,
                GreenplumPlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(),
                GreenplumPlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName());
    }

    @Override
    protected AbstractTable getAuxTable(String tableName, DataInsertParams op, DateTimeOptions dateTimeOptions) {
        // The auxiliary table is modeled exactly like the target table, and the date-time options
        // are not consulted, so both get the same naming, columns and parents.
        return getTargetTable(tableName, op);
    }

    @Override
    protected AbstractTable getTargetTable(String tableName, DataInsertParams op) {
        // The name goes through the Greenplum user-input quoter to form the table header.
        // Temporary tables get a null schema, so they carry no schema or database parent;
        // otherwise getSchema supplies the parent chain. Columns are added afterwards from
        // op.schema().
        return addColumns(new GreenplumTable(DataInsertUtils.getEntityWithIdHeader(tableName,
                GreenplumUserInputSqlQuoter.GREENPLUM_INPUT_SQL_QUOTER),
                null,
                op.isTemporary() ? null : getSchema(op)
        ), op.schema());
    }

    /**
     * The schema name is read from the connection extra properties under the next-to-root
     * category, with ensureTableParents passed through unchanged; its parent database comes from
     * getDatabase.
     */
    private GreenplumSchema getSchema(DataInsertParams op) {
        return new GreenplumSchema(DataInsertUtils.getEntityWithIdHeaderForParent(op.connectionExtraProperties(),
                GreenplumPlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY,
                GreenplumUserInputSqlQuoter.GREENPLUM_INPUT_SQL_QUOTER,
                op.ensureTableParents()),
                getDatabase(op));
    }

    private GreenplumDatabase getDatabase(DataInsertParams op) {
        // Unlike the schema, the database name is read from the connection overrides under the
        // root category; the other constructor arguments are fixed as an empty string and null.
        return new GreenplumDatabase(DataInsertUtils.getEntityWithIdHeaderForParent(op.connectionOverrides(),
                GreenplumPlatformInfo.ROOT_ENTITY_CATEGORY,
                GreenplumUserInputSqlQuoter.GREENPLUM_INPUT_SQL_QUOTER,
                op.ensureTableParents()),
                "",
                null);
    }

    private GreenplumTable addColumns(GreenplumTable table, List<PlatformFieldRepresentation> fields) {
        // Ranging over indices gives each column a position equal to its place in the list, so
        // fields [id, name] become positions 0 and 1; an empty list leaves the table with no
        // columns.
        IntStream.range(0, fields.size()).boxed().forEach(index -> addColumn(index, fields.get(index), table));
        return table;
    }

    /**
     * The new column is not kept here; the table is handed to its constructor as owner. Its type
     * comes from the inherited buildDataType using the type name, precision and scale, and
     * nullability is copied from the field.
     */
    private void addColumn(Integer position, PlatformFieldRepresentation col, GreenplumTable table) {
        new GreenplumModifiableColumn(DataInsertUtils.getEntityHeader(col.name,
                GreenplumUserInputSqlQuoter.GREENPLUM_INPUT_SQL_QUOTER),
                position,
                buildDataType(col.type.name, col.getPrecision(), col.getScale()),
                col.nullable,
                null,
                table
        );
    }
}
