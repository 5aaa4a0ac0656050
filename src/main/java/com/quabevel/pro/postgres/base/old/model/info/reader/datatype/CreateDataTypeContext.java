/*
 * Immutable bundle of what a reader needs to build one data type from a catalog result row: the
 * row itself, an identifier quoter, the shared header and kind, the normalizer, the unquoted
 * schema and two sets of supported features. The data type source decides, through the reader
 * utility's getContextColumn, which column names are looked up in the row. The two isSupported
 * overloads answer feature checks against the matching set.
 */
package com.quabevel.pro.postgres.base.old.model.info.reader.datatype;

import com.quabevel.amp.platformplugin.model.datatype.NormalizeDataType;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.postgres.base.old.model.enums.PostgresDataTypeFeature;
import com.quabevel.pro.platform.postgres.base.core.model.server.feature.PostgresPlatformMetadataFeature;
import com.quabevel.pro.postgres.base.old.model.info.reader.datatype.enums.DataTypeSource;
import lombok.Getter;
import lombok.RequiredArgsConstructor;

import java.beans.ConstructorProperties;
import java.util.Set;

@Getter
@RequiredArgsConstructor(onConstructor = @__ (@ConstructorProperties(
        {"dataTypeSource", "row", "quoter", "commonProps", "supportedFeatures", "supportedMetadataFeatures",
         "normalizeDataType", "unquotedSchema"})))
public class CreateDataTypeContext {
    // BASE_TYPE makes readers look up bt_-prefixed columns in the row; any other value uses the
    // plain column names.
    private final DataTypeSource dataTypeSource;
    private final ProviderResultSet.ProviderResultRow row;
    private final SqlQuoter quoter;
    private final CommonPostgresDataTypeProps commonProps;
    private final Set<PostgresDataTypeFeature> supportedFeatures;
    private final Set<PostgresPlatformMetadataFeature> supportedMetadataFeatures;
    private final NormalizeDataType normalizeDataType;
    private final String unquotedSchema;

    public boolean isSupported(PostgresDataTypeFeature feature) {
        return supportedFeatures.contains(feature);
    }

    public boolean isSupported(PostgresPlatformMetadataFeature feature) {
        return supportedMetadataFeatures.contains(feature);
    }
}
