/*
 * Models a database node under a server, whose only child category is schemas, and carries the
 * default schema id and name supplied for it. It starts unloaded and can be refreshed.
 * shallowClone copies the header and load flag onto a new instance placed under a cloned server,
 * giving the copy a parent chain separate from the original. Rename SQL is produced from the
 * entity's SQL path.
 */
package platforms.netezza.model.entities;

import com.quabevel.amp.platformplugin.model.entities.api.Database;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EmptyOverrideSource;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.NameAsSqlPathSource;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.RenameSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.base.AbstractModelEntity;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;

import java.util.List;

/**
 * Netezza Database Entity
 */
public class NetezzaDatabase extends AbstractModelEntity implements Database, EmptyOverrideSource, NameAsSqlPathSource, RenameSqlGenerator {
    private static final List<EntityCategory> CHILD_CATEGORIES = List.of(EntityCategory.SCHEMAS);
    private final String defaultSchemaId;
    private final DbObjectName defaultSchema;

    public NetezzaDatabase(final EntityHeader header, final String defaultSchemaId, final DbObjectName defaultSchema, final NetezzaServer parent) {
        super(EntityCategory.DATABASES, header, parent, CHILD_CATEGORIES);
        this.defaultSchemaId = defaultSchemaId;
        this.defaultSchema = defaultSchema;
        // Every new instance starts unloaded; shallowClone restores the real flag after
        // construction.
        loaded = false;
    }

    @Override
    public boolean canBeRefreshed() {
        return true;
    }

    public NetezzaServer getServer() {
        // The cast holds because the constructor only accepts a NetezzaServer as parent.
        return (NetezzaServer) getParent();
    }

    /**
     * The header is copied into a new EntityHeader and the server is cloned, while the default
     * schema id and DbObjectName references are passed on unchanged.
     */
    public NetezzaDatabase shallowClone() {
        NetezzaDatabase databaseDuplicate = new NetezzaDatabase(
            new EntityHeader(getHeader()),
            getDefaultSchemaId(),
            getDefaultSchema(),
            getServer().shallowClone());
        // Must follow construction, because the constructor always resets loaded to false.
        databaseDuplicate.setLoaded(loaded);
        return databaseDuplicate;
    }

    @Override
    public String generateRename() {
        return DefaultRenameSqlGenerator.generateRenameDatabaseSql(getSqlPath());
    }

    public String getDefaultSchemaId() {
        return defaultSchemaId;
    }

    public DbObjectName getDefaultSchema() {
        return defaultSchema;
    }
}
