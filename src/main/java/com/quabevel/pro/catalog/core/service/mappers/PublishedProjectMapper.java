/*
 * Declares a MapStruct mapper, exposed as a jakarta.inject component, with overloaded toDto
 * methods that turn a published project and its versions into their API representations.
 */
package com.quabevel.pro.catalog.core.service.mappers;

import com.quabevel.pro.catalog.api.representations.projecthub.PublishedProjectRepresentation;
import com.quabevel.pro.catalog.api.representations.projecthub.PublishedProjectVersionRepresentation;
import com.quabevel.pro.catalog.core.model.projecthub.PublishedProject;
import com.quabevel.pro.catalog.core.model.projecthub.PublishedProjectVersion;

import org.mapstruct.Mapper;

@Mapper(componentModel = "jakarta")
public interface PublishedProjectMapper {

    PublishedProjectRepresentation toDto(PublishedProject publishedProject);

    PublishedProjectVersionRepresentation toDto(PublishedProjectVersion version);
}
