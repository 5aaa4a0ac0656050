/*
 * Models a Snowflake role under the server, renamed through a statement built from its SQL path. A
 * role may record another role as its owner. The owner is set after construction, not in the
 * constructor.
 */
package platforms.snowflake.model.entities.security;

import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EmptyOverrideSource;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.NameAsSqlPathSource;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.RenameSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.base.security.BaseRole;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;

import platforms.snowflake.model.entities.SnowflakeServer;

public class SnowflakeRole extends BaseRole implements NameAsSqlPathSource, EmptyOverrideSource, RenameSqlGenerator {
    /**
     * Null until setOwner is called, so callers of getOwner must allow for null.
     */
    private SnowflakeRole owner;

    public SnowflakeRole(EntityHeader header, boolean isDefault, SnowflakeServer parent) {
        super(header, isDefault, parent);
    }

    @Override
    public String generateRename() {
        return DefaultRenameSqlGenerator.generateRenameRoleSql(getSqlPath());
    }

    public SnowflakeRole getOwner() {
        return owner;
    }

    public void setOwner(final SnowflakeRole owner) {
        this.owner = owner;
    }
}
