package com.quabevel.pro.processor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.quabevel.pro.processor.api.Compression;
import com.quabevel.pro.processor.api.DatePatternDescriptor;
import com.quabevel.pro.processor.api.FileProcessingResult;
import com.quabevel.pro.processor.api.FileProcessorException;
import com.quabevel.pro.processor.api.FileProcessorService;
import com.quabevel.pro.processor.api.FileType;
import com.quabevel.pro.processor.api.representation.ByteInputRangeRepresentation;
import com.quabevel.pro.processor.api.representation.FileConfigurationRepresentation;
import com.quabevel.pro.processor.api.representation.SchemaFieldRepresentation;
import com.quabevel.pro.processor.di.FileProcessorModule;
import com.google.inject.Guice;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * The file processor as FileProcessorModule joins it: a CSV layout detected, a schema inferred.
 */
class FileProcessorModuleTest {
    private final FileProcessorService service =
            Guice.createInjector(new FileProcessorModule()).getInstance(FileProcessorService.class);

    private static ByteArrayInputStream csv(final String text) {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    void detectsPipeSeparatedCsv() {
        FileProcessingResult<FileConfigurationRepresentation> result = service.detectFileConfiguration(
                csv("id|name|amount\n1|alpha|2.5\n2|beta|3.75\n3|gamma|4\n"), 100,
                new ByteInputRangeRepresentation(null, null, 0));
        assertEquals(FileType.CSV, result.getResult().getFileType());
        assertEquals("|", result.getResult().getOptionsAsString().get("delimiter"));
    }

    @Test
    void infersColumnTypesFromCsvWithHeader() {
        FileConfigurationRepresentation config = new FileConfigurationRepresentation(
                FileType.CSV, "data.csv", Compression.NONE, Map.of("header", "true", "delimiter", ","));
        List<SchemaFieldRepresentation> fields = service.inferSchema(
                csv("id,name,day\n1,alpha,2024-01-02\n2,beta,2024-02-03\n"), config,
                DatePatternDescriptor.of(Set.of("yyyy-MM-dd"), Set.of(), Set.of()));

        assertEquals(List.of("id", "name", "day"), fields.stream().map(f -> f.name).toList());
        assertEquals(long.class, fields.get(0).type);
        assertEquals(String.class, fields.get(1).type);
        assertEquals(LocalDate.class, fields.get(2).type);
    }

    @Test
    void refusesAFileTypeNoProcessorReads() {
        FileConfigurationRepresentation config = new FileConfigurationRepresentation(
                null, "data.bin", Compression.NONE, Map.of());
        assertThrows(FileProcessorException.class, () -> service.inferSchema(csv("x"), config,
                DatePatternDescriptor.of(Set.of(), Set.of(), Set.of())));
    }
}
