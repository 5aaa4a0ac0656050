/*
 * Connected generator whose DDL is fetched with GET_DDL from its DDL type and fully qualified
 * name.
 */
package platforms.snowflake.model.entities.sqlgeneration;

import com.quabevel.amp.platformplugin.model.entities.api.FqnSource;

public interface SnowflakeDdlSqlConnectedViaGetDdlGenerator
        extends FqnSource, SnowflakeDdlSqlConnectedGenerator {
    String getDdlType();
}
