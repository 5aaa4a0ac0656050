package platforms.snowflake.model.info.stage;

import java.sql.Timestamp;

import lombok.Getter;

/**
 * The properties SHOW STAGES gives for an external stage: its cloud, URL and whether it holds
 * credentials and an encryption key.
 */
@Getter
public class SnowflakeExternalStageProperties extends SnowflakeBaseStageProperties {
    private final String cloud;
    private final String url;
    private final Boolean hasCredentials;
    private final Boolean hasEncryptionKey;

    public SnowflakeExternalStageProperties(final String region, final Timestamp createdOn, final String cloud,
                                            final String url, final Boolean hasCredentials,
                                            final Boolean hasEncryptionKey) {
        super(region, createdOn);
        this.cloud = cloud;
        this.url = url;
        this.hasCredentials = hasCredentials;
        this.hasEncryptionKey = hasEncryptionKey;
    }
}
