/*
 * Models a server-level user built from a user info record. The constructor copies each attribute
 * into a final field, so the entity does not change after creation, and then links itself to the
 * server. Getters return the copied values. Rename SQL is built from the user's SQL path rather
 * than from a schema prefix.
 */
package platforms.netezza.model.entities;

import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EmptyOverrideSource;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.NameAsSqlPathSource;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.RenameSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.base.security.BaseUser;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.IdInfo;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;

import java.sql.Timestamp;

import platforms.netezza.model.info.security.NetezzaUserInfo;

public class NetezzaUser extends BaseUser implements
        IdInfo,
        EmptyOverrideSource,
        NameAsSqlPathSource,
        RenameSqlGenerator {

    /**
     * Identifier copied from the info record and returned by getId.
     */
    private final String id;
    private final DbObjectName owner;
    private final Timestamp validUntil;
    private final Timestamp createDate;
    /**
     * Wrapper types let these fields hold null without unboxing, unlike primitives.
     */
    private final Boolean accountLocked;
    private final String defPriority;
    private final String maxPriority;
    private final Integer resourceGroupId;
    private final DbObjectName resourceGroupName;

    public NetezzaUser(NetezzaUserInfo info, NetezzaServer parent) {
        // The header carries only the username. The other two base arguments are passed as null,
        // and the parent is attached later by linkParent.
        super(new EntityHeader(info.getUsername()), null, null);
        this.id = info.getId();
        this.owner = info.getOwner();
        this.validUntil = info.getValidUntil();
        this.createDate = info.getCreateDate();
        this.accountLocked = info.getAccountLocked();
        this.defPriority = info.getDefPriority();
        this.maxPriority = info.getMaxPriority();
        this.resourceGroupId = info.getResourceGroupId();
        this.resourceGroupName = info.getResourceGroupName();
        // Called last, after every field is assigned, so the user linked to the server is already
        // fully built.
        linkParent(this, parent);
    }

    @Override
    public String generateRename() {
        return DefaultRenameSqlGenerator.generateRenameUserSql(getSqlPath());
    }

    @Override
    public String getId() {
        return id;
    }

    public DbObjectName getOwner() {
        return owner;
    }

    public Timestamp getValidUntil() {
        return validUntil;
    }

    public Timestamp getCreateDate() {
        return createDate;
    }

    public Boolean getAccountLocked() {
        return accountLocked;
    }

    public String getDefPriority() {
        return defPriority;
    }

    public String getMaxPriority() {
        return maxPriority;
    }

    public Integer getResourceGroupId() {
        return resourceGroupId;
    }

    public DbObjectName getResourceGroupName() {
        return resourceGroupName;
    }
}
