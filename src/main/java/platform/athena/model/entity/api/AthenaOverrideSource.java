/*
 * Gives each implementor a one-entry override map, keyed by the root category's override name and
 * holding the catalog's name; Map.of rejects a null name.
 */
package platform.athena.model.entity.api;

import com.quabevel.amp.platformplugin.api.model.OverrideSource;

import java.util.Map;

import platform.athena.AthenaPlatformInfo;
import platform.athena.model.entity.AthenaCatalog;

public interface AthenaOverrideSource extends OverrideSource {

  AthenaCatalog getCatalog();

  @Override
  default Map<String, Object> getOverrides() {
    return Map.of(
        AthenaPlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(), getCatalog().getName());
  }
}
