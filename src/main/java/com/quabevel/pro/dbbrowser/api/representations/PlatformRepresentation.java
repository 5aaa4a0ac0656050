/*
 * Describes a database platform: label, icons, connection properties, parameter lists and limits.
 * Connection properties are kept as JSON text and written out verbatim through @JsonRawValue.
 */
package com.quabevel.pro.dbbrowser.api.representations;

import com.quabevel.pro.platform.commonapi.PlatformLimits;
import com.quabevel.pro.platform.commonapi.dbtree.icons.IconSet;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonRawValue;
import com.fasterxml.jackson.annotation.JsonSetter;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;

import lombok.Data;

@Data
public class PlatformRepresentation {
    private String id;
    private String label;
    private IconSet iconSet;
    private String description;
    @JsonRawValue
    private String connectionProperties;
    private List<String> securedParameters;
    private List<String> sensitiveParameters;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    private String rootOverride;

    /**
     * Unlike rootOverride, limits is omitted only when null.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private PlatformLimits limits;

    /**
     * Jackson uses the JsonNode overload below for connection_properties; this one takes text
     * directly.
     */
    public void setConnectionProperties(String connectionProperties) {
        this.connectionProperties = connectionProperties;
    }

    @JsonSetter("connection_properties")
    public void setConnectionProperties(JsonNode connectionProperties) {
        // JsonNode.toString gives the node's JSON text, so an object read here is written back as
        // an object, not a quoted string.
        this.connectionProperties = connectionProperties.toString();
    }
}
