/*
 * Immutable record pairing one provider result row with the set of metadata features supported, so
 * both travel together as one value.
 */
package com.quabevel.pro.postgres.base.old.model.info.reader;

import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.postgres.base.core.model.server.feature.PostgresPlatformMetadataFeature;

import java.util.Set;

public record RowAndSupportedFeatures(ProviderResultSet.ProviderResultRow row,
                                      Set<PostgresPlatformMetadataFeature> supportedFeatures) {
}
