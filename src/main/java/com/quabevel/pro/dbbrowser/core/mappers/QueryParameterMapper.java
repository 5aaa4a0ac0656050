/*
 * Converts query parameters between API representations, SQL lexer parameters and service
 * parameters, and reduces representations to a name-to-value map.
 */
package com.quabevel.pro.dbbrowser.core.mappers;

import com.quabevel.lexer.api.sql.SqlParameter;
import com.quabevel.pro.dbbrowser.api.representations.result.scripts.QueryParameterRepresentation;
import com.quabevel.pro.dbbrowser.core.service.Parameter;

import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.mapstruct.Mapper;

@Mapper(componentModel = "jakarta")
public interface QueryParameterMapper {
    Collection<SqlParameter> toModel(Collection<QueryParameterRepresentation> parameters);

    SqlParameter toModel(QueryParameterRepresentation parameter);

    Collection<QueryParameterRepresentation> toDto(Collection<Parameter> parameters);

    QueryParameterRepresentation toDto(Parameter parameter);

    /**
     * Parameters without a value are filtered out first, because the map merge used by the
     * collector rejects null values. Names compare case-insensitively, and on a duplicate name the
     * later value wins while the first key spelling stays: "Id"=1 then "ID"=2 gives Id=2. Names
     * must be non-null, since the case-insensitive comparator cannot compare null.
     */
    default Map<String, Object> toValues(Collection<QueryParameterRepresentation> parameters) {
        return parameters.stream()
                .filter(p -> p.getValue() != null)
                .collect(Collectors.toMap(
                        QueryParameterRepresentation::getName,
                        QueryParameterRepresentation::getValue, (l, r) -> r,
                        () -> new TreeMap<>(String.CASE_INSENSITIVE_ORDER)));
    }
}
