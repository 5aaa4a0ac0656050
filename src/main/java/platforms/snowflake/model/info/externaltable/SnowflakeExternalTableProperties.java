/*
 * Holds one external table's properties as read-only values.
 */
package platforms.snowflake.model.info.externaltable;

import java.sql.Timestamp;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The properties SHOW EXTERNAL TABLES gives for an external table.
 */
@Getter
@AllArgsConstructor
public class SnowflakeExternalTableProperties {
    private final boolean invalid;
    private final String invalidReason;
    private final String location;
    private final String fileFormatType;
    private final String cloud;
    private final String region;
    private final String notificationChannel;
    private final Timestamp createdOn;
    private final Timestamp lastRefreshedOn;
}
