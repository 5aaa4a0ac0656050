/*
 * Platform event handler for generic connections that counts a change of driver id as a parameter
 * change, on top of the base class's comparison. The check is static, so GenericConnectionService
 * applies the same rule when deciding whether cached connection info can be reused.
 */
package com.quabevel.pro.generic;

import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionService;
import com.quabevel.pro.platform.commonapi.event.BasePlatformEventHandler;

import java.util.Objects;

public class GenericPlatformEventHandler extends BasePlatformEventHandler {
    public GenericPlatformEventHandler(final ConnectionService connectionService) {
        super(connectionService);
    }

    @Override
    protected boolean parametersChanged(
      final ConnectionParameters oldParameters,
      final ConnectionParameters newParameters
    ) {
        return calculateParametersOrDriverChanged(oldParameters, newParameters);
    }

    public static boolean calculateParametersOrDriverChanged(
      final ConnectionParameters oldParameters,
      final ConnectionParameters newParameters
    ) {
        // Either test alone reports a change; driver ids are compared null-safely.
        return BasePlatformEventHandler.calculateParametersChanged(oldParameters, newParameters)
          || !Objects.equals(oldParameters.getDriverId(), newParameters.getDriverId());
    }
}
