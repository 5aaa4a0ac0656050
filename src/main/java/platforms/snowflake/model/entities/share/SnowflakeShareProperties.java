/*
 * Immutable holder for a share's database name, owner, to value, owner account and current
 * account, built through a Lombok builder and read through generated getters.
 */
package platforms.snowflake.model.entities.share;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

import lombok.Builder;
import lombok.Getter;

@Getter
@Builder
public class SnowflakeShareProperties {
    private final DbObjectName databaseName;
    private final String owner;
    private final String to;
    private final String ownerAccount;
    private final String currentAccount;
}
