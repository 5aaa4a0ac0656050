/*
 * Transforms an upload template; CatalogAssetInterceptor returns the result in place of the
 * original.
 */
package com.quabevel.pro.catalog.api.filter;

import com.quabevel.pro.catalog.api.representations.UploadTemplateRepresentation;

public interface UploadTemplateRepresentationFilter {

	UploadTemplateRepresentation filter(UploadTemplateRepresentation uploadTemplate);
}
