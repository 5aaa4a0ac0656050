/*
 * Carries one DDL request: the override generator and schema given at construction, plus a ddl
 * result that starts as null and is filled in later through setDdl.
 */
package platforms.snowflake.model.entities.sqlgeneration;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.SqlGenerator;

public class BaseEntityDdlRequest {
    private SqlGenerator overrideSource;
    private final String schema;
    private String ddl;

    public BaseEntityDdlRequest(final SqlGenerator overrideSource, final String schema) {
        this.overrideSource = overrideSource;
        this.schema = schema;
    }

    public SqlGenerator getOverrideSource() {
        return overrideSource;
    }

    public String getSchema() {
        return schema;
    }

    public String getDdl() {
        return ddl;
    }

    public void setDdl(final String ddl) {
        this.ddl = ddl;
    }
}
