/*
 * Holds Snowflake table metadata. The database, schema, header and table type go to the JDBC base
 * table, and a secure flag is kept here with a generated getter.
 */
package platforms.snowflake.model.info;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.amp.platformplugin.model.info.jdbc.JdbcBaseTableInfo;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.TableType;

import lombok.Getter;

public class SnowflakeTableInfo extends JdbcBaseTableInfo {

	@Getter
	private final boolean secure;

	/**
	 * Delegates with the secure flag set to false, so callers that don't pass the flag always get
	 * a table marked as not secure.
	 */
	public SnowflakeTableInfo(final DbObjectName database, final DbObjectName schema,
	                          final EntityHeader tableHeader, final TableType tableType) {
		this(database, schema, tableHeader, tableType, false);
	}

	public SnowflakeTableInfo(final DbObjectName database, final DbObjectName schema,
	                          final EntityHeader tableHeader, final TableType tableType,
	                          final boolean isSecure) {
		super(database, schema, tableHeader, tableType);
		this.secure = isSecure;
	}
}
