/*
 * Builds a COPY statement that loads one temporary CSV file from S3 or Azure Blob storage into an
 * Iceberg table. generateCopy appends the parts in a fixed order: the inherited copy keyword, INTO
 * and the table path, FROM with the file's absolute path, a credentials clause chosen by file
 * system type, a FILE_FORMAT group and finally FORCE=TRUE. The inherited helpers and the static
 * ones here all write into the same StringBuilder, so reordering the calls reorders the SQL.
 */
package com.quabevel.pro.platform.iceberg.core.dataimport.bulkload.sqlgenerator;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.fs.ExternalFsCredentialsGenerator;
import com.quabevel.pro.externalfs.api.Compression;
import com.quabevel.pro.externalfs.core.ExternalFSProperties;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.sql.sqlgenerator.AbstractCopyTableSqlGenerator;
import com.quabevel.pro.platform.commonapi.dataimport.bulkload.copy.TemporaryFile;
import com.quabevel.pro.platform.iceberg.core.model.IcebergDbObjectInSchema;

public class IcebergCopyTableSqlGenerator extends AbstractCopyTableSqlGenerator {

    private static final String FILE_FORMAT = "FILE_FORMAT";
    private static final String FORCE = "FORCE";
    private static final String TYPE = "TYPE";
    private static final String DATE_FORMAT = "DATE_FORMAT";
    private static final String TIMESTAMP_FORMAT = "TIMESTAMP_FORMAT";
    private static final String COMPRESSION = "COMPRESSION";
    private static final String FIELD_OPTIONALLY_ENCLOSED_BY = "FIELD_OPTIONALLY_ENCLOSED_BY";
    private static final String EMPTY_FIELD_AS_NULL = "EMPTY_FIELD_AS_NULL";
    private static final String NULL_IF = "NULL_IF";

    /**
     * A double quote, used as the optional field enclosure and written inside single quotes.
     */
    private static final String DEFAULT_ENCLOSING = "\"";
    private static final String DEFAULT_EMPTY_AS_NULL = "FALSE";

    private static final String GZIP_COMPRESSION_NAME = "GZIP";
    private static final String BZIP2_COMPRESSION_NAME = "BZ2";
    private static final String NONE_COMPRESSION_NAME = "NONE";

    public IcebergCopyTableSqlGenerator(final DbObjectFqn tableFqn) {
        super(tableFqn);
    }

    public String generateCopy(final ExternalFSProperties fileSystemProperties,
                               final TemporaryFile temporaryFile) {
        // Created before anything is appended, so an unsupported file system type throws before
        // any SQL is built.
        final var credentialsGenerator = createCredentialsGenerator(fileSystemProperties);
        final var sb = new StringBuilder();
        appendCopy(sb);
        appendInto(sb);
        appendSqlPath(sb);
        // The file system properties turn the temporary file path into an absolute location before
        // it goes into FROM.
        appendFrom(sb, fileSystemProperties.absolutePath(temporaryFile.getPath()));
        credentialsGenerator.appendCredentials(sb, fileSystemProperties);
        appendFileFormat(sb, temporaryFile);
        appendForceOption(sb);
        return sb.toString();
    }

    @Override
    protected String getSqlPath(final DbObjectFqn tableFqn) {
        return IcebergDbObjectInSchema.getDbObjectFullPath(tableFqn);
    }

    private static void appendInto(final StringBuilder sb) {
        sb.append("INTO").append(' ');
    }

    /**
     * Each option writes its own trailing space, so the options need no separators and the group
     * closes with a space before the closing parenthesis. Example: a GZIP file with only a date
     * format gives TYPE=CSV, DATE_FORMAT, FIELD_OPTIONALLY_ENCLOSED_BY, COMPRESSION=GZIP,
     * EMPTY_FIELD_AS_NULL=FALSE and NULL_IF, in that order.
     */
    private static void appendFileFormat(final StringBuilder sb, final TemporaryFile temporaryFile) {
        sb.append("\n").append(FILE_FORMAT).append('=').append('(');
        appendType(sb);
        appendDateTimeFormats(sb, temporaryFile);
        appendFieldEnclosedBy(sb);
        appendCompression(sb, temporaryFile.getCompression());
        appendFieldEmptyAsNull(sb);
        appendFieldNullIf(sb);
        sb.append(')');
    }

    private static void appendType(final StringBuilder sb) {
        sb.append(TYPE).append('=').append("CSV").append(' ');
    }

    private static void appendDateTimeFormats(final StringBuilder sb, final TemporaryFile temporaryFile) {
        // A null or blank format leaves that option out entirely, and the date and timestamp
        // formats are checked independently.
        if (temporaryFile.getDateFormat() != null && !temporaryFile.getDateFormat().isBlank()) {
            sb.append(DATE_FORMAT).append('=').append('\'')
                    .append(temporaryFile.getDateFormat())
                    .append('\'').append(' ');
        }
        if (temporaryFile.getDateTimeFormat() != null && !temporaryFile.getDateTimeFormat().isBlank()) {
            sb.append(TIMESTAMP_FORMAT).append('=').append('\'')
                    .append(temporaryFile.getDateTimeFormat())
                    .append('\'').append(' ');
        }
    }

    private static void appendFieldEnclosedBy(final StringBuilder sb) {
        sb.append(FIELD_OPTIONALLY_ENCLOSED_BY).append('=').append('\'')
                .append(DEFAULT_ENCLOSING).append('\'').append(' ');
    }

    private static void appendCompression(final StringBuilder sb, final Compression compression) {
        // Uncompressed files get no COMPRESSION option at all rather than COMPRESSION=NONE.
        if (compression != Compression.NONE) {
            sb.append(COMPRESSION).append('=').append(mapToPlatformCompressionName(compression)).append(' ');
        }
    }

    private static void appendFieldEmptyAsNull(final StringBuilder sb) {
        sb.append(EMPTY_FIELD_AS_NULL).append('=').append(DEFAULT_EMPTY_AS_NULL).append(' ');
    }

    private static void appendFieldNullIf(final StringBuilder sb) {
        // Writes a NULL_IF list with a single entry, the literal appended verbatim between single
        // quotes.
        sb.append(NULL_IF).append('=').append('(')
                .append('\'').append("\\\\000").append('\'')
                .append(')').append(' ');
    }

    private static void appendForceOption(final StringBuilder sb) {
        // Written on its own line after the FILE_FORMAT group, and it ends the statement.
        sb.append("\n").append(FORCE).append('=').append("TRUE");
    }

    private static ExternalFsCredentialsGenerator createCredentialsGenerator(final ExternalFSProperties fileSystemProperties) {
        // Only S3 and Azure Blob have credential generators; any other type raises
        // IllegalArgumentException naming that type.
        return switch (fileSystemProperties.fileSystemType()) {
            case S3 -> new IcebergS3CredentialsGenerator();
            case AZURE_BLOB -> new IcebergAzureBlobCredentialsGenerator();
            default -> throw new IllegalArgumentException("File system type '%s' is not supported".formatted(fileSystemProperties.fileSystemType()));
        };
    }

    private static String mapToPlatformCompressionName(final Compression compression) {
        // The switch covers every Compression constant, so adding a constant breaks compilation
        // until it is mapped; BZIP2 is spelled BZ2 in the statement.
        return switch (compression) {
            case GZIP -> GZIP_COMPRESSION_NAME;
            case BZIP2 -> BZIP2_COMPRESSION_NAME;
            case NONE -> NONE_COMPRESSION_NAME;
        };
    }

}
