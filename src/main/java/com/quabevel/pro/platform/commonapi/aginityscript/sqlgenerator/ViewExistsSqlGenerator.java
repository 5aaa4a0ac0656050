/*
 * Contract returning statement text that checks whether a view exists. It takes a supplier of the
 * driver version, which an implementation may call as needed.
 */
package com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator;

import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionDriverVersion;

import java.util.function.Supplier;

public interface ViewExistsSqlGenerator {
  String generateViewExists(Supplier<ProviderConnectionDriverVersion> driverVersion);
}
