/*
 * Extends the shared database-with-id info with the database's default schema, kept both as an
 * identifier string and as a name. The header goes to the base class, and the two extra values are
 * stored as given.
 */
package platforms.netezza.model.info;

import com.quabevel.amp.platformplugin.model.info.base.BaseDatabaseWithIdInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

public class NetezzaDatabaseInfo extends BaseDatabaseWithIdInfo {
    private final String defaultSchemaId;
    private final DbObjectName defaultSchema;

    public NetezzaDatabaseInfo(EntityWithIdHeader header, String defaultSchemaId, DbObjectName defaultSchema) {
        super(header);
        this.defaultSchemaId = defaultSchemaId;
        this.defaultSchema = defaultSchema;
    }

    public String getDefaultSchemaId() {
        return defaultSchemaId;
    }

    public DbObjectName getDefaultSchema() {
        return defaultSchema;
    }
}
