/*
 * Turns task metadata into task entities under a schema, or updates an existing task from newer
 * metadata. buildTasks unwraps a Try: on success each info goes to buildTask with the schema; on
 * failure the schema gets a list error for the tasks category and no task is built.
 */
package platforms.snowflake.model.entities.builder;

import com.quabevel.amp.platformplugin.model.entities.builder.BaseModelBuilder;

import io.vavr.control.Try;

import java.util.List;

import platforms.snowflake.SnowflakeEntityCategories;
import platforms.snowflake.model.entities.AbstractSnowflakeSchema;
import platforms.snowflake.model.entities.SnowflakeTask;
import platforms.snowflake.model.info.task.SnowflakeTaskInfo;

public final class SnowflakeTaskBuilder {

    private SnowflakeTaskBuilder() {
    }

    /**
     * The success and failure handlers are exclusive, so a successful but empty list produces
     * neither a task nor an error.
     */
    public static void buildTasks(Try<List<SnowflakeTaskInfo>> tryTasks, AbstractSnowflakeSchema schema) {
        tryTasks.onSuccess(stages -> {
            for (SnowflakeTaskInfo info : stages) {
                buildTask(info, schema);
            }
        }).onFailure(BaseModelBuilder.addListErrorProperty(schema, SnowflakeEntityCategories.TASKS));
    }

    /**
     * Updates the task in place rather than creating a new one; only the header, owner, warehouse,
     * predecessors and task properties are taken from info.
     */
    public static void refreshTask(SnowflakeTask task, SnowflakeTaskInfo info) {
        task.getHeader().refresh(info.getHeader());
        task.setOwner(info.getOwner());
        task.setWarehouse(info.getWarehouse());
        task.setPredecessors(info.getPredecessors());
        task.setTaskProperties(info.getTaskProperties());
    }

    private static SnowflakeTask buildTask(SnowflakeTaskInfo info, AbstractSnowflakeSchema schema) {
        return new SnowflakeTask(info.getHeader(), info.getTaskProperties(), info.getOwner(), info.getWarehouse(),
                info.getPredecessors(), schema);
    }
}
