package com.quabevel.pro.fs.api;

import java.beans.ConstructorProperties;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * A stored file's description with its whole content.
 */
@Data
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"description", "content"})))
public class FileContentRepresentation {
  private FileDescriptionRepresentation description;
  private byte[] content;
}
