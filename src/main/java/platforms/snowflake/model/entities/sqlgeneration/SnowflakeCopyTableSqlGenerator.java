/*
 * Builds a COPY statement that loads a temporary file from an external file system into a table as
 * CSV, with the FORCE option set. generateCopy first picks a credentials writer from the
 * file-system type. It then appends each clause to one StringBuilder in statement order, using
 * inherited helpers for the leading keyword, the table path and the source. The file format group
 * takes the date formats and compression from the temporary file and fixed settings for enclosure,
 * empty fields and NULL_IF.
 */
package platforms.snowflake.model.entities.sqlgeneration;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.fs.ExternalFsCredentialsGenerator;
import com.quabevel.amp.platformplugin.sqlgenerator.AbstractCopyTableSqlGenerator;
import com.quabevel.pro.externalfs.api.Compression;
import com.quabevel.pro.externalfs.core.ExternalFSProperties;
import com.quabevel.pro.platform.commonapi.dataimport.bulkload.copy.TemporaryFile;

import platforms.snowflake.model.entities.sqlgeneration.fs.SnowflakeAzureBlobCredentialsGenerator;
import platforms.snowflake.model.entities.sqlgeneration.fs.SnowflakeS3CredentialsGenerator;
import platforms.snowflake.model.entities.table.SnowflakeTable;

public class SnowflakeCopyTableSqlGenerator extends AbstractCopyTableSqlGenerator<SnowflakeTable> {
    private static final String PLATFORM_NOT_SUPPORTED_MSG = "Platform '%s' currently ot supported";
    private static final String COMPRESSION_NOT_SUPPORTED_MSG = "Compression '%s' currently ot supported";

    private static final String FILE_FORMAT = "FILE_FORMAT";
    private static final String FORCE = "FORCE";
    private static final String TYPE = "TYPE";
    private static final String DATE_FORMAT = "DATE_FORMAT";
    private static final String TIMESTAMP_FORMAT = "TIMESTAMP_FORMAT";
    private static final String COMPRESSION = "COMPRESSION";
    private static final String FIELD_OPTIONALLY_ENCLOSED_BY = "FIELD_OPTIONALLY_ENCLOSED_BY";
    private static final String FIELD_EMPTY_AS_NULL = "EMPTY_FIELD_AS_NULL";
    private static final String DEFAULT_EMPTY_AS_NULL = "FALSE";
    private static final String FIELD_NULL_IF = "NULL_IF";
    private static final String DEFAULT_ENCLOSING = "\"";

    private static final String GZIP_COMPRESSION_NAME = "GZIP";
    private static final String BZIP2_COMPRESSION_NAME = "BZ2";
    private static final String NONE_COMPRESSION_NAME = "NONE";

    public SnowflakeCopyTableSqlGenerator(final SnowflakeTable table) {
        super(table);
    }

    @Override
    public String generateCopy(final ExternalFSProperties fileSystemProperties, final TemporaryFile temporaryFile) {
        // The writer is resolved before any text is built, so an unsupported file-system type
        // throws IllegalArgumentException without producing a partial statement.
        final ExternalFsCredentialsGenerator credentialsGenerator = createCredentialsGenerator(fileSystemProperties);

        final StringBuilder sb = new StringBuilder();
        //@formatter:off
        appendCopy(sb);
        appendInto(sb);
        appendSqlPath(sb);
        // The file-system properties turn the temporary file's path into an absolute location
        // before it is written as the source.
        appendFrom(sb, fileSystemProperties.absolutePath(temporaryFile.getPath()));
        // Writes into the shared builder, so the credential clause falls between the source
        // location and FILE_FORMAT.
        credentialsGenerator.appendCredentials(sb, fileSystemProperties);
        appendFileFormat(sb, temporaryFile);
        appendForceOption(sb);
        //@formatter:on
        return sb.toString();
    }

    /**
     * Every option ends with a space, so the group closes as "space, then parenthesis". With no
     * date formats and gzip it reads FILE_FORMAT=(TYPE=CSV FIELD_OPTIONALLY_ENCLOSED_BY='"'
     * COMPRESSION=GZIP EMPTY_FIELD_AS_NULL=FALSE NULL_IF='\\000' ).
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

    private static void appendFieldEnclosedBy(final StringBuilder sb) {
        sb.append(FIELD_OPTIONALLY_ENCLOSED_BY).append('=').append('\'').append(DEFAULT_ENCLOSING).append('\'').append(' ');
    }

    private static void appendCompression(final StringBuilder sb, final Compression compression) {
        sb.append(COMPRESSION).append('=').append(mapToPlatformCompressionName(compression)).append(' ');
    }

    private static void appendFieldNullIf(final StringBuilder sb) {
        // The Java literal puts two backslashes followed by 000 between the single quotes.
        sb.append(FIELD_NULL_IF).append('=').append('\'').append("\\\\000").append('\'').append(' ');
    }

    private static void appendFieldEmptyAsNull(final StringBuilder sb) {
        sb.append(FIELD_EMPTY_AS_NULL).append('=').append(DEFAULT_EMPTY_AS_NULL).append(' ');
    }

    /**
     * The newline after INTO makes whatever appendSqlPath writes start on the next line.
     */
    private static void appendInto(final StringBuilder sb) {
        sb.append("INTO").append("\n");
    }

    private static void appendType(final StringBuilder sb) {
        sb.append(TYPE).append('=').append("CSV").append(' ');
    }

    private static void appendDateTimeFormats(final StringBuilder sb, final TemporaryFile temporaryFile) {
        // Each format is written only when it is non-null and not blank, and it is inserted
        // between single quotes exactly as given.
        if (temporaryFile.getDateFormat() != null && !temporaryFile.getDateFormat().isBlank()) {
            sb.append(DATE_FORMAT).append('=').append('\'').append(temporaryFile.getDateFormat()).append('\'').append(' ');
        }
        if (temporaryFile.getDateTimeFormat() != null && !temporaryFile.getDateTimeFormat().isBlank()) {
            sb.append(TIMESTAMP_FORMAT).append('=').append('\'').append(temporaryFile.getDateTimeFormat()).append('\'').append(' ');
        }
    }

    private static ExternalFsCredentialsGenerator createCredentialsGenerator(final ExternalFSProperties fileSystemProperties) {
        return switch (fileSystemProperties.fileSystemType()) {
            case S3:
                yield new SnowflakeS3CredentialsGenerator();
            case AZURE_BLOB:
                yield new SnowflakeAzureBlobCredentialsGenerator();
            default:
                throw new IllegalArgumentException(String.format(PLATFORM_NOT_SUPPORTED_MSG, fileSystemProperties.fileSystemType()));
        };
    }

    /**
     * GZIP stays GZIP, BZIP2 becomes BZ2 and NONE stays NONE. Any other constant throws
     * IllegalArgumentException.
     */
    private static String mapToPlatformCompressionName(final Compression compression) {
        return switch (compression) {
            case GZIP:
                yield GZIP_COMPRESSION_NAME;
            case BZIP2:
                yield BZIP2_COMPRESSION_NAME;
            case NONE:
                yield NONE_COMPRESSION_NAME;
            default:
                throw new IllegalArgumentException(String.format(COMPRESSION_NOT_SUPPORTED_MSG, compression));
        };
    }

    /**
     * Written last, on its own line and with no trailing separator, so it ends the statement.
     */
    private static void appendForceOption(final StringBuilder sb) {
        sb.append("\n").append(FORCE).append('=').append("TRUE");
    }


}
