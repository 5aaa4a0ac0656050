/*
 * Reads view definition text from syscat.views, either for every view in a schema or for a single
 * view. QUERY_SOURCES has two slots: the escaped schema name, then an optional extra predicate.
 * The schema-wide query fills the predicate slot with an empty string, and the single-view query
 * fills it with FILTER_VIEW. Schema-wide results come back as a map keyed by object name, and a
 * single-view read returns the first matching row. Failures are logged and returned inside the
 * Try.
 */
package com.quabevel.pro.db2.model.info.reader;

import static java.util.function.Function.identity;

import com.quabevel.pro.db2.model.entities.api.Db2EntityWithColumns;
import com.quabevel.pro.db2.model.info.Db2SourcedEntityInfo;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet.ProviderResultRow;

import io.vavr.control.Try;

import java.util.Map;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

import lombok.experimental.UtilityClass;
import lombok.extern.slf4j.Slf4j;

@UtilityClass
@Slf4j
public class Db2SourcedEntitySourceReader {

    /**
     * The second %s sits just before WITH UR, so the filter text, which ends with a line break, is
     * added as one more AND condition.
     */
    private static final String QUERY_SOURCES =
            // spotless:off
        """
        SELECT
            v.viewname
            , v.text
        FROM
            syscat.views v
        WHERE
            v.viewschema = '%s'
        %sWITH UR""";
    // spotless:on

    private static final String FILTER_VIEW = """
            AND v.viewname = '%s'
        """;

    /**
     * Column names that toDb2SourceInfo reads from each row.
     */
    private static final String ENTITY_NAME = "VIEWNAME";
    private static final String ENTITY_SOURCE = "TEXT";

    /**
     * An empty second argument leaves the query with only the schema condition.
     */
    public String getSourceQueryForSchema(DbObjectName schema, UnaryOperator<String> escapeValue) {
        return QUERY_SOURCES.formatted(escapeValue.apply(schema.getUnquotedName()), "");
    }

    /**
     * Both the schema name and the view name are escaped before being placed inside quotes.
     */
    public String getSourceQueryForView(
            DbObjectName schema, DbObjectName view, UnaryOperator<String> escapeValue) {
        return QUERY_SOURCES.formatted(
                escapeValue.apply(schema.getUnquotedName()),
                FILTER_VIEW.formatted(escapeValue.apply(view.getUnquotedName())));
    }

    /**
     * The map is keyed by each view's object name. Two rows with equal names would make
     * Collectors.toMap throw IllegalStateException, which the Try captures and logs.
     */
    Try<Map<DbObjectName, Db2SourcedEntityInfo>> readEntitySourcesForSchema(
            DbObjectName schema, DataProvider provider, SqlQuoter quoter) {
        return Try.of(
                        () ->
                                provider
                                        .getSingleResultRows(
                                                getSourceQueryForSchema(
                                                        schema, provider.getSqlProcessor()::escapeValue),
                                                null)
                                        .stream()
                                        .map(r -> toDb2SourceInfo(r, quoter))
                                        .collect(
                                                Collectors.toMap(Db2SourcedEntityInfo::getDbObjectName, identity())))
                .onFailure(e -> log.error(e.getMessage(), e));
    }

    /**
     * The schema comes from the entity itself. If no row matches, orElseThrow raises
     * NoSuchElementException, and the result is a logged failure rather than an empty value.
     */
    Try<Db2SourcedEntityInfo> readEntitySourceForEntity(
            Db2EntityWithColumns entity, DataProvider provider, SqlQuoter quoter) {
        return Try.of(
                        () ->
                                provider
                                        .getSingleResultRows(
                                                getSourceQueryForView(
                                                        entity.getSchema().getDbObjectName(),
                                                        entity.getDbObjectName(),
                                                        provider.getSqlProcessor()::escapeValue),
                                                null)
                                        .stream()
                                        .map(r -> toDb2SourceInfo(r, quoter))
                                        .findFirst()
                                        .orElseThrow())
                .onFailure(e -> log.error(e.getMessage(), e));
    }

    /**
     * The view name goes through readDbObjectName, and the TEXT column is kept as the raw string.
     */
    private Db2SourcedEntityInfo toDb2SourceInfo(ProviderResultRow r, SqlQuoter quoter) {
        return new Db2SourcedEntityInfo(
                DbObjectNameUtil.readDbObjectName(r.<String>getByName(ENTITY_NAME), quoter),
                (String) r.getByName(ENTITY_SOURCE));
    }
}
