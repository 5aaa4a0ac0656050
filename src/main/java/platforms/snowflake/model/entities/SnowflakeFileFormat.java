/*
 * File format entity held under a schema, carrying a type string, a creation time and an owning
 * role. Its DDL comes from the connected get-DDL generator, keyed by DDL_TYPE. Rename and drop SQL
 * use the space-separated SQL_TYPE instead. Drop targets the full SQL path, while rename is built
 * from the SQL prefix plus the name.
 */
package platforms.snowflake.model.entities;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.drop.DropSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.RenameSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.base.AbstractModelEntity;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.common.utils.ValueUtils;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.drop.DefaultDropSqlGenerator;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;

import java.sql.Timestamp;

import platforms.snowflake.SnowflakeEntityCategories;
import platforms.snowflake.model.entities.api.SnowflakeEntityWithSchema;
import platforms.snowflake.model.entities.security.SnowflakeRole;
import platforms.snowflake.model.entities.sqlgeneration.SnowflakeDdlSqlConnectedViaGetDdlGenerator;

public class SnowflakeFileFormat extends AbstractModelEntity implements SnowflakeEntityWithSchema, SnowflakeDdlSqlConnectedViaGetDdlGenerator, RenameSqlGenerator, DropSqlGenerator {

	/**
	 * Keyword spelling used in the rename and drop statements.
	 */
	private static final String SQL_TYPE  = "FILE FORMAT";
	/**
	 * Type name handed to the get-DDL generator, which uses the underscore spelling rather than
	 * the keyword with a space.
	 */
	private static final String DDL_TYPE = "FILE_FORMAT";
	private String    type;
	private Timestamp createdOn;
	private SnowflakeRole owner;

	@Override
	public String getDdlType() {
		return DDL_TYPE;
	}

	public SnowflakeFileFormat(EntityHeader header, String type, Timestamp createdOn, SnowflakeRole owner, AbstractSnowflakeSchema parent) {
		// Passes null for child categories, since a file format lists none.
		super(SnowflakeEntityCategories.FILE_FORMATS, header, parent, null);
		this.type = type;
		// The constructor routes the timestamp through ValueUtils.cloneTimestamp, whereas
		// setCreatedOn stores its argument directly.
		this.createdOn = ValueUtils.cloneTimestamp(createdOn);
		this.owner = owner;
	}

	@Override
	public String generateRename() {
		// The rename statement is built from the prefix and the current name, with the path
		// enforced by the helper.
		return DefaultRenameSqlGenerator.generateRenameEntitySqlWithEnforcedPath(SQL_TYPE, getSqlPrefix(), getName());
	}

	@Override
	public String generateDrop() {
		return DefaultDropSqlGenerator.generateDrop(SQL_TYPE, getSqlPath());
	}

	public String getType() {
		return this.type;
	}

	public Timestamp getCreatedOn() {
		return this.createdOn;
	}

	public SnowflakeRole getOwner() {
		return this.owner;
	}

	public void setType(final String type) {
		this.type = type;
	}

	public void setCreatedOn(final Timestamp createdOn) {
		this.createdOn = createdOn;
	}

	public void setOwner(final SnowflakeRole owner) {
		this.owner = owner;
	}
}
