/*
 * Database entity that sits under a server and has only schemas as children. It starts unloaded
 * and can be refreshed. Rename SQL is built from its SQL path. shallowClone builds a new header
 * from this one, attaches it to a shallow clone of the server, and carries over the loaded flag.
 */
package platforms.snowflake.model.entities;

import com.quabevel.amp.platformplugin.model.entities.api.Database;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EmptyOverrideSource;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.NameAsSqlPathSource;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.RenameSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.base.AbstractModelEntity;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;

import java.util.List;

public class SnowflakeDatabase extends AbstractModelEntity implements Database, EmptyOverrideSource, NameAsSqlPathSource, RenameSqlGenerator {

	private static final List<EntityCategory> CHILD_CATEGORIES = List.of(
	  EntityCategory.SCHEMAS
	);

	public SnowflakeDatabase(EntityHeader header, SnowflakeServer parent) {
		super(EntityCategory.DATABASES, header, parent, CHILD_CATEGORIES);
		setLoaded(false);
	}

	@Override
	public boolean canBeRefreshed() {
		return true;
	}

	@SuppressWarnings("TypeMayBeWeakened")
	public SnowflakeServer getServer() {
		// The constructor accepts only a SnowflakeServer as parent, and this cast relies on that.
		return (SnowflakeServer) getParent();
	}

	public SnowflakeDatabase shallowClone() {
		SnowflakeDatabase c = new SnowflakeDatabase(new EntityHeader(getHeader()), getServer().shallowClone());
		// Children are not copied here; only the loaded flag carries over to the clone.
		c.setLoaded(isLoaded());
		return c;
	}

	@Override
	public String generateRename() {
		// The path comes through the NameAsSqlPathSource interface that this class implements.
		return DefaultRenameSqlGenerator.generateRenameDatabaseSql(getSqlPath());
	}
}
