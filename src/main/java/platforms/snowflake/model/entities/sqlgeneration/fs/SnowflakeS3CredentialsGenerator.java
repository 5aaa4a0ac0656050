/*
 * Writes the S3 credentials clause of a Snowflake statement that refers to external storage, using
 * both the key and the secret of the given properties.
 */
package platforms.snowflake.model.entities.sqlgeneration.fs;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.fs.ExternalFsCredentialsGenerator;
import com.quabevel.pro.externalfs.core.ExternalFSProperties;

public class SnowflakeS3CredentialsGenerator implements ExternalFsCredentialsGenerator {
    private static final String AWS_KEY_ID = "AWS_KEY_ID";
    private static final String AWS_SECRET_KEY = "AWS_SECRET_KEY";

    @Override
    public void appendCredentials(StringBuilder sql, ExternalFSProperties fsProperties) {
        // The key id comes from key() and the secret key from secret(), separated by one space;
        // key k and secret s append a new line, then CREDENTIALS=(AWS_KEY_ID='k'
        // AWS_SECRET_KEY='s').
        sql.append("\n")
                .append("CREDENTIALS").append('=').append('(')
                .append(AWS_KEY_ID).append('=').append('\'').append(fsProperties.key()).append('\'')
                .append(' ')
                .append(AWS_SECRET_KEY).append('=').append('\'').append(fsProperties.secret()).append('\'')
                .append(')')
                ;
    }
}
