/*
 * Models the root server entity, whose children are databases, users and user groups, and holds
 * the server's configuration variables. Multiple-schema support is read from one config variable,
 * and the overload also treats a count above one as support. shallowClone creates a new server
 * that shares the same version and configuration object.
 */
package platforms.netezza.model.entities;

import com.quabevel.amp.platformplugin.model.entities.base.BaseServer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.Version;

import java.util.List;

import platforms.netezza.model.info.configuration.NetezzaConfigVariable;
import platforms.netezza.model.info.configuration.NetezzaConfigVariables;

/**
 * Netezza Server Entity
 */
public class NetezzaServer extends BaseServer {
    public static final List<EntityCategory> CHILD_CATEGORIES = List.of(EntityCategory.DATABASES, EntityCategory.USERS, EntityCategory.USER_GROUPS);
    private final NetezzaConfigVariables configVariables;

    public NetezzaServer(final Version version, final NetezzaConfigVariables configVariables) {
        super(null, version, CHILD_CATEGORIES);
        this.configVariables = configVariables;
    }

    public boolean areMultipleSchemasSupported() {
        // The variable defaults to 0, so support is reported only for a value above zero: 1 gives
        // true, while 0 or an absent variable gives false.
        return configVariables.getLongValue(NetezzaConfigVariable.ENABLE_SCHEMA_DBO_CHECK, 0L) > 0;
    }

    public boolean areMultipleSchemasSupported(int schemaCount) {
        // Example: with the setting at 0, a schemaCount of 2 still returns true, while a count of
        // 1 returns false.
        return areMultipleSchemasSupported() || schemaCount > 1;
    }

    public NetezzaServer shallowClone() {
        return new NetezzaServer(getVersion(), this.getConfigVariables());
    }

    public NetezzaConfigVariables getConfigVariables() {
        return configVariables;
    }
}
