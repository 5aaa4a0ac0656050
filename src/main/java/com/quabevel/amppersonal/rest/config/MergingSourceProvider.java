/*
 * Builds the configuration text that Dropwizard parses. It reads the base file through the wrapped
 * provider and merges the YAML of each override file with it using YamlMerger. The base document
 * is first in the list given to the merger, followed by the overrides that could be read. A
 * missing or unreadable override is logged and skipped rather than failing startup. The merged
 * text is returned as an in-memory UTF-8 stream.
 */
package com.quabevel.amppersonal.rest.config;

import com.quabevel.amppersonal.rest.util.YamlMerger;

import io.dropwizard.configuration.ConfigurationSourceProvider;
import io.vavr.control.Try;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Collections;
import java.util.Deque;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.yaml.snakeyaml.Yaml;

public class MergingSourceProvider implements ConfigurationSourceProvider {

    private static final Logger log = LoggerFactory.getLogger(MergingSourceProvider.class);

    private final ConfigurationSourceProvider defaultProvider;
    private final Set<String> overridePaths;

    public MergingSourceProvider(ConfigurationSourceProvider defaultProvider, Set<String> overridePaths) {
        this.defaultProvider = Objects.requireNonNull(defaultProvider);
        this.overridePaths = Collections.unmodifiableSet(Objects.requireNonNull(overridePaths));
    }

    @Override
    public InputStream open(String path) throws IOException {
        try (var defaultConfigStream = defaultProvider.open(path)) {
            var defaultConfig = new String(defaultConfigStream.readAllBytes(), StandardCharsets.UTF_8);

            var configs = collectConfigs(defaultConfig);
            var mergedConfig = new YamlMerger(new Yaml()).merge(configs);

            return new ByteArrayInputStream(mergedConfig.getBytes(StandardCharsets.UTF_8));
        }
    }

    private Collection<String> collectConfigs(String defaultConfig) {
        // Overrides reach the merger in the iteration order of the set passed in, so with several
        // overrides their order depends on that set's implementation.
        Deque<String> result = overridePaths.stream()
                .flatMap(MergingSourceProvider::readConfiguration)
                .collect(Collectors.toCollection(ArrayDeque::new));
        result.addFirst(defaultConfig);
        return result;
    }

    private static Stream<String> readConfiguration(String path) {
        // Try turns a failed read into an empty stream and a successful one into a one-element
        // stream, so flatMap drops failed paths.
        return Try.of(() -> Files.readString(Paths.get(path), StandardCharsets.UTF_8))
                .onFailure(t -> log.warn("Override configuration file does not exist: " + path, t))
                .toJavaStream();
    }
}
