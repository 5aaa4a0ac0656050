/*
 * Builds the table model that a data import writes into on Netezza. The base class calls back for
 * the SQL generator, the primitive types and the target and auxiliary tables. Each table is
 * assembled from the import schema, with each field turned into a column at its position. For
 * non-temporary tables, parent schema and database entities are built from the connection's extra
 * properties and overrides. An optional distribution column is chosen through the advanced table
 * configuration.
 */
package platforms.netezza.datainsert;

import com.quabevel.amp.platformplugin.api.dataimport.datainsert.AbstractDataInsert;
import com.quabevel.amp.platformplugin.api.dataimport.datainsert.DataInsertUtils;
import com.quabevel.amp.platformplugin.api.dataimport.datainsert.sqlgenerator.provider.DataInsertSqlGeneratorProvider;
import com.quabevel.amp.platformplugin.model.entities.base.constraint.BaseDistributeOn;
import com.quabevel.amp.platformplugin.model.entities.base.table.AbstractTable;
import com.quabevel.pro.id.api.IdGenerator;
import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsertParams;
import com.quabevel.pro.platform.commonapi.abort.AbortTracker;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.option.DateTimeOptions;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeDescription;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformFieldRepresentation;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import platforms.netezza.NetezzaPlatformInfo;
import platforms.netezza.NetezzaPlatformInstance;
import platforms.netezza.model.entities.NetezzaDatabase;
import platforms.netezza.model.entities.NetezzaSchema;
import platforms.netezza.model.entities.NetezzaTable;
import platforms.netezza.model.entities.columns.NetezzaColumnSet;
import platforms.netezza.model.entities.columns.NetezzaModifiableColumn;
import platforms.netezza.model.info.datatype.NetezzaDataTypes;
import platforms.netezza.sql.NetezzaUserInputSqlQuoter;
import platforms.netezza.sqlscript.provider.NetezzaSqlGeneratorProvider;

public class NetezzaDataInsert extends AbstractDataInsert {
    /**
     * Key in the advanced table configuration whose value names the column to distribute on.
     */
    private static final String DISTRIBUTION_KEY = "distribution_key";

    private final NetezzaSqlGeneratorProvider sqlGenerator;

    public NetezzaDataInsert(@Nonnull NetezzaPlatformInstance platformInstance, @Nonnull IdGenerator idGenerator, @Nullable AbortTracker abortTracker) {
        super(platformInstance, idGenerator, abortTracker);
        // Each insert instance gets its own generator, returned unchanged by
        // getSqlGeneratorProvider.
        this.sqlGenerator = new NetezzaSqlGeneratorProvider();
    }

    @Override
    protected DataInsertSqlGeneratorProvider getSqlGeneratorProvider() {
        return sqlGenerator;
    }

    @Override
    protected Collection<DataTypeDescription> getPrimitiveDataTypes() {
        return NetezzaDataTypes.PRIMITIVE_DATA_TYPES;
    }

    @Override
    protected DataInsertParams fixOverridesAndExtraProperties(DataInsertParams originalParams) {
        // The root category's override name goes with the database and the next-to-root one with
        // the schema, matching how getDatabase and getSchema read overrides and extra properties.
        return fixOverridesAndExtraProperties(
                originalParams, NetezzaPlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(),
                NetezzaPlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName());
    }

    @Override
    protected AbstractTable getAuxTable(String tableName, DataInsertParams params, DateTimeOptions dateTimeOptions) {
        // The auxiliary table is built exactly like the target table; dateTimeOptions is not used.
        return getTargetTable(tableName, params);
    }

    @Override
    protected AbstractTable getTargetTable(String tableName, DataInsertParams params) {
        // A temporary table gets a null parent, so no schema or database entity is built for it.
        var table = new NetezzaTable(DataInsertUtils.getEntityWithIdHeader(tableName, NetezzaUserInputSqlQuoter.NETEZZA_INPUT_SQL_QUOTER), false,
                params.isTemporary() ? null : getSchema(params));

        // Maps each field name to a column whose position is the field's index, e.g. a schema [id,
        // name] gives id at 0 and name at 1; Collectors.toMap throws IllegalStateException if two
        // fields share a name.
        var columns = IntStream.range(0, params.schema().size()).boxed()
                .collect(Collectors.toMap((index) -> params.schema().get(index).name,
                        (index) -> mapToColumn(index, params.schema().get(index), table)));

        // Nothing happens when the configuration, its distribution key or a column of that name is
        // missing.
        mapToDistributeOn(columns, params.advancedTableConfiguration()).ifPresent(BaseDistributeOn::new);

        return table;
    }

    private NetezzaSchema getSchema(DataInsertParams params) {
        // The schema header comes from the connection's extra properties under the next-to-root
        // category, with ensureTableParents passed on.
        return new NetezzaSchema(
                DataInsertUtils.getEntityWithIdHeaderForParent(
                        params.connectionExtraProperties(), NetezzaPlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY,
                        NetezzaUserInputSqlQuoter.NETEZZA_INPUT_SQL_QUOTER, params.ensureTableParents()),
                getDatabase(params));
    }

    private NetezzaDatabase getDatabase(DataInsertParams params) {
        // The database header comes from the connection overrides under the root category; the
        // remaining constructor arguments are an empty string and two nulls.
        return new NetezzaDatabase(
                DataInsertUtils.getEntityWithIdHeaderForParent(
                        params.connectionOverrides(), NetezzaPlatformInfo.ROOT_ENTITY_CATEGORY,
                        NetezzaUserInputSqlQuoter.NETEZZA_INPUT_SQL_QUOTER, params.ensureTableParents()),
                "", null, null);
    }

    private NetezzaModifiableColumn mapToColumn(int index, PlatformFieldRepresentation fieldRepresentation, NetezzaTable table) {
        // The column's data type is built from the field's type name together with its precision
        // and scale, and the field's nullability is carried over.
        return new NetezzaModifiableColumn(
                DataInsertUtils.getEntityHeader(fieldRepresentation.name, NetezzaUserInputSqlQuoter.NETEZZA_INPUT_SQL_QUOTER),
                index,
                buildDataType(fieldRepresentation.type.name, fieldRepresentation.getPrecision(), fieldRepresentation.getScale()),
                fieldRepresentation.nullable,
                null,
                table);
    }

    private static Optional<NetezzaColumnSet> mapToDistributeOn(Map<String, NetezzaModifiableColumn> columns, Map<String, Object> advancedTableConfig) {
        // The configured value is looked up among column names by equals, so only a String equal
        // to a field name matches; e.g. distribution_key set to "id" picks the id column, while a
        // value naming no field yields empty.
        return Optional.ofNullable(advancedTableConfig)
                .flatMap(conf -> Optional.ofNullable(conf.get(DISTRIBUTION_KEY)))
                .flatMap(key -> Optional.ofNullable(columns.get(key)))
                .map(dc -> new NetezzaColumnSet(List.of(dc)));
    }
}
