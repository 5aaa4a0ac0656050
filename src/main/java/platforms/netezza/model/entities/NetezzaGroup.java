/*
 * Models a user group attached to a server. At construction it copies the owner, creation time,
 * default and maximum priority, resource percent and member user names from a NetezzaGroupInfo.
 * All of these fields are final, so reflecting changed group data means building a new instance
 * from new info. Rename SQL is generated from the group's SQL path.
 */
package platforms.netezza.model.entities;

import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EmptyOverrideSource;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.NameAsSqlPathSource;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.RenameSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.base.security.AbstractUserGroupWithId;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;

import java.sql.Timestamp;
import java.util.List;

import platforms.netezza.model.info.security.NetezzaGroupInfo;

/**
 * Netezza Group Entity
 */
public class NetezzaGroup extends AbstractUserGroupWithId implements EmptyOverrideSource, NameAsSqlPathSource, RenameSqlGenerator {
    private final DbObjectName owner;
    private final Timestamp createDate;
    /**
     * Priorities and the resource percent are kept as strings exactly as the info supplies them,
     * with no parsing or range check here.
     */
    private final String defPriority;
    private final String maxPriority;
    private final String groupResourcePercent;
    /**
     * Holds the list reference returned by info.getUsers() without copying it, so changes through
     * either side are visible in both.
     */
    private final List<DbObjectName> users;

    public NetezzaGroup(final NetezzaGroupInfo info, final NetezzaServer parent) {
        // The id-bearing header comes straight from the info object, so the group's identity is
        // fixed by it.
        super(info.getHeaderWithId(), parent);
        this.owner = info.getOwner();
        this.createDate = info.getCreatedDate();
        this.defPriority = info.getDefPriority();
        this.maxPriority = info.getMaxPriority();
        this.groupResourcePercent = info.getGroupResourcePercent();
        this.users = info.getUsers();
    }

    @Override
    public String generateRename() {
        return DefaultRenameSqlGenerator.generateRenameUserGroupSql(getSqlPath());
    }

    public DbObjectName getOwner() {
        return owner;
    }

    public Timestamp getCreateDate() {
        return createDate;
    }

    public String getDefPriority() {
        return defPriority;
    }

    public String getMaxPriority() {
        return maxPriority;
    }

    public String getGroupResourcePercent() {
        return groupResourcePercent;
    }

    public List<DbObjectName> getUsers() {
        return users;
    }
}
