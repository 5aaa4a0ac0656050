/*
 * Marks generators whose DDL needs a live connection; their no-argument generateDdl always throws.
 */
package platforms.snowflake.model.entities.sqlgeneration;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.DdlSqlGenerator;

public interface SnowflakeDdlSqlConnectedGenerator extends DdlSqlGenerator {
    @Override
    default String generateDdl() {
        throw new UnsupportedOperationException();
    }
}
