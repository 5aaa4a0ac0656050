/*
 * Strips secure properties from an upload template before it is returned. The template's file
 * system type selects a file system from the manager, and that file system's secure property names
 * decide which values the guard filters out.
 */
package com.quabevel.pro.catalog.core.service.filter;

import com.quabevel.pro.application.copyunload.api.BulkLoadParametersSecureDataGuard;
import com.quabevel.pro.application.copyunload.api.representations.BulkLoadParametersRepresentation;
import com.quabevel.pro.catalog.api.filter.UploadTemplateRepresentationFilter;
import com.quabevel.pro.catalog.api.representations.UploadTemplateRepresentation;
import com.quabevel.pro.externalfs.api.ExternalFileSystemManager;

import jakarta.inject.Inject;

import java.util.Set;

/**
 * Upload template representation filter implementation.
 */
public class UploadTemplateRepresentationFilterImpl implements UploadTemplateRepresentationFilter {
  private final ExternalFileSystemManager externalFileSystemManager;

  @Inject
  public UploadTemplateRepresentationFilterImpl(
      final ExternalFileSystemManager externalFileSystemManager) {
    this.externalFileSystemManager = externalFileSystemManager;
  }

  @Override
  public UploadTemplateRepresentation filter(
      UploadTemplateRepresentation uploadTemplateRepresentation) {
    // A representation without a template is returned unchanged.
    BulkLoadParametersRepresentation template = uploadTemplateRepresentation.getTemplate();
    if (template != null) {
      // Determine set of properties that should be filtered out.
      Set<String> secureProperties = externalFileSystemManager
          .fileSystemByType(template.fileSystemProperties.type).getSecureProperties();

      // The set's contains method serves as the predicate, so a property is filtered exactly when
      // its name is in the set.
      BulkLoadParametersRepresentation filteredTemplate =
          BulkLoadParametersSecureDataGuard.filteringSecureData(template, secureProperties::contains);

      // The input object is modified in place and also returned, so callers holding the original
      // see the filtered template.
      uploadTemplateRepresentation.setTemplate(filteredTemplate);
    }
    return uploadTemplateRepresentation;
  }
}
