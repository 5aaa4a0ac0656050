/*
 * Reads Redshift distribution and sort settings from a relation's property map and checks that
 * they fit together. Each of the four accessors reads one fixed key. validatePublication combines
 * them and throws IllegalArgumentException on the first conflict it finds, checking distribution
 * before sort.
 */
package com.quabevel.pro.platform.redshift.core.aginityscript;

import com.quabevel.pro.platform.commonapi.aginityscript.RelationProperties;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.regular.RedshiftDistStyle;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.regular.RedshiftSortStyle;

import java.util.List;

import javax.annotation.Nullable;

public final class RedshiftPublicationPropertiesSupport {

    private static final String DIST_STYLE_PROP = "dist_style";
    private static final String DIST_KEY_PROP = "dist_key";
    private static final String SORT_STYLE_PROP = "sort_style";
    private static final String SORT_KEY_PROP = "sort_key";

    private RedshiftPublicationPropertiesSupport() {
    }

    /**
     * Checks run in order, so only the first failing rule is reported.
     */
    public static void validatePublication(RelationProperties relationProperties) {
        var distStyle = distStyle(relationProperties);
        var distKey = distKey(relationProperties);

        // A KEY distribution style needs a column; for example, dist_style KEY with no dist_key
        // fails here.
        if (distStyle == RedshiftDistStyle.KEY && distKey == null) {
            throw new IllegalArgumentException("%s is required when %s is set to %s".formatted(DIST_KEY_PROP, DIST_STYLE_PROP, RedshiftDistStyle.KEY));
        }

        // A dist_key is allowed alongside KEY or with no dist_style at all. A dist_key given with
        // any other style fails.
        if (distStyle != null && distStyle != RedshiftDistStyle.KEY && distKey != null) {
            throw new IllegalArgumentException("If %s is declared, %s must be set to %s or not set at all"
                    .formatted(DIST_KEY_PROP, DIST_STYLE_PROP, RedshiftDistStyle.KEY));
        }

        var sortStyle = sortStyle(relationProperties);
        var sortKey = sortKey(relationProperties);

        // An empty sort_key list counts as missing. A sort_key with no sort_style passes, because
        // only the style forces the key.
        if (sortStyle != null && (sortKey == null || sortKey.isEmpty())) {
            throw new IllegalArgumentException("%s is required when %s is set".formatted(SORT_KEY_PROP, SORT_STYLE_PROP));
        }
    }

    /**
     * Returns null when the property is not set, so callers must handle the unset case.
     */
    public static @Nullable RedshiftDistStyle distStyle(RelationProperties properties) {
        return properties.getEnumByUserInput(DIST_STYLE_PROP, DIST_STYLE_PROP, RedshiftDistStyle.values());
    }

    public static @Nullable String distKey(RelationProperties properties) {
        return properties.getString(DIST_KEY_PROP);
    }

    public static @Nullable RedshiftSortStyle sortStyle(RelationProperties properties) {
        return properties.getEnumByUserInput(SORT_STYLE_PROP, SORT_STYLE_PROP, RedshiftSortStyle.values());
    }

    /**
     * Null when absent; the validation above also treats an empty list as absent.
     */
    public static @Nullable List<String> sortKey(RelationProperties properties) {
        return properties.getListOfStrings(SORT_KEY_PROP);
    }
}
