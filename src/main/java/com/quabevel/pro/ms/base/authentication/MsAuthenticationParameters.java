package com.quabevel.pro.ms.base.authentication;

import com.quabevel.pro.ms.base.enums.MsAuthentication;
import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionDriverVersion;

import java.util.Map;

/**
 * One login method that knows its tracking kind and writes its own driver properties; the driver
 * version lets a method refuse a driver too old for it.
 */
public interface MsAuthenticationParameters {
    MsAuthentication getAuthentication();

    void fillParameters(Map<String, Object> properties, ProviderConnectionDriverVersion driverVersion);
}
