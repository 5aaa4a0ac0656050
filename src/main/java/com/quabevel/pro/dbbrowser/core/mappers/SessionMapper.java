/*
 * Declares the LocalExecutionSession-to-SessionRepresentation conversion as a MapStruct mapper
 * that is exposed as a jakarta-injectable component.
 */
package com.quabevel.pro.dbbrowser.core.mappers;

import com.quabevel.pro.dbbrowser.api.representations.SessionRepresentation;
import com.quabevel.pro.execution.common.api.model.LocalExecutionSession;

import org.mapstruct.Mapper;

@Mapper(componentModel = "jakarta")
public interface SessionMapper {
    SessionRepresentation map(LocalExecutionSession session);
}
