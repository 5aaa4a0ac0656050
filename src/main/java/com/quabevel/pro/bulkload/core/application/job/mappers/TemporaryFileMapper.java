/*
 * Converts an auxiliary-file configuration representation into a TemporaryFile by passing its
 * path, compression, date format and date-time format to the constructor in that order.
 */
package com.quabevel.pro.bulkload.core.application.job.mappers;

import com.quabevel.pro.application.copyunload.api.representations.AuxiliaryFileConfigurationRepresentation;
import com.quabevel.pro.platform.commonapi.dataimport.bulkload.copy.TemporaryFile;

import org.mapstruct.Mapper;

@Mapper(componentModel = "jakarta")
public interface TemporaryFileMapper {
    default TemporaryFile map(AuxiliaryFileConfigurationRepresentation representation) {
        return new TemporaryFile(representation.path,
                representation.getCompression(),
                representation.dateFormat,
                representation.dateTimeFormat);
    }
}
