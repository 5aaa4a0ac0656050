/*
 * The root server entity of the Hive model, built with no parent and with database, role and user
 * child categories.
 */
package platforms.hive.model.entities;

import com.quabevel.amp.platformplugin.model.entities.base.BaseServer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.Version;

import java.util.List;

public class HiveServer extends BaseServer {
    public static final List<EntityCategory> CHILD_CATEGORIES = List.of(
            EntityCategory.DATABASES,
            EntityCategory.ROLES,
            EntityCategory.USERS
    );

    public HiveServer(Version version) {
        super(null, version, CHILD_CATEGORIES);
    }

    /**
     * Builds a new server from the version alone, without carrying over anything else held by this
     * instance.
     */
    public HiveServer shallowClone() {
        return new HiveServer(getVersion());
    }
}
