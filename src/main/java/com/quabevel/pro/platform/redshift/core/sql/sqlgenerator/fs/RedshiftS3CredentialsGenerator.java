package com.quabevel.pro.platform.redshift.core.sql.sqlgenerator.fs;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.fs.ExternalFsCredentialsGenerator;
import com.quabevel.pro.externalfs.core.ExternalFSProperties;

/**
 * Writes the ACCESS_KEY_ID and SECRET_ACCESS_KEY clauses of a Redshift COPY from S3, with the file
 * system key and secret as quoted literals.
 */
public class RedshiftS3CredentialsGenerator implements ExternalFsCredentialsGenerator {

    private static final String ACCESS_KEY_ID = "ACCESS_KEY_ID";
    private static final String SECRET_ACCESS_KEY = "SECRET_ACCESS_KEY";

    @Override
    public void appendCredentials(final StringBuilder sb, final ExternalFSProperties fsProperties) {
        sb.append("\n").append(ACCESS_KEY_ID).append(' ').append(quote(fsProperties.key()))
                .append("\n").append(SECRET_ACCESS_KEY).append(' ').append(quote(fsProperties.secret()));
    }

    private static String quote(final String value) {
        return "'" + value.replace("'", "''") + "'";
    }
}
