/*
 * Models a database login role on a Greenplum server. It keeps three values given at construction:
 * the superuser flag, the create-database flag and the expiry text. Getters expose them, and a
 * rename statement is built from the entity's SQL path. All three fields are final, so a changed
 * role needs a new instance.
 */
package com.quabevel.pro.greenplum.model.entities.security;

import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EmptyOverrideSource;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.NameAsSqlPathSource;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.RenameSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.base.security.BaseUser;
import com.quabevel.pro.greenplum.model.entities.server.GreenplumServer;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;

public class GreenplumUser extends BaseUser implements NameAsSqlPathSource, EmptyOverrideSource, RenameSqlGenerator {
    private final boolean superUser;
    private final boolean canCreateDb;
    /**
     * Stored exactly as the caller passed it. No parsing or validation happens here.
     */
    private final String validUntil;

    public GreenplumUser(final String name, final String unquotedName, final boolean superUser,
                         final boolean canCreateDb, final String validUntil, final GreenplumServer server) {
        super(name, unquotedName, null, server, null);
        this.superUser = superUser;
        this.canCreateDb = canCreateDb;
        this.validUntil = validUntil;
    }

    @Override
    public String generateRename() {
        // The shared generator supplies the statement text. It uses the path from getSqlPath(), so
        // the rename follows whatever path the entity reports at call time.
        return DefaultRenameSqlGenerator.generateRenameUserSql(getSqlPath());
    }

    public boolean isSuperUser() {
        return superUser;
    }

    public boolean isCanCreateDb() {
        return canCreateDb;
    }

    public String getValidUntil() {
        return validUntil;
    }
}
