/*
 * Adds an Azure SAS token credentials clause, on its own line, to a COPY statement under
 * construction; the file system secret is the token value, between single quotes.
 */
package com.quabevel.pro.platform.iceberg.core.dataimport.bulkload.sqlgenerator;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.fs.ExternalFsCredentialsGenerator;
import com.quabevel.pro.externalfs.core.ExternalFSProperties;

public class IcebergAzureBlobCredentialsGenerator implements ExternalFsCredentialsGenerator {

    private static final String AZURE_SAS_TOKEN = "AZURE_SAS_TOKEN";

    @Override
    public void appendCredentials(final StringBuilder sb, final ExternalFSProperties fsProperties) {
        sb.append("\n")
                .append("CREDENTIALS").append('=').append('(')
                .append(AZURE_SAS_TOKEN).append('=').append('\'').append(fsProperties.secret()).append('\'')
                .append(')');
    }
}
