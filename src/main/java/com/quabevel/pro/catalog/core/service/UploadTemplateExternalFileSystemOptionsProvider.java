/*
 * Supplies external file system options for an upload template. It loads the template asset by id.
 * When the template is marked to include sensitive data and has bulk load parameters, it returns
 * the result of BulkLoadParametersSecureDataGuard.restoringSecureData, built from the template's
 * stored file system properties, the caller's override and the secure property names of the
 * override's file system type. In every other case the override is returned as given.
 */
package com.quabevel.pro.catalog.core.service;

import com.quabevel.pro.application.copyunload.api.BulkLoadParametersSecureDataGuard;
import com.quabevel.pro.application.copyunload.api.representations.BulkLoadParametersRepresentation;
import com.quabevel.pro.catalog.api.CatalogApplicationService;
import com.quabevel.pro.catalog.api.representations.UploadTemplateRepresentation;
import com.quabevel.pro.externalfs.api.ExternalFSOptionsRepresentation;
import com.quabevel.pro.externalfs.api.ExternalFileSystemManager;
import com.quabevel.pro.externalfs.api.ExternalFileSystemOptionsProvider;

import jakarta.inject.Inject;

import java.util.Set;

import javax.annotation.Nonnull;

public class UploadTemplateExternalFileSystemOptionsProvider implements ExternalFileSystemOptionsProvider {

  private final CatalogApplicationService service;
  private final ExternalFileSystemManager externalFileSystemManager;

  @Inject
  public UploadTemplateExternalFileSystemOptionsProvider(
      final CatalogApplicationService service,
      final ExternalFileSystemManager externalFileSystemManager) {
    this.service = service;
    this.externalFileSystemManager = externalFileSystemManager;
  }

  @Override
  public ExternalFSOptionsRepresentation provide(
      @Nonnull String templateId, @Nonnull ExternalFSOptionsRepresentation override) {
    // The cast assumes templateId names an upload template; an asset of any other representation
    // type fails here with ClassCastException.
    UploadTemplateRepresentation uploadTemplateRepresentation =
        (UploadTemplateRepresentation) service.getAssetById(templateId);
    BulkLoadParametersRepresentation templateParams = uploadTemplateRepresentation.getTemplate();

    // The null check on templateParams keeps a template that includes sensitive data but has no
    // stored parameters from failing on fileSystemProperties; such a template falls through to
    // returning the override.
    if (uploadTemplateRepresentation.isIncludeSensitiveData() && templateParams !=null ) {
      // Secure property names come from the file system type in the override, not from the
      // template's stored parameters.
      Set<String> secureProperties =
          externalFileSystemManager.fileSystemByType(override.type).getSecureProperties();
      return BulkLoadParametersSecureDataGuard.restoringSecureData(
          templateParams.fileSystemProperties, override, secureProperties);
    } else {
        return override;
    }
  }
}
