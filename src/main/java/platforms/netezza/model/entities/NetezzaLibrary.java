/*
 * Models a library inside a schema, holding its owner, auto-load flag and dependency text copied
 * from a NetezzaLibraryInfo. It adds no SQL generation of its own.
 */
package platforms.netezza.model.entities;

import com.quabevel.amp.platformplugin.model.entities.base.AbstractModelEntityWithId;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import platforms.netezza.model.info.NetezzaLibraryInfo;

/**
 * Netezza Library Entity
 */
public class NetezzaLibrary extends AbstractModelEntityWithId {
    private final DbObjectName owner;
    private final boolean autoLoad;
    private final String dependencies;

    public NetezzaLibrary(final NetezzaLibraryInfo info, final NetezzaSchema parent) {
        // Passes null for child categories, whereas schemas and databases supply an explicit list.
        super(EntityCategory.LIBRARIES, info.getHeaderWithId(), parent, null);
        this.owner = info.getOwner();
        this.autoLoad = info.isAutoLoad();
        this.dependencies = info.getDependencies();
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
