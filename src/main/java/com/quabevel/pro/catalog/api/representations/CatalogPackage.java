/*
 * Immutable record grouping SQL entity representations under a package id and name.
 */
package com.quabevel.pro.catalog.api.representations;

import java.util.List;

public record CatalogPackage(
		String id,
		String name,
		List<SqlEntityRepresentation> assets
) {
}
