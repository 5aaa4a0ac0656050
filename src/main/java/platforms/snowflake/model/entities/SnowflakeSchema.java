/*
 * Regular schema entity under a database, with ten child categories ranging from tables to tasks.
 * Tables, external tables and views are the categories reported as having columns, each cast to
 * SnowflakeEntityWithColumns. shallowClone rebuilds the database chain, copies the children's
 * force counts and keeps the loaded flag. Rename SQL is built from the schema's SQL path.
 */
package platforms.snowflake.model.entities;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.NameAsSqlPathSource;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.RenameSqlGenerator;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;

import java.util.Collection;
import java.util.List;

import platforms.snowflake.SnowflakeEntityCategories;
import platforms.snowflake.model.entities.api.SnowflakeEntityWithColumns;

public class SnowflakeSchema extends AbstractSnowflakeSchema implements NameAsSqlPathSource, RenameSqlGenerator {

	private static final List<EntityCategory> CHILD_CATEGORIES = List.of(
	  EntityCategory.TABLES,
	  EntityCategory.EXTERNAL_TABLES,
	  EntityCategory.VIEWS,
	  EntityCategory.SEQUENCES,
	  EntityCategory.STORED_PROCEDURES,
	  EntityCategory.SCALAR_FUNCTIONS,
	  EntityCategory.TABLE_FUNCTIONS,
	  SnowflakeEntityCategories.FILE_FORMATS,
	  SnowflakeEntityCategories.STAGES,
	  SnowflakeEntityCategories.TASKS
	);

	public SnowflakeSchema(EntityHeader header, SnowflakeDatabase parent) {
		super(header, parent, CHILD_CATEGORIES);
	}

	@Override
	public SnowflakeSchema shallowClone() {
		SnowflakeSchema c = new SnowflakeSchema(new EntityHeader(getHeader()), getDatabase().shallowClone());
		c.getChildren().copyForceCountFrom(getChildren());
		c.setLoaded(isLoaded());
		return c;
	}

	/**
	 * A subset of CHILD_CATEGORIES. If a category is added here whose entities lack
	 * SnowflakeEntityWithColumns, getEntitiesWithColumns throws ClassCastException.
	 */
	private static final EntityCategory[] ENTITY_WITH_COLUMNS = new EntityCategory[] {
	  EntityCategory.TABLES,
	  EntityCategory.EXTERNAL_TABLES,
	  EntityCategory.VIEWS
	};

	@SuppressWarnings("unchecked")
	@Override
	public Collection<SnowflakeEntityWithColumns> getEntitiesWithColumns() {
		// Stream.toList returns an unmodifiable list, so callers cannot add to or remove from the
		// result.
		return getChildren().getEntities(ENTITY_WITH_COLUMNS).stream().map(SnowflakeEntityWithColumns.class::cast).toList();
	}

	@Override
	public String generateRename() {
		return DefaultRenameSqlGenerator.generateRenameSchemaSql(getSqlPath());
	}
}
