package platforms.snowflake.model.info.metadata;

import com.quabevel.amp.platformplugin.model.info.base.BaseRoleInfo;

import io.vavr.control.Try;

import java.util.List;

import lombok.Builder;
import lombok.Getter;
import platforms.snowflake.model.info.SnowflakeStorageIntegrationInfo;
import platforms.snowflake.model.info.SnowflakeUserInfo;

/**
 * The account-level security objects: storage integrations, users and roles, each read on its own.
 */
@Getter
@Builder
public class SnowflakeSecurityMetadata {
    private Try<List<SnowflakeStorageIntegrationInfo>> storageIntegrations;
    private Try<List<SnowflakeUserInfo>> users;
    private Try<List<BaseRoleInfo>> roles;
}
