/*
 * Info for a Netezza synonym; it adds to the shared entity-with-id info the name of the object the
 * synonym refers to, plus that object's database and schema.
 */
package platforms.netezza.model.info;

import com.quabevel.amp.platformplugin.model.info.base.BaseEntityWithIdInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

/**
 * Netezza synonym info.
 *
 */
public class NetezzaSynonymInfo extends BaseEntityWithIdInfo {
    private final DbObjectName baseObjectName;
    private final DbObjectName refDatabase;
    private final DbObjectName refSchema;

    /**
     * The header goes to the base class, and the three names are stored without checks, so any of
     * them is null if the caller passes null.
     */
    public NetezzaSynonymInfo(EntityWithIdHeader header, DbObjectName baseObjectName, DbObjectName refDatabase, DbObjectName refSchema) {
        super(header);
        this.baseObjectName = baseObjectName;
        this.refDatabase = refDatabase;
        this.refSchema = refSchema;
    }

    public DbObjectName getBaseObjectName() {
        return baseObjectName;
    }

    public DbObjectName getRefDatabase() {
        return refDatabase;
    }

    public DbObjectName getRefSchema() {
        return refSchema;
    }
}
