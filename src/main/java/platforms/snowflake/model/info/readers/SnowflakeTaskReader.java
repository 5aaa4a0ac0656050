/*
 * Reads Snowflake task metadata from SHOW TASKS, either all tasks of a schema sorted by name or
 * one task looked up with a LIKE pattern and an exact-name check. Each row becomes a
 * SnowflakeTaskInfo: the name, owner and warehouse are quoted as identifiers, the schedule, state,
 * definition, condition and creation time go into SnowflakeTaskProperties, and an empty
 * predecessor list is normalised away. Both query paths log any exception with its stack trace and
 * rethrow it unchanged, and readTasks turns that exception into a failed Try.
 */
package platforms.snowflake.model.info.readers;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.amp.platformplugin.model.info.reader.ConnectedEntityMetadataReaderContext;
import com.quabevel.pro.common.utils.ValueUtils;
import com.quabevel.pro.platform.commonapi.identifier.EntityByNameComparator;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.metadatareader.ConnectedMetadataReaderContextWithQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import io.vavr.control.Try;

import java.util.List;

import org.slf4j.Logger;

import platforms.snowflake.model.entities.AbstractSnowflakeSchema;
import platforms.snowflake.model.entities.SnowflakeTask;
import platforms.snowflake.model.info.task.SnowflakeTaskInfo;
import platforms.snowflake.model.info.task.SnowflakeTaskProperties;

import static java.lang.String.format;
import static org.slf4j.LoggerFactory.getLogger;
import static platforms.snowflake.model.info.readers.SnowflakeValueReader.escapeStringLiteral;
import static platforms.snowflake.model.info.readers.SnowflakeValueReader.readSnowflakeTimestamp;

public final class SnowflakeTaskReader {
    private static final Logger log = getLogger(SnowflakeTaskReader.class);

    /**
     * The first placeholder is empty or a LIKE clause; the second is the schema FQN, inserted
     * unescaped.
     */
    private static final String QUERY_SHOW_TASKS = "SHOW TASKS%s IN SCHEMA %s";

    /**
     * Column names read from the SHOW TASKS result rows.
     */
    private static final String COLUMN_NAME = "name";
    private static final String COLUMN_OWNER = "owner";
    private static final String COLUMN_COMMENT = "comment";
    private static final String COLUMN_WAREHOUSE = "warehouse";
    private static final String COLUMN_SCHEDULE = "schedule";
    private static final String COLUMN_STATE = "state";
    private static final String COLUMN_DEFINITION = "definition";
    private static final String COLUMN_PREDECESSORS = "predecessors";
    private static final String COLUMN_CONDITION = "condition";
    private static final String COLUMN_CREATED_ON = "created_on";

    /**
     * The predecessors text that means there are no predecessors.
     */
    private static final String PREDECESSORS_EMPTY = "[]";

    private static final EntityByNameComparator<SnowflakeTaskInfo> ENTITY_BY_NAME_COMPARATOR =
            new EntityByNameComparator<>();

    private SnowflakeTaskReader() {
    }

    public static String getTaskListSql(String schemaFqn) {
        return QUERY_SHOW_TASKS.formatted("", schemaFqn);
    }

    public static String getTaskSql(String unquotedName, String schemaFqn) {
        // For a task named a'b in db.sch the statement is "SHOW TASKS LIKE 'a''b' IN SCHEMA
        // db.sch".
        return QUERY_SHOW_TASKS.formatted(format(" LIKE '%s'", escapeStringLiteral(unquotedName)), schemaFqn);
    }

    public static List<SnowflakeTaskInfo> readTasksWithExceptions(
            ConnectedEntityMetadataReaderContext<AbstractSnowflakeSchema> context) {
        return readTasksWithExceptions(context.getEntity().getFqn(), context.getConnectedMetadataReaderContext());
    }

    public static List<SnowflakeTaskInfo> readTasksWithExceptions(String schemaFqn,
                                                                  ConnectedMetadataReaderContextWithQuoter context) {
        // The catch only logs; the same exception object propagates, so callers still see the
        // original type and message.
        try {
            return context.getProvider()
                    .getSingleResultRows(getTaskListSql(schemaFqn), context.getAbortedSource())
                    .stream()
                    .map(r -> toTaskInfo(r, context.getQuoter()))
                    .sorted(ENTITY_BY_NAME_COMPARATOR)
                    .toList();
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            throw e;
        }
    }

    public static Try<List<SnowflakeTaskInfo>> readTasks(String schemaFqn,
                                                         ConnectedMetadataReaderContextWithQuoter context) {
        // Because readTasksWithExceptions logs before rethrowing, a failure here is logged once
        // and also returned inside the Try.
        return Try.of(() -> readTasksWithExceptions(schemaFqn, context));
    }

    public static SnowflakeTaskInfo readTaskWithExceptions(SnowflakeTask task,
                                                           ConnectedMetadataReaderContextWithQuoter context) {
        try {
            // Unlike the table reader, no row is skipped by a flag; the exact comparison on the
            // unquoted name drops LIKE matches with other names, giving null.
            return context.getProvider()
                    .getSingleRow(getTaskSql(task.getUnquotedName(), task.getSchema().getFqn()),
                            context.getAbortedSource())
                    .map(r -> toTaskInfo(r, context.getQuoter()))
                    .filter(i -> i.getUnquotedName().equals(task.getUnquotedName()))
                    .orElse(null);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            throw e;
        }
    }

    private static SnowflakeTaskInfo toTaskInfo(ProviderResultSet.ProviderResultRow row, SqlQuoter quoter) {
        // The raw name is kept beside its quoted form so both can be stored in the EntityHeader.
        var unquotedName = (String) row.getByName(COLUMN_NAME);
        var name = quoter.quoteIdentifier(unquotedName);
        var description = (String) row.getByName(COLUMN_COMMENT);
        var owner = quoter.quoteIdentifier((String) row.getByName(COLUMN_OWNER));
        var warehouse = quoter.quoteIdentifier((String) row.getByName(COLUMN_WAREHOUSE));
        // A value of "[]" is cleared before normalisation.
        var predecessors = normalizePredecessors((String) row.getByName(COLUMN_PREDECESSORS));
        // The creation time comes from readSnowflakeTimestamp, which returns a new Timestamp or
        // null.
        return new SnowflakeTaskInfo(
                new EntityHeader(name, unquotedName, description),
                new SnowflakeTaskProperties(
                        (String) row.getByName(COLUMN_SCHEDULE),
                        (String) row.getByName(COLUMN_STATE),
                        (String) row.getByName(COLUMN_DEFINITION),
                        (String) row.getByName(COLUMN_CONDITION),
                        readSnowflakeTimestamp(row, COLUMN_CREATED_ON)
                ),
                owner,
                warehouse,
                predecessors
        );
    }

    private static String normalizePredecessors(String value) {
        // "[]" and null both reach normalizeValue as null, so they give the same result; any other
        // text, such as a JSON list of task names, is passed through to it.
        return ValueUtils.normalizeValue(PREDECESSORS_EMPTY.equals(value) ? null : value);
    }
}
