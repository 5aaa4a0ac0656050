/*
 * Sequence entity under a schema that adds an owning role to the base sequence's interval and next
 * value. DDL comes from the get-DDL generator with type SEQUENCE, and rename SQL is built from the
 * SQL prefix and the name. Its SQL fully qualified name uses the schema's SqlFqn as prefix and the
 * sequence name as name.
 */
package platforms.snowflake.model.entities;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.RenameSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.sqlpath.SqlFqnSource;
import com.quabevel.amp.platformplugin.model.entities.base.BaseSequence;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;

import platforms.snowflake.model.entities.api.SnowflakeEntityWithSchema;
import platforms.snowflake.model.entities.security.SnowflakeRole;
import platforms.snowflake.model.entities.sqlgeneration.SnowflakeDdlSqlConnectedViaGetDdlGenerator;

public class SnowflakeSequence extends BaseSequence implements
  SnowflakeEntityWithSchema,
  SnowflakeDdlSqlConnectedViaGetDdlGenerator,
  RenameSqlGenerator,
  SqlFqnSource {

	private static final String DDL_TYPE = "SEQUENCE";
	/**
	 * Final with no setter, unlike the owner fields of file formats and tasks.
	 */
	private final SnowflakeRole owner;

	@Override
	public String getDdlType() {
		return DDL_TYPE;
	}

	public SnowflakeSequence(EntityHeader header, Long interval, Long nextValue, SnowflakeRole owner, AbstractSnowflakeSchema parent) {
		super(header, interval, nextValue, parent);
		this.owner = owner;
	}

	@Override
	public String generateRename() {
		return DefaultRenameSqlGenerator.generateRenameSequenceSqlWithEnforcedPath(getSqlPrefix(), getName());
	}

	@Override
	public String getSqlFqnPrefix() {
		// For schema SALES.PUBLIC and sequence SEQ1, the prefix is SALES.PUBLIC and the name is
		// SEQ1.
		return getSchema().getSqlFqn();
	}

	@Override
	public String getSqlFqnName() {
		return getName();
	}

	public SnowflakeRole getOwner() {
		return this.owner;
	}
}
