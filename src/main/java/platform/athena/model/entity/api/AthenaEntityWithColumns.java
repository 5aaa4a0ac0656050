/*
 * Joins the database-relative naming and override defaults with select-with-limit SQL generation.
 */
package platform.athena.model.entity.api;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.SelectWithLimitSqlGenerator;

public interface AthenaEntityWithColumns
    extends AthenaEntityWithDatabase, SelectWithLimitSqlGenerator {}
