/*
 * Holds a list of database connection packages plus a sensitive-fields flag. Lombok generates
 * accessors, equality, a no-argument constructor and a two-argument constructor whose
 * ConstructorProperties names let bean-based deserializers bind constructor arguments by property
 * name.
 */
package com.quabevel.pro.connectioninfo.api.importexport.representations;

import com.quabevel.pro.connectioninfo.core.service.importexport.DatabaseConnectionInfoPackage;
import com.quabevel.pro.importexport.api.representation.ConnectionsPackage;

import java.beans.ConstructorProperties;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Database set of connections for export/import
 */
@Data
@NoArgsConstructor
@AllArgsConstructor(
    onConstructor_ = {@ConstructorProperties({"connections", "includeSensitiveFields"})}
)
public class DatabaseConnectionsPackage implements ConnectionsPackage<DatabaseConnectionInfoPackage> {
  // Must stay the first declared field, because the generated constructor takes fields in
  // declaration order and its ConstructorProperties list names "connections" first.
  private List<DatabaseConnectionInfoPackage> connections;
  private boolean includeSensitiveFields;
}
