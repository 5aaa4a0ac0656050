/*
 * Appends the file extension to a target path for CSV or Parquet output, based on file type and
 * compression. It leaves the path unchanged when the path already ends in that extension, compared
 * case-insensitively. Compressions a format cannot use raise an ExecutionException.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.file;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.execution.common.api.ExecutionException;
import com.quabevel.pro.execution.common.api.representations.FileCompression;
import com.quabevel.pro.execution.common.api.representations.FileOptions;
import com.quabevel.pro.execution.common.api.representations.FileOptions.FileOptionType;

public final class FileExtensionProvider {
    private static final String DOT = ".";

    private FileExtensionProvider() {
    }

    public static String csvExtension(final String path, final FileOptions fileOptions) {
        return csvExtension(path, fileOptions.getType(), fileOptions.getCompression());
    }

    static String csvExtension(final String path, final FileOptionType fileType, final FileCompression compression) {

        // The compression decides the extension; the file type's own extension is used only for
        // NONE. For example, ZIP turns data into data.zip, and GZIP turns it into data.zip.gz.
        String extension = switch (compression) {
            case NONE -> fileType.ext;
            case ZIP -> "zip";
            case GZIP -> "zip.gz";
            case SNAPPY -> throw new ExecutionException("SNAPPY compression is not supported");
        };

        // Case-insensitive, so DATA.ZIP is returned untouched for ZIP rather than becoming
        // DATA.ZIP.zip. The switch above still runs first, so SNAPPY throws even then.
        if (endsWithIgnoreCase(path, DOT + extension)) {
            return path;
        }

        return path + DOT + extension;
    }

    public static String parquetExtension(final String path, final FileOptions fileOptions) {
        return parquetExtension(path, fileOptions.getType(), fileOptions.getCompression());
    }

    static String parquetExtension(final String path, final FileOptionType fileType, final FileCompression fileCompression) {
        String fileExt = fileType.ext;
        // This returns before the compression is examined, so a path already ending in the type
        // extension gets no compression suffix, whatever the compression.
        if (endsWithIgnoreCase(path, DOT + fileExt)) {
            return path;
        }

        String compressionSuffix = switch (fileCompression) {
            case NONE -> null;
            case ZIP -> throw new ExecutionException("ZIP compression is not supported");
            case GZIP -> "gz";
            case SNAPPY -> "snappy";

        };
        // Avoids doubling the suffix. With GZIP, out.gz yields out.gz plus the type extension
        // instead of out.gz.gz plus the type extension.
        if (compressionSuffix != null && endsWithIgnoreCase(path, DOT + compressionSuffix)) {
            compressionSuffix = null;
        }
        return CommonStringUtils.joinIfNotBlank(DOT, path, compressionSuffix, fileExt);
    }

    private static boolean endsWithIgnoreCase(String value, String suffix) {
        final int suffixLength = suffix.length();
        // String.regionMatches returns false for a negative offset, so a suffix longer than the
        // value yields false instead of throwing.
        return value.regionMatches(true, value.length() - suffixLength, suffix, 0, suffixLength);
    }
}
