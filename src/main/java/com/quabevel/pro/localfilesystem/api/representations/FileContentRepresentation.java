package com.quabevel.pro.localfilesystem.api.representations;

import java.beans.ConstructorProperties;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * A text file's content with the encoding it was decoded with.
 */
@Data
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"content", "encoding"})))
public class FileContentRepresentation {
    private String content;
    private String encoding;
}
