package platforms.snowflake;

import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionWithDatabaseInfo;

/**
 * Connection info that also carries the Snowflake warehouse name.
 */
public interface SnowflakeConnectionInfo extends ProviderConnectionWithDatabaseInfo {

    /**
     * @return the snowflake warehouse to use
     */
    String getWarehouse();
}
