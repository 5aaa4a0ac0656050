/*
 * Immutable record for one entry of an import package file, holding its id, type, name, rName and
 * path as strings.
 */
package com.quabevel.pro.importexport.api.representation;

public record ConnectionsImportPackageFileRepresentation(String id,
                                                         String type,
                                                         String name,
                                                         String rName,
                                                         String path
) {
}
