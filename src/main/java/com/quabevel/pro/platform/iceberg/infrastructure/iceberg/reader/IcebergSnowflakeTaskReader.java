/*
 * Reads the tasks of a Snowflake schema with SHOW TASKS and turns each row into a task model.
 * readTasksForSchema maps every row, while readTask narrows the query with a LIKE pattern and
 * keeps the first row whose unquoted name equals the requested name, returning null otherwise.
 * Both share toTask, which builds the task fqn from the schema and the row's name and normalizes
 * the predecessors column.
 */
package com.quabevel.pro.platform.iceberg.infrastructure.iceberg.reader;

import com.quabevel.pro.common.utils.ValueUtils;
import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.iceberg.core.model.IcebergSchema;
import com.quabevel.pro.platform.iceberg.core.model.task.IcebergSnowflakeTask;
import com.quabevel.pro.platform.iceberg.core.model.task.IcebergSnowflakeTaskProperties;

import java.sql.Timestamp;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class IcebergSnowflakeTaskReader {

    private static final Logger log = LoggerFactory.getLogger(IcebergSnowflakeTaskReader.class);

    private static final String QUERY_TASKS = "SHOW TASKS IN SCHEMA %s";
    private static final String QUERY_TASK = "SHOW TASKS LIKE '%s' IN SCHEMA %s";

    /**
     * The literal the predecessors column holds for a task that has no predecessors.
     */
    private static final String PREDECESSORS_EMPTY = "[]";

    private IcebergSnowflakeTaskReader() {
    }

    public static List<IcebergSnowflakeTask> readTasksForSchema(DbObjectFqn schemaFqn, MetadataReaderContext context) {
        DataProvider provider = context.getProvider();

        var sql = QUERY_TASKS.formatted(IcebergSchema.sqlPath(schemaFqn));
        SqlQuoter quoter = provider.getOrCreateAndCacheSqlQuoter();
        return provider.getSingleResultRows(sql, context.getAbortedSource()).stream()
                .map(row -> toTask(row, schemaFqn, quoter))
                .toList();
    }

    /**
     * The schema comes from the task fqn's parent, and getParentFqnOrThrow throws if there is
     * none.
     */
    public static IcebergSnowflakeTask readTask(DbObjectFqn taskFqn, MetadataReaderContext context) {
        DataProvider provider = context.getProvider();

        String escapedTaskName = provider.getSqlProcessor().escapeValue(taskFqn.getUnquotedNameOrThrow());
        DbObjectFqn schemaFqn = taskFqn.getParentFqnOrThrow();
        SqlQuoter quoter = provider.getOrCreateAndCacheSqlQuoter();
        String sql = QUERY_TASK.formatted(escapedTaskName, IcebergSchema.sqlPath(schemaFqn));

        // The equality check drops rows that matched only through LIKE wildcards such as an
        // underscore in the name.
        return provider.getSingleResultRows(sql, context.getAbortedSource()).stream()
                .map(row -> toTask(row, schemaFqn, quoter))
                .filter(t -> t.getFqn().getUnquotedNameOrThrow().equals(taskFqn.getUnquotedNameOrThrow()))
                .findFirst()
                .orElse(null);
    }

    private static IcebergSnowflakeTask toTask(ProviderResultSet.ProviderResultRow row, DbObjectFqn schemaFqn, SqlQuoter quoter) {
        // read
        DbObjectName taskName = DbObjectNameUtil.readDbObjectName((String) row.getByName("name"), quoter);
        DbObjectFqn taskFqn = IcebergSnowflakeTask.fqn(schemaFqn, taskName);
        String description = (String) row.getByName("comment");
        // predecessors is kept as the raw string; only the "[]" case is changed below.
        String predecessors = (String) row.getByName("predecessors");
        // build
        IcebergSnowflakeTaskProperties properties = new IcebergSnowflakeTaskProperties(
                (String) row.getByName("schedule"),
                (String) row.getByName("state"),
                (String) row.getByName("definition"),
                (String) row.getByName("condition"),
                (Timestamp) row.getByName("created_on"),
                (String) row.getByName("owner"),
                (String) row.getByName("warehouse"),
                ValueUtils.normalizeValue(PREDECESSORS_EMPTY.equals(predecessors) ? null : predecessors)
        );
        return new IcebergSnowflakeTask(taskFqn, properties, description);
    }
}
