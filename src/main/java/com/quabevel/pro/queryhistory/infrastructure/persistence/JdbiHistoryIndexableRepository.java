/*
 * Reads query history rows in a reduced form for indexing, filtered by execution status. The rows
 * come either one page at a time in start-time order or all at once after a given instant. Both
 * queries share the column list and a script expression that getScriptProjection picks from the
 * handle's target database before the statement runs. Each row is built into a HistoryIndexable
 * through its constructor.
 */
package com.quabevel.pro.queryhistory.infrastructure.persistence;

import com.quabevel.core.database.api.Dbms;
import com.quabevel.pro.jdbi.api.dbms.DbmsJdbiConfig;
import com.quabevel.pro.queryhistory.api.representation.ExecutionStatus;
import com.quabevel.pro.queryhistory.core.model.HistoryIndexable;
import com.quabevel.pro.queryhistory.core.model.HistoryIndexableRepository;

import java.time.Instant;
import java.util.Collection;
import java.util.Set;

import org.jdbi.v3.core.Handle;
import org.jdbi.v3.core.statement.Query;
import org.jdbi.v3.sqlobject.SqlObject;
import org.jdbi.v3.sqlobject.config.RegisterConstructorMapper;

/**
 * History indexable JDBI DAO.
 */
@RegisterConstructorMapper(HistoryIndexable.class)
public interface JdbiHistoryIndexableRepository extends HistoryIndexableRepository, SqlObject {
    @Override
    default Collection<HistoryIndexable> all(Set<ExecutionStatus> statuses, int limit, long offset) {
        var h = getHandle();
        // The script column takes the script field of the block JSON when block is set and falls
        // back to the plain script column when block is null. Rows are ordered by start_timestamp,
        // so limit 100 with offset 200 returns the 201st to 300th matching rows by start time.
        return h.createQuery("""
                    SELECT
                        user_id,
                        execution_id,
                        execution_index,
                        platform,
                        server,
                        database,
                        user_name,
                        start_timestamp,
                        CASE WHEN block IS NOT NULL THEN <scriptProjection> ELSE script END AS script
                    FROM query_history
                    WHERE status IN (<statuses>) ORDER BY start_timestamp LIMIT :limit OFFSET :offset
                    """)
                .define("scriptProjection", getScriptProjection(h))
                .bindList("statuses", statuses).bind("limit", limit).bind("offset", offset)
                .mapTo(HistoryIndexable.class)
                .list();
    }

    @Override
    default Collection<HistoryIndexable> allFrom(Set<ExecutionStatus> statuses, Instant fromTimestamp) {
        var h = getHandle();
        // The comparison is strict, so a row whose start_timestamp equals fromTimestamp is left
        // out. There is no ORDER BY, so rows come back in whatever order the database returns.
        return h.createQuery("""
                    SELECT
                        user_id,
                        execution_id,
                        execution_index,
                        platform,
                        server,
                        database,
                        user_name,
                        start_timestamp,
                        CASE WHEN block IS NOT NULL THEN <scriptProjection> ELSE script END AS script
                    FROM query_history
                    WHERE status IN (<statuses>) AND start_timestamp > :fromTimestamp
                    """)
                .define("scriptProjection", getScriptProjection(h))
                .bindList("statuses", statuses)
                .bind("fromTimestamp", fromTimestamp)
                .mapTo(HistoryIndexable.class)
                .list();
    }

    /**
     * define puts this text into <scriptProjection> as raw SQL, not as a bound value. H2 gets
     * json_extract_path_text and any other target database gets the ->> operator; both yield the
     * script field as text.
     */
    private static String getScriptProjection(Handle h) {
        Dbms db = h.getConfig(DbmsJdbiConfig.class).getTargetDatabase();
        return db == Dbms.H2 ? "json_extract_path_text(block, 'script')" : "block ->> 'script'";
    }
}
