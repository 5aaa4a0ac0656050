/*
 * Internal stage info that adds nothing to the base class and only makes its protected constructor
 * public, taking general stage properties.
 */
package platforms.snowflake.model.info.stage;

public class SnowflakeInternalStageInfo extends BaseSnowflakeStageInfo {
    public SnowflakeInternalStageInfo(String name, String unquotedName, String description,
                                      SnowflakeBaseStageProperties stageProperties, String owner) {
        super(name, unquotedName, description, stageProperties, owner);
    }
}
