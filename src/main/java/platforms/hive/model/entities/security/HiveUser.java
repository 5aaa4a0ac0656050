/*
 * A user in the security model; its only child category is roles, meaning the roles granted to it.
 */
package platforms.hive.model.entities.security;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.sql.Timestamp;
import java.util.List;

public class HiveUser extends AbstractHiveGrant {
    public static final List<EntityCategory> CHILD_CATEGORIES = List.of(EntityCategory.ROLES);

    /**
     * For a user that appears as a grant under a role, keeping the grant option and grant time.
     */
    public HiveUser(EntityHeader header, boolean grantOption, Timestamp grantTime, ModelEntity parent) {
        super(EntityCategory.USERS, header, grantOption, grantTime, parent, CHILD_CATEGORIES);
    }

    /**
     * For a top-level user with no grant details, so the grant option is false and the grant time
     * null.
     */
    public HiveUser(EntityHeader header, ModelEntity parent) {
         super(EntityCategory.USERS, header, parent, CHILD_CATEGORIES);
    }
}
