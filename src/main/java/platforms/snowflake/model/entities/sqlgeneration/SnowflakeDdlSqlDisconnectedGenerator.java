/*
 * Marks generators whose DDL is built by generateDdl without any connection.
 */
package platforms.snowflake.model.entities.sqlgeneration;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.DdlSqlGenerator;

public interface SnowflakeDdlSqlDisconnectedGenerator extends DdlSqlGenerator {}
