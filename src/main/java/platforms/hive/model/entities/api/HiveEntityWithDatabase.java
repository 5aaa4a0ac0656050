/*
 * Gives an entity whose parent is a HiveDatabase its database lookup, qualified name and SQL
 * prefix, all derived from that parent.
 */
package platforms.hive.model.entities.api;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.NameAsSqlPathSource;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.sqlpath.SqlFqnSource;

import platforms.hive.model.entities.HiveDatabase;
import platforms.hive.model.entities.HiveOverrideSource;

public interface HiveEntityWithDatabase extends ModelEntity, HiveOverrideSource, NameAsSqlPathSource, SqlFqnSource {
    @Override
    default HiveDatabase getDatabase() {
        // If the parent is not a HiveDatabase, this cast throws ClassCastException.
        return (HiveDatabase) getParent();
    }

    @Override
    default String getFqn() {
        // Joins the two names with a dot. For example, database sales and entity orders give
        // sales.orders.
        return String.format("%s.%s", getDatabase().getName(), getName());
    }

    @Override
    default String getSqlPrefix() {
        return getDatabase().getName();
    }
}
