/*
 * Exposes the provider of a platform's SQL generators.
 */
package com.quabevel.pro.platform.commonapi;

import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.provider.SqlGeneratorProvider;

public interface PlatformSqlGenerator {
  SqlGeneratorProvider getSqlGeneratorProvider();
}
