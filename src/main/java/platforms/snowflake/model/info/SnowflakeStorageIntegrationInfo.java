/*
 * Holds Snowflake storage integration metadata: a header for the base entity plus a type, an
 * enabled flag and a creation time. Lombok generates getters for every field at class level.
 */
package platforms.snowflake.model.info;

import com.quabevel.amp.platformplugin.model.info.base.BaseEntityInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.common.utils.ValueUtils;

import java.sql.Timestamp;

import lombok.Getter;

@Getter
public class SnowflakeStorageIntegrationInfo extends BaseEntityInfo {

	private final String type;
	private final boolean enabled;
	private final Timestamp createdOn;

	public SnowflakeStorageIntegrationInfo(final EntityHeader header, final String type, final boolean enabled,
	                                       final Timestamp createdOn) {

		super(header);
		this.type = type;
		this.enabled = enabled;
		// Like the other info classes here, the timestamp passes through ValueUtils.cloneTimestamp
		// rather than being assigned as given.
		this.createdOn = ValueUtils.cloneTimestamp(createdOn);
	}
}
