/*
 * Information schema entity whose only child category is system views. System views are also the
 * only entities it reports as having columns. Its shallowClone builds a new header, attaches it to
 * a clone of the database chain, copies the children's force counts and always marks the copy as
 * loaded.
 */
package platforms.snowflake.model.entities;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.Collection;
import java.util.List;

import platforms.snowflake.model.entities.api.SnowflakeEntityWithColumns;

public class SnowflakeInformationSchema extends AbstractSnowflakeSchema {

	private static final List<EntityCategory> CHILD_CATEGORIES = List.of(
	  EntityCategory.SYSTEM_VIEWS
	);

	public SnowflakeInformationSchema(EntityHeader header, SnowflakeDatabase parent) {
		super(header, parent, CHILD_CATEGORIES);
	}

	@Override
	public SnowflakeInformationSchema shallowClone() {
		SnowflakeInformationSchema c = new SnowflakeInformationSchema(new EntityHeader(getHeader()), getDatabase().shallowClone());
		c.getChildren().copyForceCountFrom(getChildren());
		// Unlike SnowflakeSchema, the loaded flag is set to true regardless of this schema's own
		// state.
		c.setLoaded(true);
		return c;
	}

	private static final EntityCategory[] ENTITY_WITH_COLUMNS = new EntityCategory[] {
	  EntityCategory.SYSTEM_VIEWS
	};

	@SuppressWarnings("unchecked")
	@Override
	public Collection<SnowflakeEntityWithColumns> getEntitiesWithColumns() {
		// The cast throws ClassCastException as the list is built if any system view child does
		// not implement SnowflakeEntityWithColumns.
		return getChildren().getEntities(ENTITY_WITH_COLUMNS).stream().map(SnowflakeEntityWithColumns.class::cast).toList();
	}
}
