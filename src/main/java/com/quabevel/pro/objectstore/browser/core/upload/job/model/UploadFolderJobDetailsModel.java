/*
 * Lombok @Data job details for a folder upload, combining folder, object-store and per-file
 * settings with the platform and external file-system options. Every field is declared non-null
 * except the files iterator.
 */
package com.quabevel.pro.objectstore.browser.core.upload.job.model;

import com.quabevel.pro.externalfs.api.ExternalFSOptionsRepresentation;
import com.quabevel.pro.job.api.JobDetailsModel;
import com.quabevel.pro.objectstore.browser.api.FileInputStreamIterator;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class UploadFolderJobDetailsModel implements JobDetailsModel {
  /**
   * Jackson skips this field, so the iterator is left out of the serialized details. Unlike the
   * other fields it may be null.
   */
  @Nullable
  @JsonIgnore
  private FileInputStreamIterator filesIterator;
  @Nonnull
  private FolderConfigModel folderConfig;
  @Nonnull
  private ObjectStoreConfigModel objectStoreConfig;
  @Nonnull
  private List<FileConfigModel> fileConfigs;
  @Nonnull
  private String platform;
  @Nonnull
  private ExternalFSOptionsRepresentation fsOptions;
}
