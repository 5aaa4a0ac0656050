/*
 * Maps stored QueryDatabase entries to the database list response. Target properties with no
 * source are ignored rather than reported at build time.
 */
package com.quabevel.pro.queryhistory.core.service.mappers;

import com.quabevel.pro.queryhistory.api.representation.QueryDatabaseResponseRepresentation;
import com.quabevel.pro.queryhistory.core.model.QueryDatabase;

import java.util.Collection;
import java.util.stream.Collectors;

import org.mapstruct.Mapper;
import org.mapstruct.ReportingPolicy;

@Mapper(componentModel = "jakarta", unmappedTargetPolicy = ReportingPolicy.IGNORE)
public interface QueryDatabaseMapper {

    QueryDatabaseResponseRepresentation.QueryDatabaseRepresentation toDto(QueryDatabase queryDatabase);

    /**
     * Wraps the mapped entries in one response in input order. A null collection throws
     * NullPointerException, and null elements become null entries.
     */
    default QueryDatabaseResponseRepresentation toResponse(final Collection<QueryDatabase> entities) {
        return new QueryDatabaseResponseRepresentation(entities.stream().map(this::toDto).collect(Collectors.toList()));
    }
}
