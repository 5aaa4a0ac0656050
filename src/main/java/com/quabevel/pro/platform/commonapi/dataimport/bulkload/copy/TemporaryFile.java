package com.quabevel.pro.platform.commonapi.dataimport.bulkload.copy;

import com.quabevel.pro.externalfs.api.Compression;

/**
 * The file written to the external file system for a bulk load to copy from: its path there, how
 * it is compressed and the date and date-time formats its values are written in (either may be
 * null or blank, leaving the platform's default).
 */
public class TemporaryFile {
    private final String path;
    private final Compression compression;
    private final String dateFormat;
    private final String dateTimeFormat;

    public TemporaryFile(final String path, final Compression compression, final String dateFormat,
                         final String dateTimeFormat) {
        this.path = path;
        this.compression = compression;
        this.dateFormat = dateFormat;
        this.dateTimeFormat = dateTimeFormat;
    }

    public String getPath() {
        return path;
    }

    public Compression getCompression() {
        return compression;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public String getDateTimeFormat() {
        return dateTimeFormat;
    }
}
