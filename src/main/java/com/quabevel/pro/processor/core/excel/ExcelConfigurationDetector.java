/*
 * Decides whether a cached input stream holds an Excel workbook by checking its magic header for
 * OLE2 or OOXML. For a supported workbook it lists the sheet names into a FileConfiguration of
 * type EXCEL under the "sheet" option. The public method wraps that result in a processing status
 * and marks the input as suitable only when a configuration was found. Workbook init or open
 * failures become a status that requests more input instead of an error.
 */
package com.quabevel.pro.processor.core.excel;

import com.quabevel.pro.processor.api.FileType;
import com.quabevel.pro.processor.core.CachedInputStream;
import com.quabevel.pro.processor.core.FileConfiguration;
import com.quabevel.pro.processor.core.FileConfigurationDetector;
import com.quabevel.pro.processor.core.excel.streaming.exceptions.OpenException;
import com.quabevel.pro.processor.core.excel.streaming.exceptions.WorkbookInitException;
import com.quabevel.pro.processor.core.input.ByteInputProcessingStatus;
import com.quabevel.pro.processor.core.input.FullInputRangeEstimator;

import java.io.IOException;
import java.io.InputStream;
import java.util.EnumSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import javax.annotation.Nonnull;

import org.apache.poi.poifs.filesystem.FileMagic;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExcelConfigurationDetector implements FileConfigurationDetector {
    private static final Logger log = LoggerFactory.getLogger(ExcelConfigurationDetector.class);
    /**
     * Only these two container formats are accepted; any other magic makes detection return empty.
     */
    private static final Set<FileMagic> supportedFormats = EnumSet.of(FileMagic.OLE2, FileMagic.OOXML);

    @Override
    public ByteInputProcessingStatus<FileConfiguration> detectConfiguration(@Nonnull final CachedInputStream inputStream,
                                                                            final int linesLimit) {
        try {
            // The linesLimit argument is reported back unchanged as rowsProcessed, because
            // detection reads the whole workbook rather than a number of lines.
            Optional<FileConfiguration> configuration = detectConfiguration(inputStream);

            ByteInputProcessingStatus.ByteInputProcessingStatusBuilder<FileConfiguration> processingResultBuilder = ByteInputProcessingStatus
                    .<FileConfiguration>builder()
                    .rowsProcessed(linesLimit)
                    .needMoreInput(false)
                    .isSuitableProcessor(configuration.isPresent())
                    .inputRangeEstimator(new FullInputRangeEstimator());

            // The payload is set only when a configuration was detected, so an unsuitable input
            // carries no payload.
            configuration.ifPresent(processingResultBuilder::payload);
            return processingResultBuilder.build();
        } catch (WorkbookInitException | OpenException e) {
            // Init and open failures are reported as suitable with zero rows and needMoreInput set
            // to true, rather than being thrown.
            log.error("Workbook initialization exception", e);

            return ByteInputProcessingStatus
                    .<FileConfiguration>builder()
                    .rowsProcessed(0)
                    .inputRangeEstimator(new FullInputRangeEstimator())
                    .needMoreInput(true)
                    .isSuitableProcessor(true)
                    .build();
        }
    }

    private static Optional<FileConfiguration> detectConfiguration(@Nonnull final CachedInputStream inputStream) {

        FileConfiguration.FileConfigurationBuilder fileConfigBuilder = FileConfiguration.builder();
        // The header is read through this wrapper, but the workbook is later read from the
        // original stream.
        InputStream magicIS = FileMagic.prepareToCheckMagic(inputStream);
        try {
            FileMagic possibleFormat = FileMagic.valueOf(magicIS);
            if (!supportedFormats.contains(possibleFormat)) {
                return Optional.empty();
            }

            // Caching is stopped only after the format is known to be supported, just before the
            // full workbook read.
            inputStream.stopCaching();
            List<String> sheets = new ExcelFileReader().getSheetNames(possibleFormat, inputStream);

            FileConfiguration config = fileConfigBuilder
                    .fileType(FileType.EXCEL)
                    .option("sheet", sheets)
                    .build();

            return Optional.of(config);
        } catch (IOException e) {
            // An IOException while reading the magic header is reported as a corrupted file.
            throw ExcelFileReaderException.corruptedFile(e);
        }
    }
}
