/*
 * Mutable data holder describing a file reader: its file type, a display label, and a reader
 * definition. The definition is kept as JSON text, and Jackson writes it back out verbatim through
 * JsonRawValue.
 */
package com.quabevel.pro.processor.api.representation;

import com.quabevel.pro.processor.api.FileType;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRawValue;
import com.fasterxml.jackson.databind.JsonNode;

import java.beans.ConstructorProperties;

import javax.annotation.Nonnull;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Present file reader information.
 */
@Data
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"fileType", "label", "readerDefinition"})))
@NoArgsConstructor
public class FileReaderInfoRepresentation {

    @Nonnull
    private FileType fileType;

    @Nonnull
    private String label;

    @Nonnull
    @JsonRawValue
    private String readerDefinition;

    /**
     * Set serialized reader definition.
     *
     * @param readerDefinition reader definition in JSON format
     */
    @JsonProperty("reader_definition")
    public void setReaderDefinition(JsonNode readerDefinition) {
        // On input under the "reader_definition" property, the parsed JSON tree is turned back
        // into its JSON text. A nested object is therefore stored as a string and emitted raw
        // again on output.
        this.readerDefinition = readerDefinition.toString();
    }
}
