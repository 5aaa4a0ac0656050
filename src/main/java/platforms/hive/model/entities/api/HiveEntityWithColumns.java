/*
 * Hive entities that have columns, sit under a database and carry storage metadata.
 */
package platforms.hive.model.entities.api;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.SelectWithLimitSqlGenerator;

public interface HiveEntityWithColumns extends HiveEntityWithDatabase, HiveStoredEntity, SelectWithLimitSqlGenerator {
    @Override
    default String getSqlFqnPrefix() {
        return getDatabase().getName();
    }
}
