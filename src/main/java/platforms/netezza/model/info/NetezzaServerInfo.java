/*
 * Server-level info for Netezza. The base class holds the server name and version, and this class
 * adds the server's configuration variables, stored as given and returned by the getter.
 */
package platforms.netezza.model.info;

import com.quabevel.amp.platformplugin.model.info.base.BaseServerInfo;
import com.quabevel.pro.platform.commonapi.model.Version;

import platforms.netezza.model.info.configuration.NetezzaConfigVariables;

/**
 * Netezza info about server.
 *
 */
public class NetezzaServerInfo extends BaseServerInfo {
    private final NetezzaConfigVariables configVariables;

    public NetezzaServerInfo(String name, Version version, NetezzaConfigVariables configVariables) {
        super(name, version);
        this.configVariables = configVariables;
    }

    public NetezzaConfigVariables getConfigVariables() {
        return configVariables;
    }
}
