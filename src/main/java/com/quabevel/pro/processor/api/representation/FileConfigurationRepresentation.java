/*
 * Carries a file's type, path, compression and raw option map for serialization. Its accessors
 * replace absent values with defaults: an empty option map, and Compression.NONE when no
 * compression is set. getOptionsAsString flattens each option value into text, so the map can feed
 * code that takes string options, such as ConfigurationProcessor.
 */
package com.quabevel.pro.processor.api.representation;

import com.quabevel.pro.processor.api.Compression;
import com.quabevel.pro.processor.api.FileType;
import com.quabevel.pro.processor.core.OptionsSerializer;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.beans.ConstructorProperties;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;

@Builder
@NoArgsConstructor(access = AccessLevel.PRIVATE, force = true)
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"fileType", "path", "compression", "options"})))
public class FileConfigurationRepresentation {
    @Getter
    @Nullable
    public final FileType fileType;

    @Nonnull
    public final String path;

    @Nullable
    private final Compression compression;

    @Nullable
    @JsonSerialize(using = OptionsSerializer.class)
    private final Map<String, Object> options;

    @Nonnull
    public Map<String, Object> getOptions() {
        // Null options become an empty immutable map. Otherwise callers get an unmodifiable view,
        // so they cannot change the stored map through this getter.
        return options == null ? Map.of() : Collections.unmodifiableMap(options);
    }

    @Nonnull
    @JsonIgnore
    public Map<String, String> getOptionsAsString() {
        // Collectors.toMap throws on a null value, so the null branch returns an empty string
        // instead. For example, a list [1, 2] becomes "1,2" with no brackets, null becomes "", and
        // any other value uses its toString.
        return getOptions().entrySet().stream().collect(Collectors.toMap(Map.Entry::getKey, (entry) -> {
            if (entry.getValue() == null) {
                return "";
            } else if (entry.getValue() instanceof Collection) {
                return ((Collection<Object>) entry.getValue()).stream().map(Object::toString).collect(Collectors.joining(","));
            } else {
                return entry.getValue().toString();
            }
        }));
    }

    @Nonnull
    public Compression getCompression() {
        return compression == null ? Compression.NONE : compression;
    }
}
