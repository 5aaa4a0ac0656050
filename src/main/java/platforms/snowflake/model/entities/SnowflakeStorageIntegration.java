/*
 * Server-level storage integration entity with a type, an enabled flag and a creation time. Its
 * DDL is produced by a SnowflakeStorageIntegrationDdlGenerator built from this entity and the
 * properties returned by a describe. It also implements the disconnected DDL interface. Drop SQL
 * names only the integration, because its parent is the server and not a database or schema.
 */
package platforms.snowflake.model.entities;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.drop.DropSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.base.AbstractModelEntity;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.common.utils.ValueUtils;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.drop.DefaultDropSqlGenerator;

import java.sql.Timestamp;
import java.util.Collection;

import platforms.snowflake.SnowflakeEntityCategories;
import platforms.snowflake.model.entities.api.SnowflakeEntityWithServer;
import platforms.snowflake.model.entities.sqlgeneration.SnowflakeDdlSqlDisconnectedGenerator;
import platforms.snowflake.model.entities.sqlgeneration.SnowflakeStorageIntegrationDdlGenerator;
import platforms.snowflake.model.entities.sqlgeneration.describe.DescribedProperty;
import platforms.snowflake.model.entities.sqlgeneration.describe.SnowflakeDdlSqlConnectedViaDescribeGenerator;

public class SnowflakeStorageIntegration extends AbstractModelEntity implements
  SnowflakeEntityWithServer,
  SnowflakeDdlSqlConnectedViaDescribeGenerator,
  SnowflakeDdlSqlDisconnectedGenerator,
  DropSqlGenerator {

	private static final String SQL_TYPE = "STORAGE INTEGRATION";
	/**
	 * Unlike file formats, the DDL type and the SQL keyword share the same spelling, with a space.
	 */
	private static final String DDL_TYPE = SQL_TYPE;
	private String    type;
	/**
	 * Boxed, so the value may be null.
	 */
	private Boolean   enabled;
	private Timestamp createdOn;

	@Override
	public String getDdlType() {
		return DDL_TYPE;
	}

	public SnowflakeStorageIntegration(EntityHeader header, String type, Boolean enabled, Timestamp createdOn, SnowflakeServer parent) {
		super(SnowflakeEntityCategories.STORAGE_INTEGRATIONS, header, parent, null);
		this.type = type;
		this.enabled = enabled;
		// The constructor routes the timestamp through ValueUtils.cloneTimestamp, whereas
		// setCreatedOn stores its argument directly.
		this.createdOn = ValueUtils.cloneTimestamp(createdOn);
	}

	@Override
	public String generateDdl(final Collection<DescribedProperty> describedProperties, final SqlQuoter quoter) {
		// A new generator is built on each call from this entity and the described properties.
		return new SnowflakeStorageIntegrationDdlGenerator(this, describedProperties).generate();
	}

	@Override
	public String generateDrop() {
		// Uses getName rather than an SQL path, so for an integration named S3_INT the statement
		// targets S3_INT alone.
		return DefaultDropSqlGenerator.generateDrop(SQL_TYPE, getName());
	}

	public String getType() {
		return this.type;
	}

	public Boolean getEnabled() {
		return this.enabled;
	}

	public Timestamp getCreatedOn() {
		return this.createdOn;
	}

	public void setType(final String type) {
		this.type = type;
	}

	public void setEnabled(final Boolean enabled) {
		this.enabled = enabled;
	}

	public void setCreatedOn(final Timestamp createdOn) {
		this.createdOn = createdOn;
	}
}
