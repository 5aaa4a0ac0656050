/*
 * Reads Db2 check constraints from the catalog views, either for a whole schema or for one table
 * or other column-holding entity. The public builders fill the shared query template with escaped
 * names, a package-level reader runs it through the DataProvider, and each row becomes one
 * Db2CheckConstraintInfo. Because the query joins constraints with their column usages, a
 * constraint covering several columns yields several infos, which the readers gather under the
 * constraint name. Failures are logged and returned as a failed Try rather than thrown.
 */
package com.quabevel.pro.db2.model.info.reader;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.db2.model.entities.api.Db2EntityWithColumns;
import com.quabevel.pro.db2.model.enums.Db2CheckColumnUsage;
import com.quabevel.pro.db2.model.enums.Db2CheckConstraintType;
import com.quabevel.pro.db2.model.info.Db2CheckConstraintInfo;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import io.vavr.control.Try;

import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class Db2CheckConstraintReader {
    private static final Logger log = LoggerFactory.getLogger(Db2CheckConstraintReader.class);

    // The second placeholder takes an optional table filter line
    private static final String QUERY_CONSTRAINTS = """
            SELECT
                c.constname
                , c.tabname
                , c.type
                , c.text
                , ck.colname
                , ck.usage
            FROM
                syscat.checks c
                , syscat.colchecks ck
            WHERE
                c.tabschema = '%s'
            %s    AND ck.constname = c.constname
                AND ck.tabschema = c.tabschema
                AND ck.tabname = c.tabname
            WITH UR""";

    /**
     * Ends with a newline so that, once filled in, the following condition still starts on its own
     * line; table T gives "    AND c.tabname = 'T'" followed by the AND ck.constname line.
     */
    private static final String TABLE_FILTER_TEMPLATE = "    AND c.tabname = '%s'\n";

    private Db2CheckConstraintReader() {
    }

    /**
     * With an empty filter the constname condition follows the schema condition directly, so the
     * query covers every table in the schema.
     */
    public static String getCheckConstraintQueryForSchema(final DbObjectName schema,
            final UnaryOperator<String> escapeValue) {
        return QUERY_CONSTRAINTS.formatted(
                escapeValue.apply(schema.getUnquotedName()),
                "");
    }

    /**
     * Both names are taken unquoted and passed through escapeValue before being placed inside the
     * single quotes of the template.
     */
    public static String getCheckConstraintQueryForEntityWithColumns(final DbObjectName schema,
            final DbObjectName entityWithColumns,
            final UnaryOperator<String> escapeValue) {
        return QUERY_CONSTRAINTS.formatted(
                escapeValue.apply(schema.getUnquotedName()),
                TABLE_FILTER_TEMPLATE.formatted(escapeValue.apply(entityWithColumns.getUnquotedName())));
    }

    /**
     * The result is grouped twice, by table name and then by constraint name, each leaf list
     * holding one info per column the constraint uses; a check C on columns A and B of table T
     * gives T -> {C -> [info for A, info for B]}.
     */
    static Try<Map<DbObjectName, Map<DbObjectName, List<Db2CheckConstraintInfo>>>> readCheckConstraintsForSchema(
            final DbObjectName schema,
            final DataProvider provider,
            final SqlQuoter quoter) {
        return Try.of(() -> provider.getSingleResultRows(
                getCheckConstraintQueryForSchema(schema, provider.getSqlProcessor()::escapeValue),
                null).stream()
                        .map(r -> toDb2CheckConstraint(r, quoter))
                        .collect(Collectors.groupingBy(Db2CheckConstraintInfo::getTableName,
                                Collectors.groupingBy(Db2CheckConstraintInfo::getDbObjectName))))
                .onFailure(e -> log.error(e.getMessage(), e));
    }

    static Try<Map<DbObjectName, List<Db2CheckConstraintInfo>>> readCheckConstraintsForEntityWithColumns(
            final Db2EntityWithColumns entity,
            final DataProvider provider,
            final SqlQuoter quoter) {
        return Try.<Map<DbObjectName, List<Db2CheckConstraintInfo>>>of(() -> {
            // Entities whose children do not support check constraints get an empty map without
            // any query being sent.
            if (!entity.getChildren().supports(EntityCategory.CHECK_CONSTRAINTS)) {
                return Map.of();
            }

            return provider.getSingleResultRows(
                    getCheckConstraintQueryForEntityWithColumns(entity.getSchema().getDbObjectName(),
                            entity.getDbObjectName(),
                            provider.getSqlProcessor()::escapeValue),
                    null).stream()
                    .map(r -> toDb2CheckConstraint(r, quoter))
                    .collect(Collectors.groupingBy(Db2CheckConstraintInfo::getDbObjectName));
        }).onFailure(e -> log.error(e.getMessage(), e));
    }

    /**
     * CONSTNAME, TABNAME and COLNAME are read as names through the quoter, TYPE and USAGE are
     * turned into their enums, and TEXT is kept as returned.
     */
    private static Db2CheckConstraintInfo toDb2CheckConstraint(final ProviderResultSet.ProviderResultRow row,
            final SqlQuoter quoter) {
        return new Db2CheckConstraintInfo(new EntityHeader(DbObjectNameUtil.readDbObjectName(row.getByName("CONSTNAME"), quoter)),
                DbObjectNameUtil.readDbObjectName(row.getByName("TABNAME"), quoter),
                row.getByName("TEXT"),
                DbObjectNameUtil.readDbObjectName(row.getByName("COLNAME"), quoter),
                Db2CheckConstraintType.getExistingValue(row.getByName("TYPE")),
                Db2CheckColumnUsage.getExistingValue(row.getByName("USAGE")));
    }

}
