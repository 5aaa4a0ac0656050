package platforms.snowflake.model.info.readers.routine;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;

import java.util.List;

/**
 * One overload decoded from a SHOW FUNCTIONS / SHOW PROCEDURES row: its header, its arguments,
 * the result text after RETURN (null when there is none) and the row's routine properties.
 */
public class SnowflakeOverloadInfo {
    private final EntityHeader header;
    private final List<SnowflakeArgumentInfo> arguments;
    private final String result;
    private final SnowflakeRoutineProperties routineProperties;

    public SnowflakeOverloadInfo(final EntityHeader header, final List<SnowflakeArgumentInfo> arguments,
                                 final String result, final SnowflakeRoutineProperties routineProperties) {
        this.header = header;
        this.arguments = arguments;
        this.result = result;
        this.routineProperties = routineProperties;
    }

    public EntityHeader getHeader() {
        return header;
    }

    public List<SnowflakeArgumentInfo> getArguments() {
        return arguments;
    }

    public String getResult() {
        return result;
    }

    public SnowflakeRoutineProperties getRoutineProperties() {
        return routineProperties;
    }
}
