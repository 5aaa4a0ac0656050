/*
 * Writes the Azure credentials clause of a Snowflake statement that refers to external storage,
 * taking the SAS token from the secret of the given properties.
 */
package platforms.snowflake.model.entities.sqlgeneration.fs;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.fs.ExternalFsCredentialsGenerator;
import com.quabevel.pro.externalfs.core.ExternalFSProperties;

public class SnowflakeAzureBlobCredentialsGenerator implements ExternalFsCredentialsGenerator {
    private static final String AZURE_SAS_TOKEN = "AZURE_SAS_TOKEN";

    @Override
    public void appendCredentials(StringBuilder sql, ExternalFSProperties fsProperties) {
        // Output starts on a new line, so a secret abc appends
        // CREDENTIALS=(AZURE_SAS_TOKEN='abc'); the secret goes between single quotes as given, and
        // key() is not read.
        sql.append("\n")
                .append("CREDENTIALS").append('=').append('(')
                .append(AZURE_SAS_TOKEN).append('=').append('\'').append(fsProperties.secret()).append('\'')
                .append(')');
    }
}
