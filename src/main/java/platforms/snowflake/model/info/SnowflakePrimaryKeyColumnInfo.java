/*
 * Describes one column of a Snowflake primary key. The location, key header, column name and
 * position go to the JDBC base class, and a generated-name flag is kept here.
 */
package platforms.snowflake.model.info;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.amp.platformplugin.model.info.jdbc.JdbcPrimaryKeyColumnInfo;

import lombok.Getter;

public class SnowflakePrimaryKeyColumnInfo extends JdbcPrimaryKeyColumnInfo {

	@Getter
	private final boolean nameGenerated;

	public SnowflakePrimaryKeyColumnInfo(final String database, final String schema, final String tableName,
	                                     final EntityHeader keyHeader, final String name, final int position,
	                                     final boolean isNameGenerated) {

		super(database, schema, tableName, keyHeader, name, position);
		// Lombok names this boolean's getter isNameGenerated().
		this.nameGenerated = isNameGenerated;
	}
}
