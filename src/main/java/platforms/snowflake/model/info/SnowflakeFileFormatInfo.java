/*
 * Holds metadata for a Snowflake file format. The base entity info keeps the name, unquoted name
 * and description. The type, creation time and owner are kept here, each with a Lombok getter.
 */
package platforms.snowflake.model.info;

import com.quabevel.amp.platformplugin.model.info.base.BaseEntityInfo;
import com.quabevel.pro.common.utils.ValueUtils;

import java.sql.Timestamp;

import lombok.Getter;

public class SnowflakeFileFormatInfo extends BaseEntityInfo {

	@Getter
	private final String type;
	@Getter
	private final Timestamp createdOn;
	@Getter
	private final String owner;

	public SnowflakeFileFormatInfo(final String name, final String unquotedName, final String description,
	                               final String type, final Timestamp createdOn, final String owner) {

		super(name, unquotedName, description);
		this.type = type;
		// The creation time goes through ValueUtils.cloneTimestamp instead of being assigned
		// directly, as in the other info classes in this package.
		this.createdOn = ValueUtils.cloneTimestamp(createdOn);
		this.owner = owner;
	}
}
