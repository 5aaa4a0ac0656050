/*
 * Supplies defaults for entities whose parent is an AthenaDatabase: the catalog is reached through
 * that database, and each naming prefix comes from the database's name, SQL fqn or fqn.
 */
package platform.athena.model.entity.api;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.sqlpath.SqlFqnSource;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;

import platform.athena.model.entity.AthenaCatalog;
import platform.athena.model.entity.AthenaDatabase;

public interface AthenaEntityWithDatabase
    extends AthenaOverrideSource, SqlPathSource, SqlFqnSource {
  default AthenaDatabase getDatabase() {
    // Throws ClassCastException when the parent is not an AthenaDatabase.
    return (AthenaDatabase) getParent();
  }

  @Override
  default AthenaCatalog getCatalog() {
    return getDatabase().getCatalog();
  }

  @Override
  default String getSqlPrefix() {
    return getDatabase().getName();
  }

  @Override
  default String getSqlFqnPrefix() {
    return getDatabase().getSqlFqn();
  }

  @Override
  default String getFqnPrefix() {
    return getDatabase().getFqn();
  }
}
