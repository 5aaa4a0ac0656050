/*
 * Reads the optional nested "iceberg" object from a publication's relation properties and turns it
 * into a typed record of table location, file format, partitioning columns and sort columns.
 * Validation runs the same parse and throws the result away, so a publication passes validation
 * exactly when this parse completes without throwing.
 */
package platform.trino.sqlscript;

import com.quabevel.pro.platform.commonapi.aginityscript.RelationProperties;

import java.util.List;

import javax.annotation.Nullable;

public final class TrinoPublicationPropertiesSupport {
    private static final String ICEBERG_PROP = "iceberg";
    private static final String ICEBERG_FORMAT_PROP = "format";
    private static final String PARTITIONING_PROP = "partitioning";
    private static final String SORTED_BY_PROP = "sorted_by";
    private static final String LOCATION_PROP = "location";

    private TrinoPublicationPropertiesSupport() {

    }

    public static void validatePublication(RelationProperties properties) {
        // The parsed value is discarded on purpose: only exceptions raised by the property
        // accessors matter, and an absent "iceberg" object passes.
        icebergProperties(properties);
    }

    @Nullable
    public static IcebergProperties icebergProperties(RelationProperties properties) {
        // A missing "iceberg" key yields null rather than an all-null record, so callers must
        // treat null and "nothing set" as separate cases.
        final RelationProperties icebergProps = properties.getObject(ICEBERG_PROP);
        if (icebergProps == null) {
            return null;
        }
        return new IcebergProperties(
                location(icebergProps),
                icebergFormat(icebergProps),
                partitioning(icebergProps),
                sortedBy(icebergProps)
        );
    }

    @Nullable
    private static String location(RelationProperties properties) {
        return properties.getString(LOCATION_PROP);
    }

    @Nullable
    private static IcebergFormat icebergFormat(RelationProperties properties) {
        // The value is resolved against the three IcebergFormat constants; absence of the key
        // leaves the format null.
        return properties.getEnumByUserInput(ICEBERG_FORMAT_PROP, "format",
                IcebergFormat.values());
    }

    @Nullable
    private static List<String> partitioning(RelationProperties properties) {
        return properties.getListOfStrings(PARTITIONING_PROP);
    }

    @Nullable
    private static List<String> sortedBy(RelationProperties properties) {
        return properties.getListOfStrings(SORTED_BY_PROP);
    }


    public record IcebergProperties(
            @Nullable String location,
            @Nullable IcebergFormat format,
            @Nullable List<String> partitioning,
            @Nullable List<String> sortedBy
    ) {

        /**
         * Checks only for null, so an empty partitioning or sorted_by list still counts as set; an
         * "iceberg" object of {} gives a record whose isAnySet is false.
         */
        public boolean isAnySet() {
            return location != null
                    || format != null
                    || partitioning != null
                    || sortedBy != null;
        }
    }

    public enum IcebergFormat {
        PARQUET, ORC, AVRO
    }

}
