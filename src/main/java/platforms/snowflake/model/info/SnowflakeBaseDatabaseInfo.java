/*
 * Wraps a database entity header as Snowflake database metadata, tagged with the Snowflake
 * database interface.
 */
package platforms.snowflake.model.info;

import com.quabevel.amp.platformplugin.model.info.base.BaseDatabaseInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;

public class SnowflakeBaseDatabaseInfo extends BaseDatabaseInfo implements SnowflakeDatabaseInfo {

	public SnowflakeBaseDatabaseInfo(final EntityHeader header) {
		super(header);
	}

	/**
	 * Copies over only the given info's header.
	 */
	public SnowflakeBaseDatabaseInfo(final BaseDatabaseInfo base) {
		this(base.getHeader());
	}
}
