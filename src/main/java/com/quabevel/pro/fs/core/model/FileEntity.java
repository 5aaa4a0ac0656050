package com.quabevel.pro.fs.core.model;

import com.quabevel.pro.fs.api.FileContentSource;

import java.time.Instant;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Row of file_entity; content is set only for BYTES files read with their content.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class FileEntity {
  private String id;
  private String type;
  private String name;
  private FileContentSource source;
  private byte[] content;
  private String path;
  private Instant createdAt;
}
