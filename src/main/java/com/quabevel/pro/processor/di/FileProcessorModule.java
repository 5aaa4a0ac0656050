/*
 * Guice module that wires file processing. The file processor service, data cleansing and the two
 * mappers are singletons bound to their implementations. Each file format contributes a
 * FileProcessor to a multibound set, and a provider method builds the ordered list of
 * configuration detectors. Processors are injected as a Set<FileProcessor>, while the detectors
 * come as a List because their order matters.
 */
package com.quabevel.pro.processor.di;

import com.quabevel.pro.processor.api.FileProcessorService;
import com.quabevel.pro.processor.core.FileConfigurationDetector;
import com.quabevel.pro.processor.core.FileProcessor;
import com.quabevel.pro.processor.core.MultiFileTypeProcessorService;
import com.quabevel.pro.processor.core.common.DataCleansingService;
import com.quabevel.pro.processor.core.csv.CsvConfigurationDetector;
import com.quabevel.pro.processor.core.csv.CsvFileProcessor;
import com.quabevel.pro.processor.core.excel.ExcelConfigurationDetector;
import com.quabevel.pro.processor.core.excel.ExcelFileProcessor;
import com.quabevel.pro.processor.core.fixedwidth.FixedWidthConfigurationDetector;
import com.quabevel.pro.processor.core.fixedwidth.FixedWidthFileProcessor;
import com.quabevel.pro.processor.core.mapper.ByteInputRangeMapper;
import com.quabevel.pro.processor.core.mapper.ByteInputRangeMapperImpl;
import com.quabevel.pro.processor.core.mapper.FileReaderInfoMapper;
import com.quabevel.pro.processor.core.mapper.FileReaderInfoMapperImpl;
import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Scopes;
import com.google.inject.Singleton;
import com.google.inject.multibindings.Multibinder;

import java.util.List;

public class FileProcessorModule extends AbstractModule {

    @Override
    protected void configure() {
        bind(FileProcessorService.class).to(MultiFileTypeProcessorService.class).in(Scopes.SINGLETON);
        // An untargeted binding: DataCleansingService is its own implementation, kept as one
        // instance per injector.
        bind(DataCleansingService.class).in(Scopes.SINGLETON);
        bind(FileReaderInfoMapper.class).to(FileReaderInfoMapperImpl.class).in(Scopes.SINGLETON);
        bind(ByteInputRangeMapper.class).to(ByteInputRangeMapperImpl.class).in(Scopes.SINGLETON);

        // The set binder gathers these bindings into an injectable Set<FileProcessor>. Supporting
        // another format means adding a binding here and a detector to the list below.
        Multibinder<FileProcessor> processors = Multibinder.newSetBinder(binder(), FileProcessor.class);
        processors.addBinding().to(CsvFileProcessor.class);
        processors.addBinding().to(ExcelFileProcessor.class);
        processors.addBinding().to(FixedWidthFileProcessor.class);
    }

    /**
     * Detection is tried in this order: the binary Excel formats by their signature first, then
     * delimited text, then fixed-width text.
     */
    @Provides
    @Singleton
    List<FileConfigurationDetector> fileConfigurationDetectors() {
        // The detectors are created with new, not by the injector, so they get no injected
        // dependencies. @Singleton keeps this one list for the injector's lifetime.
        return List.of(new ExcelConfigurationDetector(), new CsvConfigurationDetector(), new FixedWidthConfigurationDetector());
    }
}
