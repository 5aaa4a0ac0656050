/*
 * Turns the rows of a PostgreSQL trigger catalog query into PostgresTrigger models for one table.
 * readTriggersForTable builds the SQL through PostgresTriggerReaderSql with the same feature set
 * that later decides which columns are read, runs it through the context's provider and maps each
 * row with toTrigger. The tgtype bitmask is decoded into level, timing and events, and the
 * tgenabled code into a fires mode. The NUL-separated tgargs bytes become argument strings. A
 * column that the SQL leaves out for an unsupported feature is never read and yields null, an
 * empty list or UNSUPPORTED instead.
 */
package com.quabevel.pro.platform.postgres.infrastructure.postgres.reader.trigger;

import com.quabevel.pro.common.Messages;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.model.ColumnUtil;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.postgres.base.core.model.server.feature.PostgresPlatformMetadataFeature;
import com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.PostgresPlatformReaderUtil;
import com.quabevel.pro.platform.postgres.core.model.trigger.PostgresTrigger;
import com.quabevel.pro.platform.postgres.core.model.trigger.PostgresTriggerProperties;
import com.quabevel.pro.platform.postgres.core.model.trigger.enums.PostgresTriggerEnabled;
import com.quabevel.pro.platform.postgres.core.model.trigger.enums.PostgresTriggerEvent;
import com.quabevel.pro.platform.postgres.core.model.trigger.enums.PostgresTriggerIsInternal;
import com.quabevel.pro.platform.postgres.core.model.trigger.enums.PostgresTriggerLevel;
import com.quabevel.pro.platform.postgres.core.model.trigger.enums.PostgresTriggerTime;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.IntFunction;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PostgresTriggerReader {

    private static final Logger log = LoggerFactory.getLogger(PostgresTriggerReader.class);

    private PostgresTriggerReader() {}

    // Trigger type bitmask values
    private static final int TYPE_ROW = 1 << 0;
    private static final int TYPE_BEFORE = 1 << 1;
    private static final int TYPE_INSTEAD = 1 << 6;
    private static final int TYPE_INSERT = 1 << 2;
    private static final int TYPE_DELETE = 1 << 3;
    private static final int TYPE_UPDATE = 1 << 4;
    private static final int TYPE_TRUNCATE = 1 << 5;

    /**
     * Each key is a single bit, so getEvents can test every key on its own. A trigger on several
     * events, such as INSERT OR UPDATE, has several bits set and gets all the matching events.
     */
    private static final Map<Integer, PostgresTriggerEvent> EVENTS = Map.of(
            TYPE_INSERT, PostgresTriggerEvent.INSERT,
            TYPE_DELETE, PostgresTriggerEvent.DELETE,
            TYPE_UPDATE, PostgresTriggerEvent.UPDATE,
            TYPE_TRUNCATE, PostgresTriggerEvent.TRUNCATE);

    // tgenabled "O" = trigger fires in origin and local modes
    private static final String ENABLED_FIRES_IN_ORIGIN_AND_LOCAL_MODES = "O";
    // "D" = trigger is disabled
    private static final String ENABLED_DISABLED = "D";
    // "R" = trigger fires in replica mode
    private static final String ENABLED_FIRES_IN_REPLICA_MODE = "R";
    // "A" = trigger fires always
    private static final String ENABLED_FIRES_ALWAYS = "A";

    /**
     * The feature set must be the one the SQL was built with, because toTrigger reads a column
     * only when its feature is present. Triggers come back in the query's tgname order.
     */
    public static List<PostgresTrigger> readTriggersForTable(
            DbObjectFqn tableFqn,
            ColumnUtil.GetColumnNameForPosition getColumnByPosition,
            Set<PostgresPlatformMetadataFeature> supportedFeatures,
            MetadataReaderContext context) {
        String sql =
                PostgresTriggerReaderSql.getTableTriggerSql(
                        tableFqn, context.getEscapeValue(), supportedFeatures);
        // When getResultSet yields an empty Optional, the stream runs over an empty list, so the
        // method returns an empty list and not null.
        return context
                .getProvider()
                .getSingleProviderResult(sql, context.getAbortedSource())
                .getResultSet()
                .map(ProviderResultSet::getData)
                .orElseGet(List::of)
                .stream()
                .map(
                        r ->
                                toTrigger(
                                        r,
                                        tableFqn,
                                        getColumnByPosition,
                                        context.getQuoter(),
                                        supportedFeatures))
                .toList();
    }

    /**
     * Builds the trigger's FQN under the table, then fills the properties from the row by column
     * alias. Renaming an alias in PostgresTriggerReaderSql without changing the name read here
     * breaks that property.
     */
    private static PostgresTrigger toTrigger(
            ProviderResultSet.ProviderResultRow row,
            DbObjectFqn tableFqn,
            ColumnUtil.GetColumnNameForPosition getColumnByPosition,
            SqlQuoter quoter,
            Set<PostgresPlatformMetadataFeature> supportedFeatures) {
        // The function and the referenced table may sit in other schemas, but both are placed
        // under the same database as the table being read.
        FqnComponent databaseComponent =
                new FqnComponent(
                        tableFqn.getObjectNameOrThrow(EntityCategory.DATABASES),
                        EntityCategory.DATABASES);
        // type and nargs must arrive as Integer and the names as String, because a different
        // driver type fails the cast with ClassCastException.
        Integer type = (Integer) row.getByName("type");
        String unquotedName = (String) row.getByName("name");
        // The quoted form comes from the context's quoter, and the raw catalog name is kept beside
        // it.
        DbObjectFqn triggerFqn =
                PostgresTrigger.fqn(
                        tableFqn,
                        new DbObjectName(quoter.quoteIdentifier(unquotedName), unquotedName));
        // constraint is read without a feature check because the SQL always yields a constr_name
        // column, taken either from pg_trigger or from pg_constraint.
        PostgresTriggerProperties props =
                PostgresTriggerProperties.builder()
                        .description((String) row.getByName("description"))
                        .definition((String) row.getByName("definition"))
                        .level(getScope(type))
                        .time(getTime(type))
                        .events(getEvents(type))
                        .fires(readFires(row))
                        .deferrable(PostgresPlatformReaderUtil.readDeferrable(row))
                        .isInternal(readInternal(row, supportedFeatures))
                        .columns(
                                readColumns(
                                        row,
                                        supportedFeatures,
                                        pos -> getColumnByPosition.get(tableFqn, pos, triggerFqn)))
                        .functionArgumentNumber((Integer) row.getByName("nargs"))
                        .referencingOldTable(
                                readReference(
                                        row,
                                        quoter,
                                        "ref_old_table",
                                        supportedFeatures.contains(
                                                PostgresPlatformMetadataFeature
                                                        .TRIGGER_REFERENCING)))
                        .referencingNewTable(
                                readReference(
                                        row,
                                        quoter,
                                        "ref_new_table",
                                        supportedFeatures.contains(
                                                PostgresPlatformMetadataFeature
                                                        .TRIGGER_REFERENCING)))
                        .function(
                                readReferenceWithSchema(
                                        row,
                                        databaseComponent,
                                        quoter,
                                        "func_name",
                                        "func_schema",
                                        EntityCategory.SCALAR_FUNCTIONS))
                        .referencedTable(
                                readReferenceWithSchema(
                                        row,
                                        databaseComponent,
                                        quoter,
                                        "refrel_name",
                                        "refrel_schema",
                                        EntityCategory.TABLES))
                        .constraint(readReference(row, quoter, "constr_name"))
                        .index(
                                readReference(
                                        row,
                                        quoter,
                                        "index_name",
                                        supportedFeatures.contains(
                                                PostgresPlatformMetadataFeature.TRIGGER_INDEX_ID)))
                        .parentTrigger(
                                readReference(
                                        row,
                                        quoter,
                                        "parent_trigger_name",
                                        supportedFeatures.contains(
                                                PostgresPlatformMetadataFeature.TRIGGER_PARENT)))
                        .arguments(getArguments(row.getByName("args")))
                        .build();

        return new PostgresTrigger(triggerFqn, props);
    }

    /**
     * Bit 0 set means the trigger fires per row, and clear means it fires once per statement. For
     * tgtype 7 (ROW, BEFORE, INSERT) this returns ROW.
     */
    private static PostgresTriggerLevel getScope(Integer type) {
        return (type & TYPE_ROW) != 0
                ? PostgresTriggerLevel.ROW
                : PostgresTriggerLevel.STATEMENT;
    }

    /**
     * BEFORE is tested before INSTEAD OF, so if both bits were set BEFORE would win. With neither
     * bit set the trigger is AFTER. For example, tgtype 28 has only bits 2, 3 and 4 set, so it is
     * AFTER.
     */
    private static PostgresTriggerTime getTime(Integer type) {
        PostgresTriggerTime result;
        if ((type & TYPE_BEFORE) != 0) {
            result = PostgresTriggerTime.BEFORE;
        } else if ((type & TYPE_INSTEAD) != 0) {
            result = PostgresTriggerTime.INSTEAD_OF;
        } else {
            result = PostgresTriggerTime.AFTER;
        }
        return result;
    }

    /**
     * Keeps every event whose bit is set. For tgtype 28 (4+8+16) that gives INSERT, DELETE and
     * UPDATE, and a type with no event bits yields an empty set.
     */
    private static Set<PostgresTriggerEvent> getEvents(Integer type) {
        return EVENTS.entrySet().stream()
                .filter(e -> (type & e.getKey()) != 0)
                .map(Map.Entry::getValue)
                .collect(Collectors.toSet());
    }

    /**
     * A Boolean value maps straight to ENABLED or DISABLED. Otherwise the value is cast to String
     * and matched against the four known codes. Any other code throws QuabevelRuntimeException,
     * and a null value makes the switch throw NullPointerException.
     */
    private static PostgresTriggerEnabled readFires(ProviderResultSet.ProviderResultRow row) {
        Object value = row.getByName("enabled");
        PostgresTriggerEnabled result;
        if (value instanceof Boolean enabled) {
            result = enabled ? PostgresTriggerEnabled.ENABLED : PostgresTriggerEnabled.DISABLED;
        } else {
            result =
                    switch ((String) value) {
                        case ENABLED_FIRES_IN_ORIGIN_AND_LOCAL_MODES ->
                                PostgresTriggerEnabled.FIRES_IN_ORIGIN_AND_LOCAL_MODES;
                        case ENABLED_DISABLED -> PostgresTriggerEnabled.DISABLED;
                        case ENABLED_FIRES_IN_REPLICA_MODE ->
                                PostgresTriggerEnabled.FIRES_IN_REPLICA_MODE;
                        case ENABLED_FIRES_ALWAYS -> PostgresTriggerEnabled.FIRES_ALWAYS;
                        default ->
                                throw new QuabevelRuntimeException(
                                        Messages.getUnknownEnumIdMessage(
                                                (String) value, "Trigger fires"));
                    };
        }
        return result;
    }

    /**
     * When TRIGGER_IS_INTERNAL is present the is_internal value must be non-null, because
     * decodeInternal takes a primitive and unboxing null throws.
     */
    private static PostgresTriggerIsInternal readInternal(
            ProviderResultSet.ProviderResultRow row, Set<PostgresPlatformMetadataFeature> supportedFeatures) {
        return supportedFeatures.contains(PostgresPlatformMetadataFeature.TRIGGER_IS_INTERNAL)
                ? decodeInternal((Boolean) row.getByName("is_internal"))
                : PostgresTriggerIsInternal.UNSUPPORTED;
    }

    private static PostgresTriggerIsInternal decodeInternal(boolean isInternal) {
        return isInternal
                ? PostgresTriggerIsInternal.INTERNAL
                : PostgresTriggerIsInternal.USER_DEFINED;
    }

    /**
     * The columns value is read as text holding column positions separated by spaces, and each
     * position is resolved to a name through the callback. For example, "1 3" gives the names of
     * columns 1 and 3. A null or empty value, or a missing feature, gives an empty list, and a
     * non-numeric token throws NumberFormatException.
     */
    private static List<DbObjectName> readColumns(
            ProviderResultSet.ProviderResultRow row,
            Set<PostgresPlatformMetadataFeature> supportedFeatures,
            IntFunction<DbObjectName> getColumnByPosition) {
        return supportedFeatures.contains(PostgresPlatformMetadataFeature.TRIGGER_COLUMNS)
                ? Optional.ofNullable(row.getByName("columns"))
                        .map(Object::toString)
                        .filter(s -> !"".equals(s))
                        .map(s -> Stream.of(s.split(" ")).map(Integer::parseInt))
                        .map(e -> e.map(getColumnByPosition::apply).toList())
                        .orElse(List.of())
                : List.of();
    }

    /**
     * Returns null when the entity name is null or empty, so an absent function or referenced
     * table leaves the property unset. Otherwise it builds database, schema and entity components,
     * with each name quoted by the quoter.
     */
    private static DbObjectFqn readReferenceWithSchema(
            ProviderResultSet.ProviderResultRow row,
            FqnComponent databaseComponent,
            SqlQuoter quoter,
            String entityColumn,
            String schemaColumn,
            EntityCategory category) {
        String unquotedEntity = (String) row.getByName(entityColumn);
        String unquotedSchema = (String) row.getByName(schemaColumn);
        return CommonStringUtils.isNullOrEmpty(unquotedEntity)
                ? null
                : new DbObjectFqn(
                        databaseComponent,
                        new FqnComponent(
                                new DbObjectName(
                                        quoter.quoteIdentifier(unquotedSchema), unquotedSchema),
                                EntityCategory.SCHEMAS),
                        new FqnComponent(
                                new DbObjectName(
                                        quoter.quoteIdentifier(unquotedEntity), unquotedEntity),
                                category));
    }

    /**
     * Used for feature-gated columns. When the feature is off the column is absent from the SQL,
     * so it is not read and null is returned.
     */
    private static DbObjectName readReference(
            ProviderResultSet.ProviderResultRow row, SqlQuoter quoter, String entityColumn, boolean supported) {
        return supported ? readReference(row, quoter, entityColumn) : null;
    }

    /**
     * A null or empty name maps to null, as in a LEFT JOIN row that found no match.
     */
    private static DbObjectName readReference(
            ProviderResultSet.ProviderResultRow row, SqlQuoter quoter, String entityColumn) {

        String unquotedEntity = (String) row.getByName(entityColumn);
        return CommonStringUtils.isNullOrEmpty(unquotedEntity)
                ? null
                : new DbObjectName(quoter.quoteIdentifier(unquotedEntity), unquotedEntity);
    }

    /**
     * The args value must be a byte array, and null gives an empty list.
     */
    private static List<String> getArguments(Object value) {
        return Optional.ofNullable(value).map(v -> splitArguments((byte[]) value)).orElse(List.of());
    }

    /**
     * Each argument ends with a NUL byte, and the bytes between two terminators are decoded as
     * UTF-8. For the bytes a, NUL, b, c, NUL the result is "a" and "bc". Bytes after the last NUL
     * are not added, and the returned list is unmodifiable.
     */
    private static List<String> splitArguments(byte[] value) {
        // If arguments bytes array is empty, return an empty List instead.
        if (value.length == 0) return List.of();
        var args = new ArrayList<String>();
        int start = 0;
        for (int b = 0; b < value.length; b++) {
            if (value[b] == '\0') {
                byte[] argBytes = Arrays.copyOfRange(value, start, b);
                // start moves past the terminator so the next argument begins on the following
                // byte. Two adjacent NUL bytes therefore produce an empty string.
                start = b + 1;
                try {
                    // Arguments are kept as is, without removing any quotes.
                    args.add(new String(argBytes, StandardCharsets.UTF_8));
                } catch (Exception e) {
                    // A failed decode stores the exception message in that argument's slot, which
                    // keeps later arguments at their positions.
                    args.add(e.getMessage());
                    log.error(e.getMessage(), e);
                }
            }
        }
        return List.copyOf(args);
    }
}
