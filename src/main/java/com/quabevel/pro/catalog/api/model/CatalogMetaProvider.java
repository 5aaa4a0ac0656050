package com.quabevel.pro.catalog.api.model;

/**
 * Provides access to the catalog entity meta information:
 * <ul>
 *     <li>entity class ({@link #getEntityClass()})</li>
 *     <li>entity meta - type/version ({@link #provideMeta()})</li>
 * </ul>
 */
public interface CatalogMetaProvider {

	Class getEntityClass();

	default CatalogEntity provideMeta() {
		//noinspection unchecked
		return (CatalogEntity) getEntityClass().getAnnotation(CatalogEntity.class);
	}
}
