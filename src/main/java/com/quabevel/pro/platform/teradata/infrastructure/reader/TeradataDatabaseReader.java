/*
 * Reads Teradata databases from DBC.DatabasesV, either every database sorted by name or a single
 * database matched by its FQN. Both reads share one query builder that takes optional WHERE and
 * ORDER BY callbacks, each caller passing null for the clause it does not need. Each row becomes a
 * TeradataDatabase with a trimmed name, comment and owner, and names are parsed with the
 * provider's cached SQL quoter.
 */
package com.quabevel.pro.platform.teradata.infrastructure.reader;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.metadatareader.ScriptBuilder;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.teradata.core.model.TeradataDatabase;
import com.quabevel.pro.platform.teradata.core.sql.TeradataScriptBuilder;

import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TeradataDatabaseReader {
    private static final Logger log = LoggerFactory.getLogger(TeradataDatabaseReader.class);

    private TeradataDatabaseReader() {
    }

    public static List<TeradataDatabase> readDatabases(MetadataReaderContext context) {
        var dataProvider = context.getProvider();
        // The quoter comes from the provider and is used to parse the database and owner names
        // into DbObjectName values.
        var quoter = dataProvider.getOrCreateAndCacheSqlQuoter();
        return dataProvider
                .getSingleResultRows(getQuery(null, sb -> sb.append("ORDER BY").nwLine("    DatabaseName"), context.getEscapeValue()), context.getAbortedSource())
                .stream()
                .map(row -> toDatabase(row, quoter))
                .toList();
    }

    public static Optional<TeradataDatabase> readDatabase(DbObjectFqn databaseFqn, MetadataReaderContext context) {
        var dataProvider = context.getProvider();
        var quoter = dataProvider.getOrCreateAndCacheSqlQuoter();
        // No ORDER BY is passed here. If no row matches, the result is an empty Optional, and if
        // several rows come back only the first is used.
        return dataProvider
                .getSingleResultRows(getQuery(sb -> sb.append("WHERE").nwLine("    DatabaseName = ").literal(databaseFqn), null, context.getEscapeValue()), context.getAbortedSource())
                .stream()
                .map(row -> toDatabase(row, quoter))
                .findFirst();
    }

    private static String getQuery(Consumer<ScriptBuilder> whereProvider, Consumer<ScriptBuilder> orderByProvider, UnaryOperator<String> escapeValue) {
        return new TeradataScriptBuilder(escapeValue)
                .append("SELECT")
                .nwLine("    DatabaseName")
                .nwLine("    , CommentString")
                .nwLine("    , OwnerName")
                .nwLine("FROM")
                .nwLine("    DBC.DatabasesV")
                .nwLine(whereProvider)
                .nwLine(orderByProvider)
                .toString();
    }

    private static TeradataDatabase toDatabase(ProviderResultSet.ProviderResultRow row, SqlQuoter quoter) {
        // Names are trimmed before parsing, and the non-throwing readDbObjectName is used for both
        // the database name and the owner name.
        return new TeradataDatabase(
                TeradataDatabase.fqn(DbObjectNameUtil.readDbObjectName(CommonStringUtils.trimIfNotNull((String) row.getByName("DatabaseName")), quoter)),
                CommonStringUtils.trimIfNotNull((String) row.getByName("CommentString")),
                DbObjectNameUtil.readDbObjectName(CommonStringUtils.trimIfNotNull((String) row.getByName("OwnerName")), quoter)
        );
    }
}
