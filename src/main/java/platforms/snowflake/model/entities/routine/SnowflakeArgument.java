/*
 * Models one argument of a Snowflake function or procedure. Each argument is handed to the base
 * class with a fixed mode set that holds only IN. It keeps its own optional flag beside that set.
 */
package platforms.snowflake.model.entities.routine;

import com.quabevel.amp.platformplugin.model.entities.base.BaseArgument;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.model.ArgumentMode;

import java.util.EnumSet;
import java.util.Set;

import platforms.snowflake.model.entities.api.SnowflakeEntityWithArguments;

public class SnowflakeArgument extends BaseArgument {
    /**
     * One set is shared by every instance, so every argument built here gets the same single-mode
     * IN set.
     */
    private static final Set<ArgumentMode> ARGUMENT_MODES = EnumSet.of(ArgumentMode.IN);

    private final boolean optional;

    public SnowflakeArgument(EntityHeader header, BaseDataType dataType, boolean optional, Integer position, SnowflakeEntityWithArguments parent) {
        super(header, position, dataType, true, null, ARGUMENT_MODES, parent);

        this.optional = optional;
    }

    public boolean isOptional() {
        return optional;
    }
}
