/*
 * Base for the two schema entity kinds. Each is registered under the SCHEMAS category below a
 * database and starts unloaded. Its fully qualified name is the database name and the schema name
 * joined by a dot, and that string is also returned as the SQL name.
 */
package platforms.snowflake.model.entities;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.sqlpath.DirectSqlFqnSource;
import com.quabevel.amp.platformplugin.model.entities.base.AbstractModelEntity;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.Collection;
import java.util.List;

import platforms.snowflake.model.entities.api.SnowflakeEntityWithColumns;
import platforms.snowflake.model.entities.api.SnowflakeEntityWithDatabase;

public abstract class AbstractSnowflakeSchema extends AbstractModelEntity implements
  SnowflakeEntityWithDatabase,
  DirectSqlFqnSource {

	public AbstractSnowflakeSchema(EntityHeader header, SnowflakeDatabase parent, List<EntityCategory> childCategories) {
		super(EntityCategory.SCHEMAS, header, parent, childCategories);
		setLoaded(false);
	}

	@Override
	public boolean canBeRefreshed() {
		return true;
	}

	/**
	 * Subclasses decide which child categories count as holding columns.
	 */
	public abstract Collection<SnowflakeEntityWithColumns> getEntitiesWithColumns();

	public abstract AbstractSnowflakeSchema shallowClone();

	@Override
	public String getFqn() {
		// For database SALES and schema PUBLIC this yields SALES.PUBLIC; the names are joined as
		// they are, without quoting.
		return "%s.%s".formatted(getDatabase().getName(), getName());
	}

	@Override
	public String getSqlFqn() {
		return getFqn();
	}
}
