/*
 * The top-level body of an export file: the list of connection entries, plus the
 * includeSensitiveFields flag that is stored alongside them, with a no-arg constructor for the
 * reader to build into.
 */
package com.quabevel.pro.objectstore.connectioninfo.core.service.importexport;

import com.quabevel.pro.importexport.api.representation.ConnectionsPackage;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class ObjectStoreConnectionsPackage implements ConnectionsPackage<ObjectStoreConnectionInfoPackage> {
  private List<ObjectStoreConnectionInfoPackage> connections;
  private boolean includeSensitiveFields;
}
