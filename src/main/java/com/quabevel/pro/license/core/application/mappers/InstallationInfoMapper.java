/*
 * Declares a MapStruct mapper, exposed through jakarta injection, that converts a stored
 * installation record to its API representation.
 */
package com.quabevel.pro.license.core.application.mappers;

import com.quabevel.pro.license.api.representations.InstallationInfoRepresentation;
import com.quabevel.pro.license.core.domain.model.InstallationInfo;

import org.mapstruct.Mapper;

@Mapper(componentModel = "jakarta")
public interface InstallationInfoMapper {
    InstallationInfoRepresentation toDto(InstallationInfo installationInfo);
}
