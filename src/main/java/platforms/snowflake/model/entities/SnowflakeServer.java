/*
 * Root server entity built without a header, listing warehouses, databases, system scalar
 * functions, shares, storage integrations, users and roles as child categories.
 */
package platforms.snowflake.model.entities;

import com.quabevel.amp.platformplugin.model.entities.base.BaseServer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.Version;

import java.util.List;

import platforms.snowflake.SnowflakeEntityCategories;

public class SnowflakeServer extends BaseServer {

	private static final List<EntityCategory> CHILD_CATEGORIES = List.of(
	  SnowflakeEntityCategories.WAREHOUSES,
	  EntityCategory.DATABASES,
	  EntityCategory.SYSTEM_SCALAR_FUNCTIONS,
	  SnowflakeEntityCategories.OUTBOUND_SHARES,
	  SnowflakeEntityCategories.INBOUND_SHARES,
	  SnowflakeEntityCategories.STORAGE_INTEGRATIONS,
	  EntityCategory.USERS,
	  EntityCategory.ROLES
	);

	public SnowflakeServer(Version version) {
		// The header is passed as null, which is why shallowClone needs only the version.
		super(null, version, CHILD_CATEGORIES);
	}

	public SnowflakeServer shallowClone() {
		// Only the version is passed to the new server; no children or loaded state are carried
		// over.
		return new SnowflakeServer(getVersion());
	}
}
