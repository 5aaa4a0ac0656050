/*
 * Produces DROP TABLE and DROP TABLE IF EXISTS text for one fixed SQL path by delegating to
 * DropTableSqlBuilder; Lombok generates the constructor that takes the path.
 */
package com.quabevel.pro.platform.commonapi.sql.sqlgenerator;

import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.builder.DropTableSqlBuilder;

import javax.annotation.Nonnull;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class BaseDropTableSqlGenerator implements DropTableSqlGenerator {
  @Nonnull protected final String sqlPath;

  @Override
  public String generateDropTable() {
    return DropTableSqlBuilder.generate(sqlPath);
  }

  @Override
  public String generateDropTableIfExists() {
    return DropTableSqlBuilder.generateIfExists(sqlPath);
  }
}
