package com.quabevel.pro.ms.base.authentication;

import com.quabevel.pro.ms.base.enums.MsAuthentication;
import com.quabevel.pro.ms.base.jdbc.enums.MsPlatformAuthentication;
import com.quabevel.pro.platform.commonapi.connection.CommonParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionDriverVersion;

import java.util.Map;

/**
 * Standard user and password login that also tells the driver to authenticate against the
 * directory.
 */
public class MsActiveDirectoryPasswordAuthentication extends MsStandardAuthentication {

    public MsActiveDirectoryPasswordAuthentication(final ConnectionParameters connectionParameters) {
        super(connectionParameters);
    }

    @Override
    public MsAuthentication getAuthentication() {
        return MsAuthentication.ACTIVE_DIRECTORY_PASSWORD;
    }

    @Override
    public void fillParameters(final Map<String, Object> properties, final ProviderConnectionDriverVersion driverVersion) {
        // Keeps the standard user and password entries and then adds the authentication key.
        super.fillParameters(properties, driverVersion);
        properties.put(CommonParameters.INFO_PARAMETER_AUTHENTICATION.name(),
                MsPlatformAuthentication.ACTIVE_DIRECTORY_PASSWORD.getCode());
    }
}
