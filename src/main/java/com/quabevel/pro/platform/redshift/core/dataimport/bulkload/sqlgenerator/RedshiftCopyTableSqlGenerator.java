/*
 * Writes a Redshift COPY statement that loads a temporary file from external storage into the
 * target table. generateCopy appends clauses one per line in a fixed order: target path, source
 * location, file format, quoting, error limit, null marker, credentials, compression and date/time
 * formats. Only compression and the two formats vary with the file's settings; the other options
 * are fixed.
 */
package com.quabevel.pro.platform.redshift.core.dataimport.bulkload.sqlgenerator;

import com.quabevel.pro.externalfs.api.Compression;
import com.quabevel.pro.externalfs.core.ExternalFSProperties;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.sql.sqlgenerator.AbstractCopyTableSqlGenerator;
import com.quabevel.pro.platform.commonapi.dataimport.bulkload.copy.TemporaryFile;
import com.quabevel.pro.platform.redshift.core.sql.RedshiftSqlPathAndOverridesGenerator;
import com.quabevel.pro.platform.redshift.core.sql.sqlgenerator.fs.RedshiftS3CredentialsGenerator;

public class RedshiftCopyTableSqlGenerator extends AbstractCopyTableSqlGenerator {
    private static final String MAXERROR = "MAXERROR";
    private static final String DATEFORMAT = "DATEFORMAT";
    private static final String TIMEFORMAT = "TIMEFORMAT";
    private static final String QUOTE_AS = "QUOTE AS";
    private static final String NULL_AS = "NULL AS";
    private static final String DEFAULT_QUOTATION = "\"";
    /**
     * MAXERROR 0 makes Redshift abort the load on the first rejected row.
     */
    private static final int MAX_ERROR_COUNT = 0;

    public RedshiftCopyTableSqlGenerator(final DbObjectFqn tableFqn) {
        super(tableFqn);
    }

    public String generateCopy(
            final ExternalFSProperties fileSystemProperties, final TemporaryFile temporaryFile) {
        final RedshiftS3CredentialsGenerator s3CredentialsGenerator =
                new RedshiftS3CredentialsGenerator();

        // COPY, the table and FROM must lead, as the COPY syntax requires; the later calls append
        // option clauses.
        StringBuilder sb = new StringBuilder();
        appendCopy(sb);
        appendSqlPath(sb);
        // The temporary file's path is resolved to a full location by the file system properties.
        appendFrom(sb, fileSystemProperties.absolutePath(temporaryFile.getPath()));
        appendDefaultFileFormat(sb);
        appendQuotation(sb);
        appendImportSettings(sb);
        appendNullDefinition(sb);
        // Credential text comes from RedshiftS3CredentialsGenerator, using the same file system
        // properties as the source location.
        s3CredentialsGenerator.appendCredentials(sb, fileSystemProperties);
        appendCompression(sb, temporaryFile);
        appendDateTimeFormats(sb, temporaryFile);
        return sb.toString();
    }

    @Override
    protected String getSqlPath(final DbObjectFqn tableFqn) {
        return RedshiftSqlPathAndOverridesGenerator.getRedshiftObjectInSchemaSqlPath(tableFqn);
    }

    private static void appendDateTimeFormats(final StringBuilder sb, final TemporaryFile temporaryFile) {
        // Each clause is written only for a non-null, non-blank value. For example, a date format
        // YYYY-MM-DD gives DATEFORMAT 'YYYY-MM-DD', and the date-time format feeds TIMEFORMAT.
        if (temporaryFile.getDateFormat() != null && !temporaryFile.getDateFormat().isBlank()) {
            sb.append("\n").append(DATEFORMAT).append(' ').append('\'').append(temporaryFile.getDateFormat()).append('\'');
        }
        if (temporaryFile.getDateTimeFormat() != null && !temporaryFile.getDateTimeFormat().isBlank()) {
            sb.append("\n").append(TIMEFORMAT).append(' ').append('\'').append(temporaryFile.getDateTimeFormat()).append('\'');
        }
    }

    private static void appendCompression(StringBuilder sb, final TemporaryFile temporaryFile) {
        final Compression compression = temporaryFile.getCompression();
        // Nothing is appended for NONE; any other value is written by its string form as the
        // option keyword.
        if (compression != Compression.NONE) {
            sb.append("\n").append(compression);
        }
    }

    private static void appendImportSettings(StringBuilder sb) {
        // Produces the line MAXERROR 0.
        sb.append("\n").append(MAXERROR).append(' ').append(MAX_ERROR_COUNT);
    }

    private static void appendQuotation(StringBuilder sb) {
        // Produces QUOTE AS with a double quote wrapped in single quotes.
        sb.append("\n")
                .append(QUOTE_AS)
                .append(' ')
                .append('\'')
                .append(DEFAULT_QUOTATION)
                .append('\'');
    }

    private static void appendNullDefinition(StringBuilder sb) {
        // Java escaping makes the SQL literal two backslash characters followed by 000.
        sb.append("\n").append(NULL_AS).append(' ').append('\'').append("\\\\000").append('\'');
    }
}
