package platforms.snowflake.model.info.stage;

import java.sql.Timestamp;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The properties SHOW STAGES gives for any stage.
 */
@Getter
@AllArgsConstructor
public class SnowflakeBaseStageProperties {
    private final String region;
    private final Timestamp createdOn;
}
