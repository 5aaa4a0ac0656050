/*
 * Marker interface for Snowflake database metadata; it adds nothing to the entity info contract.
 */
package platforms.snowflake.model.info;

import com.quabevel.amp.platformplugin.model.info.api.EntityInfo;

public interface SnowflakeDatabaseInfo extends EntityInfo {
}
