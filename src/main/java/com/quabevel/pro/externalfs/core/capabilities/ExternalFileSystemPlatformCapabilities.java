/*
 * Mutable Lombok data bean describing an external file system's browsing capabilities, optional
 * items text, accepted property names and name validation patterns. The last two fields have the
 * same types as AzureBlobProperties' object-name and folder-name pattern constants.
 */
package com.quabevel.pro.externalfs.core.capabilities;

import com.quabevel.pro.externalfs.api.representations.ExternalFileSystemValidationPattern;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.beans.ConstructorProperties;
import java.util.List;
import java.util.Set;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor(access = AccessLevel.PUBLIC, onConstructor = @__(@ConstructorProperties({"browsingCapabilities",
        "items", "possibleProperties", "objectNameValidationPattern", "folderNameValidationPattern"})))
public class ExternalFileSystemPlatformCapabilities {
    private ExternalFileSystemBrowsingCapabilities browsingCapabilities;
    // Jackson leaves this field out of the JSON when it is null.
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String items;
    private Set<String> possibleProperties;
    private String objectNameValidationPattern;

    private List<ExternalFileSystemValidationPattern> folderNameValidationPattern;
}
