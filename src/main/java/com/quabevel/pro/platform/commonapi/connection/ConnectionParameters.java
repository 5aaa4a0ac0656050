/*
 * Contract for named connection settings tied to a driver id. On top of modifiable parameters, it
 * adds advanced parameters, a script, a usage mode and copying.
 */
package com.quabevel.pro.platform.commonapi.connection;

import com.quabevel.pro.common.parameters.ModifiableParameters;

import java.util.LinkedHashMap;

import javax.annotation.Nonnull;

public interface ConnectionParameters extends ModifiableParameters {
    String getName();
    String getDriverId();

    ConnectionParameters copy();
    @Nonnull
    LinkedHashMap<String, Object> getParameters();
    @Nonnull
    LinkedHashMap<String, Object> getAdvancedParameters();

    String getScript();

    ConnectionParameterMode getMode();
}
