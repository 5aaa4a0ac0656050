/*
 * Adds an AWS credentials clause on a new line to a COPY statement under construction. Inside
 * CREDENTIALS=( it sets AWS_KEY_ID to the file system key and AWS_SECRET_KEY to its secret, each
 * single-quoted and separated by one space.
 */
package com.quabevel.pro.platform.iceberg.core.dataimport.bulkload.sqlgenerator;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.fs.ExternalFsCredentialsGenerator;
import com.quabevel.pro.externalfs.core.ExternalFSProperties;

public class IcebergS3CredentialsGenerator implements ExternalFsCredentialsGenerator {

    private static final String AWS_KEY_ID = "AWS_KEY_ID";
    private static final String AWS_SECRET_KEY = "AWS_SECRET_KEY";

    @Override
    public void appendCredentials(final StringBuilder sb, final ExternalFSProperties fsProperties) {
        sb.append("\n")
                .append("CREDENTIALS").append('=').append('(')
                .append(AWS_KEY_ID).append('=').append('\'').append(fsProperties.key()).append('\'')
                .append(' ')
                .append(AWS_SECRET_KEY).append('=').append('\'').append(fsProperties.secret()).append('\'')
                .append(')');
    }
}
