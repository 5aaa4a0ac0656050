/*
 * Value holder for an external table's settings. Lombok @Data generates getters, setters, equals,
 * hashCode and toString. The all-argument constructor is annotated with ConstructorProperties so
 * bean tools can map property names to its parameters in order.
 */
package com.quabevel.pro.greenplum.model.entities.tables;

import com.quabevel.pro.greenplum.model.entities.enums.ExternalTableFormatType;
import lombok.Data;

import java.beans.ConstructorProperties;
import java.util.Map;

@Data
public class GreenplumExternalTableOptions {
    private String uriLocation;
    private Map<String, String> formattingOptions;
    /**
     * Boxed, so it can hold null. writable is a primitive and cannot.
     */
    private Integer rejectLimit;
    private boolean writable;
    private String segmentLocation;
    private ExternalTableFormatType tableFormat;
    private String location;

    @ConstructorProperties({"uriLocation", "formattingOptions", "rejectLimit", "writable", "segmentLocation",
            "tableFormat", "location"})
    public GreenplumExternalTableOptions(final String uriLocation, final Map<String, String> formattingOptions,
            final Integer rejectLimit, final boolean writable, final String segmentLocation,
            final ExternalTableFormatType tableFormat, final String location) {
        this.uriLocation = uriLocation;
        // The map is stored by reference, so later changes made by the caller show up here.
        this.formattingOptions = formattingOptions;
        this.rejectLimit = rejectLimit;
        this.writable = writable;
        this.segmentLocation = segmentLocation;
        this.tableFormat = tableFormat;
        this.location = location;
    }
}
