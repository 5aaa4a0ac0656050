/*
 * Declares the MapStruct conversions from History to its index model and from that model to the
 * API representation; componentModel jakarta makes the implementation injectable.
 */
package com.quabevel.pro.queryhistory.core.service.mappers;

import com.quabevel.pro.queryhistory.api.representation.QueryHistoryIndexableRepresentation;
import com.quabevel.pro.queryhistory.core.model.History;
import com.quabevel.pro.queryhistory.core.model.HistoryIndexable;

import org.mapstruct.Mapper;

@Mapper(componentModel = "jakarta")
public interface HistoryIndexableMapper {

    HistoryIndexable toIndexModel(History history);
    QueryHistoryIndexableRepresentation toIndexDto(HistoryIndexable historyIndex);
}
