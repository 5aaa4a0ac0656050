/*
 * Mutable bean describing what a platform can do: browsing limits, listed items, allowed property
 * names and name validation patterns, with Lombok accessors and constructors.
 */
package com.quabevel.pro.externalfs.api.representations;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonRawValue;

import java.beans.ConstructorProperties;
import java.util.List;
import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor(onConstructor=@__(@ConstructorProperties({
        "browsingCapabilities", "items", "possibleProperties", "objectNameValidationPattern", "folderNameValidationPattern"
})))

public class ExternalFileSystemPlatformCapabilitiesRepresentation {
    private ExternalFileSystemBrowsingCapabilitiesRepresentation browsingCapabilities;
    // The string is emitted unquoted, so it must already be valid JSON text; when null the field
    // is omitted from output.
    @JsonRawValue
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String items;
    private Set<String> possibleProperties;
    private String objectNameValidationPattern;
    // Unlike the object pattern above, folder names take a list of patterns.
    private List<ExternalFileSystemValidationPattern> folderNameValidationPattern;
}
