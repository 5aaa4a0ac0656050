/*
 * Describes one external file system type: its label, icons, connection properties, which property
 * names are sensitive or secure, and its capabilities, as a Jackson-mapped Lombok bean.
 */
package com.quabevel.pro.externalfs.api.representations;

import com.quabevel.pro.externalfs.api.FileSystemType;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRawValue;
import com.fasterxml.jackson.databind.JsonNode;

import java.beans.ConstructorProperties;
import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor(onConstructor=@__(@ConstructorProperties({
    "type", "label", "iconSet", "connectionProperties", "sensitiveProperties", "secureProperties",
    "capabilities"
})))
public class ExternalFileSystemRepresentation {
    private FileSystemType type;
    private String label;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private IconSet iconSet;
    // Stored as JSON text and written back unquoted, so the output holds the original structure
    // rather than a string.
    @JsonRawValue
    private String connectionProperties;
    private Set<String> sensitiveProperties;
    private Set<String> secureProperties;
    private ExternalFileSystemPlatformCapabilitiesRepresentation capabilities;

    // Jackson routes the connection_properties key here, accepting any JSON subtree and keeping
    // its serialized text.
    @JsonProperty("connection_properties")
    public void setConnectionProperties(JsonNode connectionProperties) {
        this.connectionProperties = connectionProperties.toString();
    }

}
