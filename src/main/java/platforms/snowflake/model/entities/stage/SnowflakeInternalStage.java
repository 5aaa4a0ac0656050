/*
 * Stage entity with no storage integration; it adds no fields or behaviour and passes the base
 * stage properties, owner and schema straight to the shared stage constructor.
 */
package platforms.snowflake.model.entities.stage;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;

import platforms.snowflake.model.entities.AbstractSnowflakeSchema;
import platforms.snowflake.model.entities.security.SnowflakeRole;
import platforms.snowflake.model.info.stage.SnowflakeBaseStageProperties;

public class SnowflakeInternalStage extends AbstractSnowflakeStage {

    public SnowflakeInternalStage(EntityHeader header, SnowflakeBaseStageProperties stageProperties, SnowflakeRole owner, AbstractSnowflakeSchema parent) {
        super(header, stageProperties, owner, parent);
    }
}
