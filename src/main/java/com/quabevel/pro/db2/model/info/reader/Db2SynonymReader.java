/*
 * Lists the aliases of one schema, meaning rows of syscat.tables with type 'A', together with the
 * table each alias points to. It joins the target's own syscat.tables row to label the target's
 * kind. Because the join is an INNER JOIN, an alias whose target has no row is left out. Each row
 * becomes a synonym object in alias-name order, and failures are logged and returned inside the
 * Try.
 */
package com.quabevel.pro.db2.model.info.reader;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.db2.model.info.Db2SynonymInfo;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet.ProviderResultRow;

import io.vavr.control.Try;

import java.util.List;
import java.util.function.UnaryOperator;

import lombok.experimental.UtilityClass;
import lombok.extern.slf4j.Slf4j;

@UtilityClass
@Slf4j
public class Db2SynonymReader {
    /**
     * The CASE turns the target's type code into TABLE, VIEW or ALIAS, and any other code into an
     * empty string.
     */
    private static final String QUERY_SYNONYMS =
            // spotless:off
        """
        SELECT
            s.tabname
            , s.base_tabschema
            , s.base_tabname
            , CASE t.type
                WHEN 'T' THEN 'TABLE'
                WHEN 'V' THEN 'VIEW'
                WHEN 'A' THEN 'ALIAS'
                ELSE ''
            END AS synonym_type
        FROM syscat.tables s
            INNER JOIN syscat.tables t ON
                t.tabname = s.base_tabname
                AND t.tabschema = s.base_tabschema
        WHERE
            s.tabschema = '%s'
            AND s.type = 'A'
        ORDER BY
            s.tabname
        WITH UR""";
    // spotless:on

    public String getSynonymQueryForSchema(DbObjectName schema, UnaryOperator<String> escapeValue) {
        // The escaped, unquoted schema name fills the single %s inside the quoted WHERE value.
        return QUERY_SYNONYMS.formatted(escapeValue.apply(schema.getUnquotedName()));
    }

    /**
     * Produces one synonym per row, sorted by alias name; a schema without aliases gives an empty
     * list.
     */
    public Try<List<Db2SynonymInfo>> readSynonyms(
            DbObjectName schema, DataProvider provider, SqlQuoter quoter) {
        return Try.of(
                        () ->
                                provider
                                        .getSingleResultRows(
                                                getSynonymQueryForSchema(
                                                        schema, provider.getSqlProcessor()::escapeValue),
                                                null)
                                        .stream()
                                        .map(r -> toDb2Synonym(r, quoter))
                                        .toList())
                .onFailure(e -> log.error(e.getMessage(), e));
    }

    /**
     * The header gets the alias name from readDbObjectName and the target-kind label from
     * SYNONYM_TYPE as its second argument.
     */
    private Db2SynonymInfo toDb2Synonym(ProviderResultRow r, SqlQuoter quoter) {
        var entityHeader =
                new EntityHeader(
                        DbObjectNameUtil.readDbObjectName(r.<String>getByName("TABNAME"), quoter),
                        r.<String>getByName("SYNONYM_TYPE"));

        // The base table name is passed before the base schema, and both go through the same
        // quoter.
        return new Db2SynonymInfo(
                entityHeader,
                DbObjectNameUtil.readDbObjectName(r.<String>getByName("BASE_TABNAME"), quoter),
                DbObjectNameUtil.readDbObjectName(r.<String>getByName("BASE_TABSCHEMA"), quoter));
    }
}
