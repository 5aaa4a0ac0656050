/*
 * Models a built-in scalar function that belongs to the Snowflake server rather than to a schema.
 * Its SQL prefix and FQN prefix are both empty, so its FQN is just the name followed by the
 * signature. Its routine properties are fixed at construction. It leaves the loaded state as the
 * base sets it.
 */
package platforms.snowflake.model.entities.routine;

import com.quabevel.amp.platformplugin.model.entities.base.function.AbstractSystemScalarFunction;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;

import platforms.snowflake.model.entities.SnowflakeServer;
import platforms.snowflake.model.entities.api.SnowflakeEntityWithArguments;
import platforms.snowflake.model.info.readers.routine.SnowflakeRoutineProperties;

public class SnowflakeSystemScalarFunction extends AbstractSystemScalarFunction
        implements SnowflakeEntityWithArguments {
    private final SnowflakeRoutineProperties routineProperties;

    public SnowflakeSystemScalarFunction(EntityWithIdHeader header, SnowflakeRoutineProperties routineProperties, SnowflakeServer parent) {
        super(header, null, parent);

        this.routineProperties = routineProperties;
    }

    public SnowflakeServer getServer() {
        // the constructor only accepts a SnowflakeServer as parent
        return (SnowflakeServer) getParent();
    }

    @Override
    public String getSqlPrefix() {
        return "";
    }

    @Override
    public String getSqlFqnPrefix() {
        return getSqlPrefix();
    }

    @Override
    public String getFqn() {
        // No prefix or separator is added before the name.
        return getName() + getSignature();
    }

    @Override
    public SnowflakeRoutineProperties getRoutineProperties() {
        return routineProperties;
    }
}
