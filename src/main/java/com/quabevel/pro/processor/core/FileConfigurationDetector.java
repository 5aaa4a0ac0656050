package com.quabevel.pro.processor.core;

import com.quabevel.pro.processor.core.input.ByteInputProcessingStatus;

import javax.annotation.Nonnull;

/**
 * Configuration detection logic for different file types.
 */
public interface FileConfigurationDetector {

    /**
     * Detects the configuration for the specific file type. All the configuration values should also have default values and
     * the FileConfiguration is targeted to support most of the detected configuration.
     *
     * @param inputStream The content input stream
     * @param byteLimit   Limit the number of bytes for processing
     * @return Returns the ByteInputProcessingStatus object with the full FileConfiguration object and notifications
     * regarding status of processing
     */
    ByteInputProcessingStatus<FileConfiguration> detectConfiguration(@Nonnull CachedInputStream inputStream, int byteLimit);
}
