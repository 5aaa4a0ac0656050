/*
 * Intermediate abstract level in the DDL request hierarchy that adds no state or behavior and only
 * passes the override generator and schema to its base.
 */
package platforms.snowflake.model.entities.sqlgeneration;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.SqlGenerator;

public abstract class AbstractEntityDdlViaConnectionRequest extends BaseEntityDdlRequest {
    protected AbstractEntityDdlViaConnectionRequest(final SqlGenerator overrideSource, final String schema) {
        super(overrideSource, schema);
    }
}
