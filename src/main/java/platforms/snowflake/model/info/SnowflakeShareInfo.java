/*
 * Holds Snowflake share metadata. The base class handles an id-bearing header, and this class adds
 * an entity category and a share properties object. Lombok generates getters for both at class
 * level.
 */
package platforms.snowflake.model.info;

import com.quabevel.amp.platformplugin.model.info.base.BaseEntityWithIdInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import lombok.Getter;
import platforms.snowflake.model.entities.share.SnowflakeShareProperties;

@Getter
public class SnowflakeShareInfo extends BaseEntityWithIdInfo {

	private final EntityCategory category;
	private final SnowflakeShareProperties properties;

	public SnowflakeShareInfo(final EntityCategory category, final EntityWithIdHeader header,
	                          final SnowflakeShareProperties properties) {
		super(header);
		this.category = category;
		this.properties = properties;
	}

	@Override
	public String toString() {
		// Joins the owner account and the share name with a dot, so account A and share S give
		// "A.S". A null properties object makes this call throw.
		return "%s.%s".formatted(properties.getOwnerAccount(), getName());
	}
}
