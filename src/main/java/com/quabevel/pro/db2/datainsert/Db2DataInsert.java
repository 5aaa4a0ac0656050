/*
 * Adapts the shared data-insert pipeline to Db2 by supplying the SQL generator, the primitive type
 * list and the allowed connection overrides, and by building the table the import writes to.
 * getTargetTable, which also serves for the auxiliary table, names the table from the given name
 * and picks the session schema for temporary imports or the override schema otherwise. It turns
 * each schema field into a column using Db2 precision rules and sets an optional single-column
 * hash distribution, row organization and no compression. Compensation runs are wrapped so that
 * the first failure seen by an instance is retried once.
 */
package com.quabevel.pro.db2.datainsert;

import com.quabevel.amp.platformplugin.api.dataimport.datainsert.AbstractDataInsert;
import com.quabevel.amp.platformplugin.api.dataimport.datainsert.DataInsertUtils;
import com.quabevel.amp.platformplugin.api.dataimport.datainsert.sqlgenerator.provider.DataInsertSqlGeneratorProvider;
import com.quabevel.amp.platformplugin.model.entities.base.table.AbstractTable;
import com.quabevel.pro.db2.Db2PlatformInfo;
import com.quabevel.pro.db2.Db2PlatformInstance;
import com.quabevel.pro.db2.model.datatype.Db2DataType;
import com.quabevel.pro.db2.model.datatype.Db2DataTypes;
import com.quabevel.pro.db2.model.entities.Db2DistributeBy;
import com.quabevel.pro.db2.model.entities.Db2OrganizeBy;
import com.quabevel.pro.db2.model.entities.Db2Schema;
import com.quabevel.pro.db2.model.entities.Db2Table;
import com.quabevel.pro.db2.model.entities.column.Db2ColumnSet;
import com.quabevel.pro.db2.model.entities.column.Db2ModifiableTableColumn;
import com.quabevel.pro.db2.model.enums.Db2RowCompression;
import com.quabevel.pro.db2.model.enums.Db2TableCompression;
import com.quabevel.pro.db2.model.enums.Db2TableOrganization;
import com.quabevel.pro.db2.sql.Db2UserInputSqlQuoter;
import com.quabevel.pro.db2.sqlscript.providers.Db2SqlGeneratorProvider;
import com.quabevel.pro.id.api.IdGenerator;
import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsertParams;
import com.quabevel.pro.platform.commonapi.abort.AbortTracker;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.option.DateTimeOptions;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeDescription;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformFieldRepresentation;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class Db2DataInsert extends AbstractDataInsert {
    private static final String DISTRIBUTION_KEY = "distribute_by";

    /**
     * Maps any DECFLOAT precision onto 16 or 34: 7 becomes 16, 16 stays 16, 20 becomes 34.
     */
    private static final Map<String, Function<Long, Long>> PRECISION_ADJUSTMENT_RULES = Map.of("DECFLOAT", precision -> precision <= 16L ? 16L : 34L);

    /**
     * Instance-wide flag read by compensate; once cleared it is never set again, so only the first
     * failure in the object's life gets a retry.
     */
    private boolean firstCompensationRun = true;

    private final Db2SqlGeneratorProvider sqlGenerator = new Db2SqlGeneratorProvider();

    public Db2DataInsert(@Nonnull Db2PlatformInstance platformInstance, @Nonnull IdGenerator idGenerator, @Nullable AbortTracker abortTracker) {
        super(platformInstance, idGenerator, abortTracker);
    }

    @Override
    protected DataInsertSqlGeneratorProvider getSqlGeneratorProvider() {
        return this.sqlGenerator;
    }

    @Override
    protected Collection<DataTypeDescription> getPrimitiveDataTypes() {
        return Db2DataTypes.PRIMITIVE_DATA_TYPES;
    }

    @Override
    protected DataInsertParams fixOverridesAndExtraProperties(DataInsertParams params) {
        // Only the root entity category's override is listed, which is the entry getSchema later
        // reads from connectionOverrides.
        return fixOverridesAndExtraProperties(
                params,
                List.of(Db2PlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName()),
                List.of());
    }

    @Override
    protected AbstractTable getAuxTable(String tableName, DataInsertParams params, DateTimeOptions dateTimeOptions) {
        // The auxiliary table is built exactly like the target table; the date-time options are
        // not used.
        return getTargetTable(tableName, params);
    }

    @Override
    protected AbstractTable getTargetTable(String tableName, DataInsertParams params) {
        var table = new Db2Table(
                DataInsertUtils.getEntityWithIdHeader(
                        tableName,
                        Db2UserInputSqlQuoter.DB2_INPUT_SQL_QUOTER),
                getSchema(params));

        // Keys are the unquoted field names and ordinals are schema positions starting at 0;
        // Collectors.toMap throws IllegalStateException if two fields share a name.
        var columnUnquotedNameToColumn = IntStream.range(0, params.schema().size()).boxed().collect(
                Collectors.toMap(i -> params.schema().get(i).name, i -> mapToColumn(i, params.schema().get(i), table)));

        var possibleDistributedBy = mapToDistributeByHashKeySet(
                columnUnquotedNameToColumn,
                params.advancedTableConfiguration());

        // The constructed object is not kept; the next line reaches the distribution through
        // table.getDistributeBy().
        new Db2DistributeBy(table);
        possibleDistributedBy.ifPresent(distributeByHashSet -> table.getDistributeBy().setHashKeySet(distributeByHashSet));

        // Every created table is row-organized with row and table compression off, whatever the
        // params contain.
        var organizeBy = new Db2OrganizeBy(table);
        organizeBy.setTableOrganization(Db2TableOrganization.ROW);

        table.setRowCompression(Db2RowCompression.NOT_ENABLED);
        table.setTableCompression(Db2TableCompression.NO_COMPRESSION);

        return table;
    }

    private static Db2Schema getSchema(DataInsertParams params) {
        // Temporary imports always go to the session schema with the temporary flag set, and any
        // schema override is ignored.
        if (params.isTemporary()) {
            return new Db2Schema(Db2Schema.SESSION_SCHEMA, null, true);
        }
        // For other imports the schema header comes from the root-category entry in
        // connectionOverrides, quoted as user input; the lookup may come back empty.
        final var schemaEntityHeader = DataInsertUtils.getOptionalEntityWithIdHeader(params.connectionOverrides(), Db2PlatformInfo.ROOT_ENTITY_CATEGORY, Db2UserInputSqlQuoter.DB2_INPUT_SQL_QUOTER);
        return new Db2Schema(schemaEntityHeader, null, false);
    }

    private Db2ModifiableTableColumn mapToColumn(int columnOrdinalNumber, PlatformFieldRepresentation column, Db2Table parentTable) {
        // Only the name, precision and scale of the generic type are copied into the Db2 type.
        var baseDataType = buildDataType(column.type.name, adjustPrecision(column), column.getScale());
        var dataType = new Db2DataType(baseDataType.getName(), baseDataType.getPrecision(), baseDataType.getScale());

        return new Db2ModifiableTableColumn(
                DataInsertUtils.getEntityHeader(column.name, Db2UserInputSqlQuoter.DB2_INPUT_SQL_QUOTER),
                columnOrdinalNumber,
                dataType,
                column.nullable,
                null,
                parentTable);
    }

    private static Optional<Db2ColumnSet> mapToDistributeByHashKeySet(Map<String, Db2ModifiableTableColumn> columnUnquotedNameToColumn,
                                                                      Map<String, Object> advancedTableConfiguration) {
        // Empty when there is no configuration, no distribute_by entry, or an entry matching no
        // unquoted column name; e.g. distribute_by "ID" with a column ID gives a one-column hash
        // key set.
        return Optional.ofNullable(advancedTableConfiguration)
                .flatMap(config -> Optional.ofNullable(config.get(DISTRIBUTION_KEY)))
                .flatMap(key -> Optional.ofNullable(columnUnquotedNameToColumn.get(key)))
                .map(column -> new Db2ColumnSet(List.of(column)));
    }

    private static Long adjustPrecision(PlatformFieldRepresentation field) {
        // Types without a rule fall back to identity, so DECIMAL with precision 10 keeps 10.
        return PRECISION_ADJUSTMENT_RULES
                .getOrDefault(field.type.name, Function.identity())
                .apply(field.getPrecision());
    }

    // The first failing compensation is retried once; later failures are rethrown.
    @Override
    protected void compensate(Runnable compensated) {
        super.compensate(() -> {
            try {
                compensated.run();
            } catch (Exception e) {
                // The flag is cleared before the retry, so if the retry throws, that exception
                // leaves the wrapper and the first one is dropped.
                if (firstCompensationRun) {
                    firstCompensationRun = false;
                    compensated.run();
                } else {
                    throw e;
                }
            }
        });
    }
}
