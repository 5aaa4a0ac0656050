/*
 * Immutable record of an import package file's id, type, names and path.
 */
package com.quabevel.pro.catalog.api.representations;

public record CatalogImportPackageFileRepresentation(
		String id,
		String type,
		String name,
		String rName,
		String path
) {
}
