package platforms.snowflake.model.info.task;

import java.sql.Timestamp;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The properties SHOW TASKS gives for a task.
 */
@Getter
@AllArgsConstructor
public class SnowflakeTaskProperties {
    private final String schedule;
    private final String state;
    private final String definition;
    private final String condition;
    private final Timestamp createdOn;
}
