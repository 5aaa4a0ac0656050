/*
 * Describes one column of a Snowflake foreign key. Every JDBC detail is handed to the superclass
 * unchanged: the owning and joined database, schema, table and column, the key name, the position,
 * the actions and the deferrability. The only addition is a flag saying whether the key name was
 * generated.
 */
package platforms.snowflake.model.info;

import com.quabevel.amp.platformplugin.model.info.jdbc.JdbcForeignKeyColumnInfo;
import com.quabevel.pro.platform.commonapi.model.ForeignKeyActions;

import lombok.Getter;

public class SnowflakeForeignKeyColumnInfo extends JdbcForeignKeyColumnInfo {

	@Getter
	private final boolean nameGenerated;

	public SnowflakeForeignKeyColumnInfo(final String database, final String schema, final String table,
	                                     final String fkName, final String fkUnquotedName, final String name,
	                                     final int position, final String joinedDatabase, final String joinedSchema,
	                                     final String joinedTable, final String joinedColumn,
	                                     final ForeignKeyActions actions, final Short deferrability,
	                                     final boolean isNameGenerated) {

		super(database, schema, table, fkName, fkUnquotedName, name, position, joinedDatabase, joinedSchema,
				joinedTable, joinedColumn, actions, deferrability);

		// The flag is stored as passed and is never checked against fkName or fkUnquotedName.
		this.nameGenerated = isNameGenerated;
	}
}
