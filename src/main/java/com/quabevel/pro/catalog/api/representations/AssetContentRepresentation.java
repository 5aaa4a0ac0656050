/*
 * Immutable holder of an id, a revision number and string data.
 */
package com.quabevel.pro.catalog.api.representations;

public record AssetContentRepresentation(
		String id,
		long revisionId,
		String data
) {
}
