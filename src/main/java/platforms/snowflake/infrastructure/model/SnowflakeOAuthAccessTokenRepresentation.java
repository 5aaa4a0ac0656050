package platforms.snowflake.infrastructure.model;

import com.quabevel.pro.platform.iceberg.core.jdbc.authentication.IcebergOAuthAccessTokenRepresentation;

/**
 * The answer of Snowflake's OAuth token endpoint: the same answer an Iceberg connection reads.
 */
public class SnowflakeOAuthAccessTokenRepresentation extends IcebergOAuthAccessTokenRepresentation {
}
