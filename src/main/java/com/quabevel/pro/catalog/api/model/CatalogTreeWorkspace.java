/*
 * Fixed set of four workspace kinds for the catalog tree.
 */
package com.quabevel.pro.catalog.api.model;

public enum CatalogTreeWorkspace {
	PERSONAL,
	SHARED,
	PROJECT_HUB,
	LEGACY
}
