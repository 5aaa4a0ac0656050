/*
 * Models a Snowflake user and the account details read for it. All details are supplied once
 * through the constructor and only exposed by getters afterward. The owner is linked as a
 * SnowflakeRole object, while the default role and warehouse stay plain name strings. Renames are
 * built from the SQL path.
 */
package platforms.snowflake.model.entities.security;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EmptyOverrideSource;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.NameAsSqlPathSource;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.RenameSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.base.security.BaseUser;
import com.quabevel.pro.common.utils.ValueUtils;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;

import java.sql.Timestamp;

public class SnowflakeUser extends BaseUser implements NameAsSqlPathSource, EmptyOverrideSource, RenameSqlGenerator {
    private final String email;
    private final SnowflakeRole owner;
    /**
     * A role name only; unlike owner, it is not resolved to a SnowflakeRole.
     */
    private final String defaultRole;
    private final String defaultWarehouse;
    private Timestamp createdOn;
    private final boolean disabled;
    private Timestamp lockedUntilTime;

    /**
     * Unlike SnowflakeRole, the parent can be any ModelEntity rather than only a SnowflakeServer.
     */
    public SnowflakeUser(
            String name,
            String unquotedName,
            String description,
            String email,
            SnowflakeRole owner,
            String defaultRole,
            String defaultWarehouse,
            Timestamp createdOn,
            boolean disabled,
            Timestamp lockedUntilTime,
            ModelEntity parent) {
        super(name, unquotedName, description, parent, null);

        this.email = email;
        this.owner = owner;
        this.defaultRole = defaultRole;
        this.defaultWarehouse = defaultWarehouse;
        // Both timestamps go through ValueUtils.cloneTimestamp before they are stored, but the
        // getters below return the stored objects as they are.
        this.createdOn = ValueUtils.cloneTimestamp(createdOn);
        this.disabled = disabled;
        this.lockedUntilTime = ValueUtils.cloneTimestamp(lockedUntilTime);
    }

    @Override
    public String generateRename() {
        return DefaultRenameSqlGenerator.generateRenameUserSql(getSqlPath());
    }

    public String getEmail() {
        return email;
    }

    public SnowflakeRole getOwner() {
        return owner;
    }

    public String getDefaultRole() {
        return defaultRole;
    }

    public String getDefaultWarehouse() {
        return defaultWarehouse;
    }

    public Timestamp getCreatedOn() {
        return createdOn;
    }

    /**
     * Stored as given; this class does not relate it to lockedUntilTime.
     */
    public boolean isDisabled() {
        return disabled;
    }

    public Timestamp getLockedUntilTime() {
        return lockedUntilTime;
    }
}
