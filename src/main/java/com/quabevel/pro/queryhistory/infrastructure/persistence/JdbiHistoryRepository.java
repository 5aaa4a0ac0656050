/*
 * JDBI generates the HistoryRepository implementation over the query_history table from the
 * annotation on each method. It binds parameters by name and maps rows to History or QueryDatabase
 * through their constructors. Writes use a statement named save marked @DbmsSpecific instead of
 * inline SQL. Reads filter by user, execution or status, and removeAll clears the whole table.
 */
package com.quabevel.pro.queryhistory.infrastructure.persistence;

import com.quabevel.pro.jdbi.api.dbms.DbmsSpecific;
import com.quabevel.pro.queryhistory.api.representation.ExecutionStatus;
import com.quabevel.pro.queryhistory.core.model.History;
import com.quabevel.pro.queryhistory.core.model.HistoryRepository;
import com.quabevel.pro.queryhistory.core.model.QueryDatabase;

import java.time.Instant;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.jdbi.v3.sqlobject.config.RegisterConstructorMapper;
import org.jdbi.v3.sqlobject.config.RegisterConstructorMappers;
import org.jdbi.v3.sqlobject.customizer.Bind;
import org.jdbi.v3.sqlobject.customizer.BindList;
import org.jdbi.v3.sqlobject.customizer.BindMethods;
import org.jdbi.v3.sqlobject.statement.BatchChunkSize;
import org.jdbi.v3.sqlobject.statement.SqlBatch;
import org.jdbi.v3.sqlobject.statement.SqlQuery;
import org.jdbi.v3.sqlobject.statement.SqlUpdate;

@SuppressWarnings({"JpaQueryApiInspection", "JpaQlInspection"})
@RegisterConstructorMappers({
        @RegisterConstructorMapper(History.class),
        @RegisterConstructorMapper(QueryDatabase.class)
})
public interface JdbiHistoryRepository extends HistoryRepository {
    @Override
    @SqlUpdate("save")
    @DbmsSpecific
    void save(@BindMethods History entity);

    // Runs the same save statement once per entity as a JDBC batch, sent in chunks of 1000. For
    // example, 2500 entities go out as batches of 1000, 1000 and 500.
    @Override
    @SqlBatch("save")
    @DbmsSpecific
    @BatchChunkSize(1000)
    void saveAll(@BindMethods Collection<History> entities);

    @Override
    @SqlQuery("SELECT * FROM query_history")
    Collection<History> all();

    // Returns the statements of one execution in execution_index order.
    @Override
    @SqlQuery("""
                SELECT *
                FROM query_history
                WHERE user_id = :userId AND execution_id = :executionId
                ORDER BY execution_index
                """)
    List<History> all(
            @Bind("userId") String userId,
            @Bind("executionId") String executionId
    );

    // Paging depends on start_timestamp order. Rows that share a timestamp have no fixed order, so
    // they can move between pages. As with every @BindList here, by default JDBI throws on an
    // empty statuses set instead of running IN ().
    @Override
    @SqlQuery("SELECT * FROM query_history WHERE status IN (<statuses>) ORDER BY start_timestamp LIMIT :limit OFFSET :offset")
    Collection<History> all(
            @BindList(value = "statuses") Set<ExecutionStatus> statuses,
            @Bind("limit") int limit,
            @Bind("offset") long offset
    );

    @Override
    @SqlQuery("SELECT COUNT(*) FROM query_history WHERE status IN (<statuses>)")
    long numberOfQueries(
            @BindList(value = "statuses") Set<ExecutionStatus> statuses
    );

    @Override
    @SqlQuery("SELECT * FROM query_history WHERE status IN (<statuses>) AND start_timestamp > :fromTimestamp")
    Collection<History> allFrom(
            @BindList(value = "statuses") Set<ExecutionStatus> statuses,
            @Bind("fromTimestamp") Instant fromTimestamp
    );

    // Returns one row for each distinct platform, server and database the user ran with a matching
    // status, with the latest start_timestamp as last_mention. The result is sorted by database
    // name, not by that time.
    @Override
    @SqlQuery("""
                SELECT platform, server, database, MAX(start_timestamp) as last_mention
                FROM query_history
                WHERE user_id = :userId AND status IN (<statuses>)
                GROUP BY platform, server, database
                ORDER BY database""")
    Collection<QueryDatabase> newestUniqueDatabases(
            @BindList(value = "statuses") Set<ExecutionStatus> statuses,
            @Bind("userId") String userId
    );

    // Looks up one statement by its full key of user, execution and index. An empty Optional means
    // no row matched.
    @Override
    @SqlQuery("""
                SELECT *
                FROM query_history
                WHERE user_id = :userId AND execution_id = :executionId AND execution_index = :executionIndex
                """)
    Optional<History> find(
            @Bind("userId") String userId,
            @Bind("executionId") String executionId,
            @Bind("executionIndex") int executionIndex
    );

    // Deletes every row for all users, not only the current one.
    @Override
    @SqlUpdate("DELETE FROM query_history")
    void removeAll();
}
