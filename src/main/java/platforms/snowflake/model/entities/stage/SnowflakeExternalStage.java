/*
 * Stage entity for data kept in external storage. It adds the storage integration it uses to the
 * shared stage fields and reads its properties back narrowed to the external type.
 */
package platforms.snowflake.model.entities.stage;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;

import platforms.snowflake.model.entities.AbstractSnowflakeSchema;
import platforms.snowflake.model.entities.SnowflakeStorageIntegration;
import platforms.snowflake.model.entities.security.SnowflakeRole;
import platforms.snowflake.model.info.stage.SnowflakeExternalStageProperties;

public class SnowflakeExternalStage extends AbstractSnowflakeStage {

    /**
     * Integration linked to this stage; it can be replaced through the setter.
     */
    private SnowflakeStorageIntegration storageIntegration;

    public SnowflakeExternalStage(EntityHeader header, SnowflakeExternalStageProperties stageProperties, SnowflakeStorageIntegration storageIntegration,
                                  SnowflakeRole owner, AbstractSnowflakeSchema parent) {
        super(header, stageProperties, owner, parent);
        this.storageIntegration = storageIntegration;
    }

    @Override
    public SnowflakeExternalStageProperties getStageProperties() {
        // The cast holds for properties given to this constructor, which only accepts
        // SnowflakeExternalStageProperties; if a different subtype is later stored through the
        // base setter, this throws ClassCastException.
        return (SnowflakeExternalStageProperties) super.getStageProperties();
    }

    public SnowflakeStorageIntegration getStorageIntegration() {
        return storageIntegration;
    }

    public void setStorageIntegration(final SnowflakeStorageIntegration storageIntegration) {
        this.storageIntegration = storageIntegration;
    }
}
