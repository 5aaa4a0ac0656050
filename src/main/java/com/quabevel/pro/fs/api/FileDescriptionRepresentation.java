package com.quabevel.pro.fs.api;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * What is known of a stored file without its content.
 */
@Data
@NoArgsConstructor
public class FileDescriptionRepresentation {
  private String id;
  private String type;
  private FileContentSource source;
  private String name;
  private String path;
}
