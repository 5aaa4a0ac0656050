package com.quabevel.amp.platformplugin.model.info.jdbc;

import com.quabevel.amp.platformplugin.model.info.base.BaseFunctionInfo;

import lombok.Getter;

/**
 * Adds the database and schema of the function on top of the base function info.
 */
@Getter
public class JdbcBaseFunctionInfo extends BaseFunctionInfo {
  private final String database;
  private final String schema;

  public JdbcBaseFunctionInfo(String database, String schema, String name, String unquotedName,
      String description, String functionType, String specificName) {
    super(name, unquotedName, description, functionType, specificName);
    this.database = database;
    this.schema = schema;
  }
}
