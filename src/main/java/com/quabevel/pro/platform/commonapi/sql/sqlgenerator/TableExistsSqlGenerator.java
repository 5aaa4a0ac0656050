/*
 * Produces SQL that checks whether a table exists; the driver version arrives through a Supplier.
 */
package com.quabevel.pro.platform.commonapi.sql.sqlgenerator;

import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionDriverVersion;

import java.util.function.Supplier;

public interface TableExistsSqlGenerator {
  String generateTableExists(Supplier<ProviderConnectionDriverVersion> dbDriverVersion);
}
