/*
 * Supplies the connection properties for the Active Directory password mode. It reuses the stored
 * user and password from its parent class and adds one extra entry, so callers get the credentials
 * and the mode code in a single map.
 */
package com.quabevel.pro.ms.base.authentifiaction;

import com.quabevel.pro.ms.base.enums.MsAuthentication;
import com.quabevel.pro.ms.base.jdbc.enums.MsPlatformAuthentication;
import com.quabevel.pro.platform.commonapi.connection.CommonParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;

import java.util.Map;

public class MsActiveDirectoryPasswordAuthentication extends MsStandardAuthentication {

    public MsActiveDirectoryPasswordAuthentication(ConnectionParameters connectionParameters) {
        super(connectionParameters);
    }

    @Override
    public MsAuthentication getAuthentication() {
        return MsAuthentication.ACTIVE_DIRECTORY_PASSWORD;
    }

    @Override
    public void fillParameters(Map<String, Object> properties) {
        // The parent call writes user and password first, and the put below then adds the platform
        // mode code under the common authentication key.
        super.fillParameters(properties);
        properties.put(
                CommonParameters.INFO_PARAMETER_AUTHENTICATION.name(),
                MsPlatformAuthentication.ACTIVE_DIRECTORY_PASSWORD.getCode());
    }
}
