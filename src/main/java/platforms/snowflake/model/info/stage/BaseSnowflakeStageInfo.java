/*
 * Immutable holder for a stage's name data, passed up to BaseEntityInfo, plus its stage properties
 * and owner; the protected constructor means only subclasses, such as the internal and external
 * stage infos, create instances.
 */
package platforms.snowflake.model.info.stage;

import com.quabevel.amp.platformplugin.model.info.base.BaseEntityInfo;

public class BaseSnowflakeStageInfo extends BaseEntityInfo {
    private final SnowflakeBaseStageProperties stageProperties;
    private final String owner;

    protected BaseSnowflakeStageInfo(String name, String unquotedName, String description,
                                     SnowflakeBaseStageProperties stageProperties, String owner) {
        super(name, unquotedName, description);
        this.stageProperties = stageProperties;
        this.owner = owner;
    }

    public SnowflakeBaseStageProperties getStageProperties() {
        return stageProperties;
    }

    public String getOwner() {
        return owner;
    }
}
