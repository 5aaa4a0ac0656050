package com.quabevel.pro.platform.commonapi.dataimport.bulkload.copy;

import com.quabevel.pro.externalfs.api.Compression;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * The file written to the external file system for a bulk load to copy from: its path there, how
 * it is compressed and the date and date-time formats its values are written in (either may be
 * null or blank, leaving the platform's default).
 */
@Getter
@RequiredArgsConstructor
public class TemporaryFile {
    private final String path;
    private final Compression compression;
    private final String dateFormat;
    private final String dateTimeFormat;
}
