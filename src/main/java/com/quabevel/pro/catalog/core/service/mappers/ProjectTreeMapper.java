/*
 * Declares a MapStruct mapper that copies a catalog node into the project tree representation,
 * exposed as a jakarta.inject component.
 */
package com.quabevel.pro.catalog.core.service.mappers;

import com.quabevel.pro.catalog.api.representations.CatalogNodeRepresentation;
import com.quabevel.pro.catalog.api.representations.CatalogProjectTreeRepresentation;

import org.mapstruct.Mapper;

@Mapper(componentModel = "jakarta")
public interface ProjectTreeMapper {
    CatalogProjectTreeRepresentation toRepresentation(CatalogNodeRepresentation node);
}
