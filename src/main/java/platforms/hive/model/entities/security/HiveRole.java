/*
 * A role in the security model. It can hold other roles and users as children and reports whether
 * it is a default role. Its two constructors match how roles are built: directly under a parent,
 * or as a grant with option and time.
 */
package platforms.hive.model.entities.security;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.api.Role;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.sql.Timestamp;
import java.util.List;

public class HiveRole extends AbstractHiveGrant implements Role {
    /**
     * Roles may contain both roles and users, as when a role has been granted to other roles and
     * users.
     */
    public static final List<EntityCategory> CHILD_CATEGORIES = List.of(EntityCategory.ROLES, EntityCategory.USERS);
    private final boolean isDefault;
    
    /**
     * For a role that appears as a grant under another principal, keeping the grant option and
     * grant time.
     */
    public HiveRole(EntityHeader header, boolean isDefault, boolean grantOption, Timestamp grantTime, ModelEntity parent) {
        super(EntityCategory.ROLES, header, grantOption, grantTime, parent, CHILD_CATEGORIES);
        this.isDefault = isDefault;
    }

    /**
     * For a top-level role; the grant option becomes false and the grant time null.
     */
    public HiveRole(EntityHeader header, boolean isDefault, ModelEntity parent) {
        super(EntityCategory.ROLES, header, parent, CHILD_CATEGORIES);
        this.isDefault = isDefault;
    }

    @Override
    public boolean isDefault() {
        return isDefault;
    }
}
