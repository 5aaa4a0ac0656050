/*
 * Reads and validates the optional iceberg publication settings from relation properties. An
 * absent iceberg object yields null. When the object is present, location is mandatory, while
 * format, compression and partitioning stay null if unset. Format and compression are matched
 * against the full enum value sets.
 */
package platform.athena.sqlscript;

import com.quabevel.pro.platform.commonapi.aginityscript.RelationProperties;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public final class AthenaPublicationPropertiesSupport {

    private static final String ICEBERG_PROP = "iceberg";
    private static final String LOCATION_PROP = "location";
    private static final String FORMAT_PROP = "format";
    private static final String COMPRESSION_PROP = "compression";
    private static final String PARTITIONING_PROP = "partitioning";

    public record IcebergProperties(
            @Nonnull String location,
            @Nullable IcebergFormat format,
            @Nullable IcebergCompression compression,
            @Nullable List<String> partitioning
    ) {}

    public enum IcebergFormat {
        PARQUET, ORC, AVRO
    }

    public enum IcebergCompression {
        GZIP, LZ4, SNAPPY, ZLIB, ZSTD, NONE
    }

    /**
     * Every enum constant is accepted, so restricting support means narrowing these arrays.
     */
    private static final IcebergFormat[] SUPPORTED_FORMATS = IcebergFormat.values();
    private static final IcebergCompression[] SUPPORTED_COMPRESSIONS = IcebergCompression.values();

    private AthenaPublicationPropertiesSupport() {
    }

    /**
     * Runs the full parse only for its exceptions and discards the result.
     */
    public static void validatePublication(RelationProperties properties) {
        icebergProperties(properties);
    }

    @Nullable
    public static AthenaPublicationPropertiesSupport.IcebergProperties icebergProperties(RelationProperties properties) {
        // Settings are nested under an iceberg object, for example iceberg.location.
        RelationProperties icebergProps = properties.getObject(ICEBERG_PROP);
        if (icebergProps == null) {
            return null;
        }
        String location = location(icebergProps);
        if (location == null) {
            // Thrown before format, compression or partitioning are read.
            throw new IllegalArgumentException("Location property is required for Iceberg table");
        }
        return new AthenaPublicationPropertiesSupport.IcebergProperties(
                location,
                icebergFormat(icebergProps),
                icebergCompression(icebergProps),
                partitioning(icebergProps));
    }

    @Nullable
    private static String location(RelationProperties properties) {
        return properties.getString(LOCATION_PROP);
    }

    @Nullable
    private static AthenaPublicationPropertiesSupport.IcebergFormat icebergFormat(RelationProperties properties) {
        // Matching the user's text against SUPPORTED_FORMATS happens inside
        // RelationProperties.getEnumByUserInput.
        return properties.getEnumByUserInput(FORMAT_PROP, "format", SUPPORTED_FORMATS);
    }

    @Nullable
    private static AthenaPublicationPropertiesSupport.IcebergCompression icebergCompression(RelationProperties properties) {
        return properties.getEnumByUserInput(COMPRESSION_PROP, "compression", SUPPORTED_COMPRESSIONS);
    }

    @Nullable
    private static List<String> partitioning(RelationProperties properties) {
        // Null when no partitioning is given, which makes the create generator omit the
        // partitioning option.
        return properties.getListOfStrings(PARTITIONING_PROP);
    }
}
