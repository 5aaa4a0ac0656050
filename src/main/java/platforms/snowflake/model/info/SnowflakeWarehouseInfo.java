/*
 * Holds Snowflake warehouse metadata: a header for the base entity plus a warehouse properties
 * object, stored as given and exposed through a generated getter.
 */
package platforms.snowflake.model.info;

import com.quabevel.amp.platformplugin.model.info.base.BaseEntityInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;

import lombok.Getter;
import platforms.snowflake.model.entities.warehouse.SnowflakeWarehouseProperties;

public class SnowflakeWarehouseInfo extends BaseEntityInfo {

	@Getter
	private final SnowflakeWarehouseProperties properties;

	public SnowflakeWarehouseInfo(final EntityHeader header, final SnowflakeWarehouseProperties properties) {
		super(header);

		this.properties = properties;
	}
}
