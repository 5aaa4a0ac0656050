/*
 * Immutable description of a task: an entity header handed to BaseEntityInfo, the task properties,
 * and the owner, warehouse and predecessors as plain strings, all set once in the constructor and
 * read through getters.
 */
package platforms.snowflake.model.info.task;

import com.quabevel.amp.platformplugin.model.info.base.BaseEntityInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;

public class SnowflakeTaskInfo extends BaseEntityInfo {
    private final SnowflakeTaskProperties taskProperties;
    private final String owner;
    private final String warehouse;
    /**
     * Predecessors are kept as one string exactly as passed in; nothing here splits or parses it
     * into separate task names.
     */
    private final String predecessors;

    public SnowflakeTaskInfo(EntityHeader header, SnowflakeTaskProperties taskProperties, String owner,
                             String warehouse, String predecessors) {
        super(header);
        this.taskProperties = taskProperties;
        this.owner = owner;
        this.warehouse = warehouse;
        this.predecessors = predecessors;
    }

    public SnowflakeTaskProperties getTaskProperties() {
        return taskProperties;
    }

    public String getOwner() {
        return owner;
    }

    public String getWarehouse() {
        return warehouse;
    }

    public String getPredecessors() {
        return predecessors;
    }
}
