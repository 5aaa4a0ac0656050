/*
 * Builds external file system options from a platform string and a property map.
 * FileSystemType.from resolves the platform, and the properties pass through
 * MapUtils.castValuesToString before construction.
 */
package com.quabevel.pro.objectstore.connectioninfo.core.mapper;

import com.quabevel.pro.common.utils.MapUtils;
import com.quabevel.pro.externalfs.api.ExternalFSOptionsRepresentation;
import com.quabevel.pro.externalfs.api.FileSystemType;

import java.util.Map;

import org.mapstruct.Mapper;

@Mapper(componentModel = "jakarta")
public interface ExternalFileSystemMapper {

    default ExternalFSOptionsRepresentation map(String platform, Map<String, Object> properties) {
        return new ExternalFSOptionsRepresentation(FileSystemType.from(platform), MapUtils.castValuesToString(properties));
    }
}
