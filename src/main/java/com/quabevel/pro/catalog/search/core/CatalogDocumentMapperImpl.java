/*
 * Concrete subclass that MapStruct's Mappers.getMapper finds by its Impl suffix.
 */
package com.quabevel.pro.catalog.search.core;

import jakarta.inject.Named;
import jakarta.inject.Singleton;

@Named
@Singleton
public class CatalogDocumentMapperImpl extends CatalogDocumentMapper {
}
