/*
 * Appends pieces of MS table DDL to a caller's StringBuilder: DATA_COMPRESSION options, a
 * FILESTREAM_ON clause, and the ON clause that places a table on a partition scheme or filegroup.
 * Each piece starts on a new line. A missing input adds nothing, so callers can call these in
 * order without checking first.
 */
package com.quabevel.pro.ms.base.sqlscript;

import com.quabevel.pro.ms.base.model.entities.CompressionType;
import com.google.common.collect.Multimap;

import java.util.List;
import java.util.stream.Collectors;

public final class MsDdlUtils {

    private static final String DEFAULT_FILE_GROUP = "PRIMARY";
    private static final String PARTITIONS = "PARTITIONS";

    private MsDdlUtils() {
    }

    public static void appendCompressedPartitions(StringBuilder sb,
                                                  Multimap<CompressionType, Integer> compressions,
                                                  boolean appendPartitions) {
        // Sorting uses CompressionType's natural order, so the output is stable whatever order the
        // multimap gives. An empty multimap adds nothing.
        List<CompressionType> sortedCompressionTypes = compressions.keySet().stream().sorted().toList();
        for (int i = 0; i < sortedCompressionTypes.size(); i++) {
            // A comma separates entries but does not follow the last one.
            if (i > 0) {
                sb.append(',');
            }
            CompressionType compression = sortedCompressionTypes.get(i);
            sb.append("\n")
                    .append("    ")
                    .append("DATA_COMPRESSION")
                    .append(' ')
                    .append('=')
                    .append(' ')
                    .append(compression.getDdlKeyword());
            // For example, {kA: [1, 2], kB: [3]} with partitions on gives "\n    DATA_COMPRESSION
            // = kA ON PARTITIONS(1, 2),\n    DATA_COMPRESSION = kB ON PARTITIONS(3)". Here kA and
            // kB stand for the two types' DDL keywords, and partition numbers keep the multimap's
            // order.
            if (appendPartitions) {
                sb.append(' ')
                        .append("ON")
                        .append(' ')
                        .append(PARTITIONS)
                        .append('(')
                        .append(compressions.get(compression)
                                .stream()
                                .map(String::valueOf)
                                .collect(Collectors.joining(", ")))
                        .append(')');
            }
        }
    }

    public static void appendFilestreamOn(StringBuilder sb, String fileGroupOrSchemeName) {
        // A null name means no filestream storage, so nothing is written.
        if (fileGroupOrSchemeName == null) {
            return;
        }
        sb.append("\n")
                .append("FILESTREAM_ON")
                .append(' ')
                .append(fileGroupOrSchemeName);
    }

    public static void appendPartitioning(StringBuilder sb, String partitionScheme, String partitionColumnName,
                                          String partitionFilegroup) {
        // A partition scheme is used only when both the scheme and its column are known, for
        // example "\nON ps(col)". Otherwise a filegroup is written, unless it is exactly
        // "PRIMARY", which is the default and is left out. If everything is null, nothing is
        // written.
        if (partitionScheme != null && partitionColumnName != null) {
            sb.append("\n")
                    .append("ON")
                    .append(' ')
                    .append(partitionScheme)
                    .append('(')
                    .append(partitionColumnName)
                    .append(')');
        } else if (partitionFilegroup != null && !partitionFilegroup.equals(DEFAULT_FILE_GROUP)) {
            sb.append("\n")
                    .append("ON")
                    .append(' ')
                    .append(partitionFilegroup);
        }
    }
}
