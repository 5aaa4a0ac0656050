/*
 * Turns one metadata result row into the application properties of an Oracle object, or returns
 * null when the row's APPLICATION flag does not read as true. The created and modified application
 * names are parsed with the supplied quoter, versions are kept as plain strings, and the SHARING
 * text is mapped to the sharing enum. The name and version columns are read only if present, so
 * rows from queries built without the application-info columns still give a result with null names
 * and versions.
 */
package com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.multitenant.application;

import com.quabevel.pro.common.Messages;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.oracle.core.model.multitenant.application.object.OracleApplicationObjectSharing;
import com.quabevel.pro.platform.oracle.core.model.multitenant.application.object.OracleObjectApplicationProperties;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.util.OracleMetadataReaderUtil;

@SuppressWarnings({"java:S103", "java:S1192"})
public final class OracleObjectApplicationPropertiesReader {

    // Exact SHARING values matched in readSharing; the match is case-sensitive, so any other
    // spelling reaches the error branch.
    private static final String SHARING_DATA_LINK = "DATA LINK";
    private static final String SHARING_METADATA_LINK = "METADATA LINK";
    private static final String SHARING_EXTENDED_DATA_LINK = "EXTENDED DATA LINK";

    private OracleObjectApplicationPropertiesReader() {
    }

    public static OracleObjectApplicationProperties readObjectApplicationProperties(
            ProviderResultSet.ProviderResultRow row, SqlQuoter sqlQuoter) {
        if (OracleMetadataReaderUtil.readOracleBooleanOrElse(row, "APPLICATION", false)) {
            DbObjectName createdApp = DbObjectNameUtil.readDbObjectName(
                    row.readIfColumnPresentOrElse("CREATED_APP", null), sqlQuoter);

            String createdVersion = null;
            DbObjectName modifiedApp = null;
            String modifiedVersion = null;
            // Reading is chained: CREATED_VERSION and the modified pair are read only once a
            // created application name exists, so without one all four trailing fields stay null.
            if (createdApp != null) {
                createdVersion = row.readIfColumnPresentOrElse("CREATED_VERSION", null);
                modifiedApp = DbObjectNameUtil.readDbObjectName(
                        row.readIfColumnPresentOrElse("MODIFIED_APP", null), sqlQuoter);
                // MODIFIED_VERSION is likewise read only when MODIFIED_APP produced a name.
                if (modifiedApp != null) {
                    modifiedVersion = row.readIfColumnPresentOrElse("MODIFIED_VERSION", null);
                }
            }

            return new OracleObjectApplicationProperties(
                    readSharing(row),
                    createdApp,
                    createdVersion,
                    modifiedApp,
                    modifiedVersion
            );
        }
        return null;
    }

    private static OracleApplicationObjectSharing readSharing(ProviderResultSet.ProviderResultRow row) {
        String value = (String) row.getByName("SHARING");
        // A blank or absent sharing value gives null rather than NONE.
        if (CommonStringUtils.isBlank(value)) {
            return null;
        } else {
            // Example: "METADATA LINK" maps to METADATA_LINK, while non-blank text such as
            // lower-case "none" throws a QuabevelRuntimeException naming the value.
            return switch (value) {
                case "NONE" -> OracleApplicationObjectSharing.NONE;
                case SHARING_DATA_LINK -> OracleApplicationObjectSharing.DATA_LINK;
                case SHARING_METADATA_LINK -> OracleApplicationObjectSharing.METADATA_LINK;
                case SHARING_EXTENDED_DATA_LINK -> OracleApplicationObjectSharing.EXTENDED_DATA_LINK;
                default -> throw new QuabevelRuntimeException(Messages.getUnknownEnumIdMessage(value, "Sharing type"));
            };
        }
    }
}
