/*
 * Models one warehouse as an entity under a server in the warehouses category, keeping its
 * properties apart from the shared header. The constructor starts the entity as not loaded.
 * refresh later updates the header and properties together, and generateRename builds rename SQL
 * from the entity's SQL path.
 */
package platforms.snowflake.model.entities.warehouse;

import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EmptyOverrideSource;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.NameAsSqlPathSource;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.RenameSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.base.AbstractModelEntity;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;

import platforms.snowflake.SnowflakeEntityCategories;
import platforms.snowflake.model.entities.SnowflakeServer;
import platforms.snowflake.model.entities.sqlgeneration.rename.SnowflakeRenameSqlGenerator;

public class SnowflakeWarehouse extends AbstractModelEntity implements NameAsSqlPathSource, EmptyOverrideSource, RenameSqlGenerator {

	private SnowflakeWarehouseProperties properties;

	public SnowflakeWarehouse(EntityHeader header, SnowflakeWarehouseProperties properties, SnowflakeServer parent) {
		super(SnowflakeEntityCategories.WAREHOUSES, header, parent, null);
		this.properties = properties;
		this.setLoaded(false);
	}

	@Override
	public boolean canBeRefreshed() {
		return true;
	}

	@Override
	public String generateRename() {
		return SnowflakeRenameSqlGenerator.generateRenameWarehouseSql(getSqlPath());
	}

	/**
	 * The existing header object is updated in place, but the properties object is replaced whole,
	 * so nothing from the old properties carries over.
	 */
	public void refresh(EntityHeader header, SnowflakeWarehouseProperties properties) {
		this.getHeader().refresh(header);
		this.properties = properties;
	}

	public SnowflakeWarehouseProperties getProperties() {
		return properties;
	}
}
