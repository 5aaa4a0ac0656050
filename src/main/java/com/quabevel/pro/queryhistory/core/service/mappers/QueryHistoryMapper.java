/*
 * Converts between the History entity and API representations in both directions. MapStruct
 * generates the abstract methods, and the default methods supply list wrapping and block-type
 * translation. Execution logs are flattened from the nested executionLog.
 */
package com.quabevel.pro.queryhistory.core.service.mappers;

import com.quabevel.pro.queryhistory.api.representation.QueryExecutionLogRepresentation;
import com.quabevel.pro.queryhistory.api.representation.QueryHistoryRepresentation;
import com.quabevel.pro.queryhistory.api.representation.QueryHistoryResponseRepresentation;
import com.quabevel.pro.queryhistory.core.model.History;
import com.quabevel.script.api.BlockResultType;

import java.util.Collection;
import java.util.stream.Collectors;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;

@Mapper(componentModel = "jakarta")
public interface QueryHistoryMapper {

    QueryHistoryRepresentation toDto(History queryHistory);

    /**
     * Lifts statements and testResults out of the nested executionLog to the top level beside
     * duration. The service filters out null execution logs before calling this.
     */
    @Mappings({
            @Mapping(target = "duration", source = "duration"),
            @Mapping(target = "statements", source = "executionLog.statements"),
            @Mapping(target = "testResults", source = "executionLog.testResults")
    })
    QueryExecutionLogRepresentation toQueryExecutionLog(History queryHistory);

    /**
     * Maps a collection of history entities to the service response.
     *
     * @param inputs list of entities to map
     * @return representation of received database query results
     */
    default QueryHistoryResponseRepresentation toResponse(final Collection<History> inputs) {
        return new QueryHistoryResponseRepresentation(inputs.stream().map(this::toDto).collect(Collectors.toList()));
    }

    History fromDto(final QueryHistoryRepresentation queryHistoryRepresentation);

    /**
     * Collapses FILE and FILE_LEGACY into a single FILE result. As a switch expression with no
     * default, it stops compiling if a constant is added to BlockOutputType, and a null argument
     * throws NullPointerException.
     */
    default BlockResultType fromBlockOutputType(final History.Block.BlockOutputType blockOutputType) {
        return switch (blockOutputType) {
            case DEFAULT -> BlockResultType.DEFAULT;
            case FILE, FILE_LEGACY -> BlockResultType.FILE;
            case TEST -> BlockResultType.TEST;
        };
    }
}
