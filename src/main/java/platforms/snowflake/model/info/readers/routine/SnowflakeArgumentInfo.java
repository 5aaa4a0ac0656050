package platforms.snowflake.model.info.readers.routine;

import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

/**
 * One argument of a routine overload: its type and whether it may be left out. SHOW FUNCTIONS
 * gives no names; the name is set later from DESCRIBE and stays null until then.
 */
public class SnowflakeArgumentInfo {
    private final BaseDataType type;
    private final boolean optional;
    private DbObjectName name;

    public SnowflakeArgumentInfo(final BaseDataType type, final boolean optional) {
        this.type = type;
        this.optional = optional;
    }

    public BaseDataType getType() {
        return type;
    }

    public boolean isOptional() {
        return optional;
    }

    public DbObjectName getName() {
        return name;
    }

    public void setName(final DbObjectName name) {
        this.name = name;
    }
}
