/*
 * Appends SQL to a builder only when a condition holds, and otherwise appends an alternative text
 * if that text is not blank. The public overloads turn either a lookup in a set of supported
 * features or a version comparison into that condition, and those without an alternative pass null
 * for it.
 */
package com.quabevel.amp.platformplugin.util;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.model.Version;

import java.util.Set;
import java.util.function.BooleanSupplier;

public final class MetadataReaderSqlUtils
{
    private MetadataReaderSqlUtils()
    {
    }

    public static <E extends Enum> void ifSupported(String sql, E feature, Set<E> supportedFeatures, StringBuilder sb)
    {
        ifSupported(sql, null, feature, supportedFeatures, sb);
    }

    public static <E extends Enum> void ifSupported(String sql, String alternativeSql, E feature, Set<E> supportedFeatures, StringBuilder sb)
    {
        ifSupported(sql, alternativeSql, () -> supportedFeatures.contains(feature), sb);
    }

    public static void ifSupported(String sql, Version version, Version startingWith, StringBuilder sb)
    {
        ifSupported(sql, null, version, startingWith, sb);
    }

    public static void ifSupported(String sql, String alternativeSql, Version version, Version startingWith, StringBuilder sb)
    {
        // The boundary version counts as supported: when version equals startingWith, compareTo
        // returns 0 and sql is appended.
        ifSupported(sql, alternativeSql, () -> version.compareTo(startingWith) >= 0, sb);
    }

    private static void ifSupported(String sql, String alternativeSql, BooleanSupplier condition, StringBuilder sb)
    {
        if (condition.getAsBoolean())
        {
            sb.append(sql);
        }
        else if (!CommonStringUtils.isBlank(alternativeSql))
        {
            sb.append(alternativeSql);
        }
    }

}
