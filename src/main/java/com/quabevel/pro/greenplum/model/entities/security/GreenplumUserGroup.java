/*
 * Represents a group role on a Greenplum server. Construction passes the header and the owning
 * server straight to the base group type. The only behaviour added is building a rename statement.
 */
package com.quabevel.pro.greenplum.model.entities.security;

import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EmptyOverrideSource;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.NameAsSqlPathSource;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.RenameSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.base.security.AbstractUserGroup;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.greenplum.model.entities.server.GreenplumServer;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;

public class GreenplumUserGroup extends AbstractUserGroup
        implements NameAsSqlPathSource, EmptyOverrideSource, RenameSqlGenerator {
    public GreenplumUserGroup(EntityHeader header, GreenplumServer server) {
        super(header, server);
    }

    @Override
    public String generateRename() {
        // Uses the group variant of the shared generator rather than the user one, fed with this
        // entity's SQL path.
        return DefaultRenameSqlGenerator.generateRenameUserGroupSql(getSqlPath());
    }
}
