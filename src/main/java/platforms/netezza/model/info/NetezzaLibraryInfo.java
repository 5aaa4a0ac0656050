/*
 * Extends the shared entity-with-id info with a Netezza library's schema, owner, auto-load flag
 * and dependency text, each returned by a plain getter.
 */
package platforms.netezza.model.info;

import com.quabevel.amp.platformplugin.model.info.base.BaseEntityWithIdInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

/**
 * Netezza library info.
 */
public class NetezzaLibraryInfo extends BaseEntityWithIdInfo {
    private final DbObjectName schema;
    private final DbObjectName owner;
    private final boolean autoLoad;
    /**
     * Dependencies are kept as one unparsed string.
     */
    private final String dependencies;

    /**
     * Parameters arrive in the order owner, autoLoad, dependencies, schema, which differs from the
     * field order, so callers must pass the schema last.
     */
    public NetezzaLibraryInfo(EntityWithIdHeader header, DbObjectName owner, boolean autoLoad, String dependencies,
            DbObjectName schema) {
        super(header);
        this.schema = schema;
        this.owner = owner;
        this.autoLoad = autoLoad;
        this.dependencies = dependencies;
    }

    public DbObjectName getSchema() {
        return schema;
    }

    public DbObjectName getOwner() {
        return owner;
    }

    public boolean isAutoLoad() {
        return autoLoad;
    }

    public String getDependencies() {
        return dependencies;
    }
}
