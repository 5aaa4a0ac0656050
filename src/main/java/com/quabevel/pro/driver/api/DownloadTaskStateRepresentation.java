/*
 * Reports how a provided driver's download is going, both as overall counters and flags and as a
 * per-file breakdown keyed by string. Lombok generates the accessors and both constructors.
 */
package com.quabevel.pro.driver.api;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.Map;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class DownloadTaskStateRepresentation {
    private String providedDriverId;
    private DownloadStateRepresentation state;

    @Data
    @AllArgsConstructor
    @NoArgsConstructor
    public static class DownloadStateRepresentation {
        private boolean cancelled;
        private boolean failed;
        private boolean finished;
        /**
         * These count the files whose transfer has started and the files whose transfer has
         * finished.
         */
        private long filesStarted;
        private long filesFinished;
        /**
         * Byte counts summed over all files, so 50 transferred of 200 total means 25% done.
         */
        private long totalBytes;
        private long transferredBytes;
        private Map<String, DownloadFileStateRepresentation> files;
    }

    @Data
    @AllArgsConstructor
    @NoArgsConstructor
    public static class DownloadFileStateRepresentation {
        private long totalBytes;
        private long transferredBytes;
        private boolean finished;
        private boolean failed;
    }
}
