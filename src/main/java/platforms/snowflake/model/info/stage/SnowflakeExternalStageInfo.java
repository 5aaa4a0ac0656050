/*
 * Stage info for an external stage that adds a storage integration name and narrows the stage
 * properties to the external kind.
 */
package platforms.snowflake.model.info.stage;

public class SnowflakeExternalStageInfo extends BaseSnowflakeStageInfo {
    private final String storageIntegration;

    public SnowflakeExternalStageInfo(String name, String unquotedName, String description,
                                      SnowflakeExternalStageProperties stageProperties, String owner,
                                      String storageIntegration) {
        super(name, unquotedName, description, stageProperties, owner);
        this.storageIntegration = storageIntegration;
    }

    /**
     * The only constructor takes SnowflakeExternalStageProperties, so this cast succeeds for every
     * instance, a null value included.
     */
    @Override
    public SnowflakeExternalStageProperties getStageProperties() {
        return ((SnowflakeExternalStageProperties) super.getStageProperties());
    }

    public String getStorageIntegration() {
        return storageIntegration;
    }
}
