/*
 * Reads DB2 trigger metadata from syscat.triggers and maps each row to a Db2TriggerInfo that
 * records its parent table. The schema-wide read groups triggers by parent table name. The
 * per-entity read returns a flat list, and returns it empty without querying when the entity does
 * not support triggers. Both readers run inside a Try that logs any failure.
 */
package com.quabevel.pro.db2.model.info.reader;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.common.utils.ValueUtils;
import com.quabevel.pro.db2.model.entities.api.Db2EntityWithColumns;
import com.quabevel.pro.db2.model.enums.Db2TriggerEvent;
import com.quabevel.pro.db2.model.enums.Db2TriggerTime;
import com.quabevel.pro.db2.model.info.Db2TriggerInfo;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet.ProviderResultRow;

import io.vavr.control.Try;

import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

@Slf4j
final class Db2TriggerReader {
    /**
     * The condition trigschema = tabschema keeps only triggers that live in the same schema as
     * their table. The second placeholder is either empty or the FILTER_TABLE fragment.
     */
    private static final String QUERY_TRIGGERS = """
            SELECT
                tabname
                , trigname
                , trigtime
                , trigevent
                , valid
                , text
            FROM
                syscat.triggers
            WHERE
                tabschema = '%s'
            %s    AND trigschema = tabschema
            ORDER BY
                trigname
            WITH UR""";

    private static final String FILTER_TABLE = """
                AND tabname = '%s'
            """;

    /**
     * Single-letter codes are mapped to enum values, and a code that is not listed yields null.
     * The letter "I" means INSTEAD here but INSERT in the event map, so each map must be used only
     * with its own column.
     */
    private static final Map<String, Db2TriggerTime> DB2_TRIGGER_TIME = Map.of(
        "A",  Db2TriggerTime.AFTER
        , "B",  Db2TriggerTime.BEFORE
        , "I",  Db2TriggerTime.INSTEAD
    );

    private static final Map<String, Db2TriggerEvent> DB2_TRIGGER_EVENT = Map.of(
        "D", Db2TriggerEvent.DELETE
        , "I", Db2TriggerEvent.INSERT
        , "U", Db2TriggerEvent.UPDATE
        , "M", Db2TriggerEvent.MULTIPLE
    );

    /**
     * These upper-case keys are the column names passed to getByName for each result row.
     */
    private static final String TABLE_NAME = "TABNAME";
    private static final String TRIGGER_NAME = "TRIGNAME";
    private static final String TRIGGER_TIME = "TRIGTIME";
    private static final String TRIGGER_EVENT = "TRIGEVENT";
    private static final String TRIGGER_VALID = "VALID";
    private static final String TRIGGER_TEXT = "TEXT";

    /**
     * The private constructor stops instantiation, since every member is static.
     */
    private Db2TriggerReader() {}

    public static String getQueryForSchema(final DbObjectName schema, final UnaryOperator<String> escapeValue) {
        return String.format(QUERY_TRIGGERS, escapeValue.apply(schema.getUnquotedName()), "");
    }

    public static String getQueryForEntityWithColumns(
        final DbObjectName schema, DbObjectName entityWithColumns, final UnaryOperator<String> escapeValue) {
        return String.format(
            QUERY_TRIGGERS
            , escapeValue.apply(schema.getUnquotedName())
            , String.format(FILTER_TABLE, escapeValue.apply(entityWithColumns.getUnquotedName())));
    }

    /**
     * Collectors.groupingBy throws if any trigger has a null parent name, which makes the Try a
     * failure.
     */
    static Try<Map<DbObjectName, List<Db2TriggerInfo>>> readTriggersForSchema(
        final DbObjectName schema
        , final DataProvider provider
        , final SqlQuoter quoter) {
        return Try.of(() -> provider.getSingleResultRows(
                getQueryForSchema(schema, provider.getSqlProcessor()::escapeValue), null)
            .stream()
            .map(r -> toDb2TriggerInfo(r, quoter))
            .collect(Collectors.groupingBy(Db2TriggerInfo::getParentObjectName)))
            .onFailure(e -> log.error(e.getMessage(), e));
    }

    static Try<List<Db2TriggerInfo>> readTriggersForEntityWithColumns(
        final Db2EntityWithColumns entity
        , final DataProvider provider
        , final SqlQuoter quoter) {
        return Try.<List<Db2TriggerInfo>>of(() -> {
            // This check comes before the query, so entities without trigger support cause no
            // database round trip.
            if (!entity.supports(EntityCategory.TRIGGERS)) {
                return List.of();
            }

            // The schema name comes from the entity's own schema object, and the table filter from
            // the entity's name.
            return provider.getSingleResultRows(
                getQueryForEntityWithColumns(entity.getSchema().getDbObjectName(), entity.getDbObjectName(),
                    provider.getSqlProcessor()::escapeValue), null)
                .stream()
                .map(r -> toDb2TriggerInfo(r, quoter))
                .toList();
        }).onFailure(e -> log.error(e.getMessage(), e));
    }

    /**
     * VALID becomes true only when the normalised value equals "Y" ignoring case; any other value,
     * including null, gives false. The trigger text is passed through unchanged.
     */
    private static Db2TriggerInfo toDb2TriggerInfo(final ProviderResultRow row, final SqlQuoter quoter) {
        return new Db2TriggerInfo(
            new EntityHeader(DbObjectNameUtil.readDbObjectName(row.getByName(TRIGGER_NAME), quoter))
            , DB2_TRIGGER_TIME.get(ValueUtils.normalizeValue(row.getByName(TRIGGER_TIME)))
            , DB2_TRIGGER_EVENT.get(ValueUtils.normalizeValue(row.getByName(TRIGGER_EVENT)))
            , "Y".equalsIgnoreCase(ValueUtils.normalizeValue(row.getByName(TRIGGER_VALID)))
            , row.getByName(TRIGGER_TEXT)
            , DbObjectNameUtil.readDbObjectName(row.getByName(TABLE_NAME), quoter));
    }
}
