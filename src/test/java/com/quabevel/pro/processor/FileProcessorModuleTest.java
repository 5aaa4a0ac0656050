/*
 * Builds FileProcessorService from a Guice injector holding only FileProcessorModule. It then asks
 * the service to infer a schema for a file named with a .bin extension. The expected outcome is a
 * FileProcessorException rather than a schema.
 */
package com.quabevel.pro.processor;

import static org.junit.jupiter.api.Assertions.assertThrows;

import com.quabevel.pro.processor.api.Compression;
import com.quabevel.pro.processor.api.DatePatternDescriptor;
import com.quabevel.pro.processor.api.FileProcessorException;
import com.quabevel.pro.processor.api.FileProcessorService;
import com.quabevel.pro.processor.api.representation.FileConfigurationRepresentation;
import com.quabevel.pro.processor.di.FileProcessorModule;
import com.google.inject.Guice;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * The file processor as FileProcessorModule joins it: a file type no reader reads is refused.
 */
class FileProcessorModuleTest {
    /**
     * Built per test instance, and JUnit creates a new instance for each test method by default,
     * so each test gets its own injector.
     */
    private final FileProcessorService service =
            Guice.createInjector(new FileProcessorModule()).getInstance(FileProcessorService.class);

    /**
     * Turns a string into the stream inferSchema reads, encoding it as UTF-8.
     */
    private static ByteArrayInputStream csv(final String text) {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    void refusesAFileTypeNoProcessorReads() {
        // Only the name data.bin, no compression and an empty option map are set; the first
        // constructor argument is null.
        FileConfigurationRepresentation config = new FileConfigurationRepresentation(
                null, "data.bin", Compression.NONE, Map.of());
        // The date pattern descriptor is built from three empty sets, so no date patterns are
        // offered to inference.
        assertThrows(FileProcessorException.class, () -> service.inferSchema(csv("x"), config,
                DatePatternDescriptor.of(Set.of(), Set.of(), Set.of())));
    }
}
