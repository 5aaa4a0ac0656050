/*
 * Places an entity directly under a server with an empty override source; getServer casts the
 * parent and fails if it is not a SnowflakeServer.
 */
package platforms.snowflake.model.entities.api;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EmptyOverrideSource;

import platforms.snowflake.model.entities.SnowflakeServer;

public interface SnowflakeEntityWithServer extends ModelEntity, EmptyOverrideSource {

  default SnowflakeServer getServer() {
    return (SnowflakeServer) getParent();
  }
}
