/*
 * Immutable pairing of a file type with an option map. A hand-written builder records options as
 * parallel key and value lists and turns them into a map only in build. mapToRepresentation
 * converts the result into the serializable FileConfigurationRepresentation, with an empty path
 * and the given compression. Equality and hash code cover both fields.
 */
package com.quabevel.pro.processor.core;

import com.quabevel.pro.processor.api.Compression;
import com.quabevel.pro.processor.api.FileType;
import com.quabevel.pro.processor.api.representation.FileConfigurationRepresentation;

import jakarta.validation.constraints.NotNull;

import java.beans.ConstructorProperties;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NonNull;

@Getter
@EqualsAndHashCode
public class FileConfiguration {
    @NotNull
    public final FileType fileType;

    @NotNull
    private final Map<String, Object> options;

    /**
     * The constructor is package-private, so code outside this package creates instances through
     * builder().
     */
    @ConstructorProperties({"fileType", "options"})
    FileConfiguration(final FileType fileType, final Map<String, Object> options) {
        this.fileType = fileType;
        this.options = options;
    }

    public static FileConfigurationBuilder builder() {
        return new FileConfigurationBuilder();
    }

    /**
     * Lombok's NonNull makes a null compression throw NullPointerException. The path is set to an
     * empty string.
     */
    public FileConfigurationRepresentation mapToRepresentation(@NonNull Compression compression) {
        return new FileConfigurationRepresentation(fileType,
                "",
                compression,
                options);
    }

    public static class FileConfigurationBuilder {
        private FileType fileType;
        /**
         * Keys and values are kept in parallel lists, where index i of one matches index i of the
         * other. Both lists are created together on first use.
         */
        private ArrayList<String> optionKeys;
        private ArrayList<Object> optionValues;

        FileConfigurationBuilder() {
        }

        public FileConfigurationBuilder fileType(final FileType fileType) {
            this.fileType = fileType;
            return this;
        }

        public FileConfigurationBuilder option(final String optionKey, final Object optionValue) {
            if (this.optionKeys == null) {
                this.optionKeys = new ArrayList<>();
                this.optionValues = new ArrayList<>();
            }

            this.optionKeys.add(optionKey);
            this.optionValues.add(optionValue);
            return this;
        }

        /**
         * Unlike option, a null map is rejected with NullPointerException. Entries are appended in
         * the map's iteration order.
         */
        public FileConfigurationBuilder options(final Map<? extends String, ? extends Object> options) {
            if (options == null) {
                throw new NullPointerException("options cannot be null");
            }
            if (this.optionKeys == null) {
                this.optionKeys = new ArrayList<>();
                this.optionValues = new ArrayList<>();
            }
            for (final Map.Entry<? extends String, ? extends Object> entry : options.entrySet()) {
                this.optionKeys.add(entry.getKey());
                this.optionValues.add(entry.getValue());
            }
            return this;
        }

        /**
         * Empties both lists but keeps them allocated, so a later build sees size zero and returns
         * the empty map.
         */
        public FileConfigurationBuilder clearOptions() {
            if (this.optionKeys != null) {
                this.optionKeys.clear();
                this.optionValues.clear();
            }

            return this;
        }

        public FileConfiguration build() {
            Map<String, Object> options;
            // The number of options picks the map form. None gives the shared empty map, one gives
            // a singleton map, and more give an insertion-ordered LinkedHashMap wrapped as
            // unmodifiable. All three forms are read-only.
            switch (this.optionKeys == null ? 0 : this.optionKeys.size()) {
                case 0:
                    options = Collections.emptyMap();
                    break;
                case 1:
                    options = Collections.singletonMap(this.optionKeys.get(0), this.optionValues.get(0));
                    break;
                default:
                    // Capacity is sized so the entries fit without a resize under the default 0.75
                    // load factor, and it is capped at Integer.MAX_VALUE for huge sizes. For
                    // example, 6 keys give 1 + 6 + (6 - 3) / 3 = 8, and 8 × 0.75 holds exactly 6.
                    options = new LinkedHashMap<>(this.optionKeys.size() < 1073741824 ? 1 + this.optionKeys.size() + (this.optionKeys.size() - 3) / 3 : Integer.MAX_VALUE);
                    for (int i = 0; i < this.optionKeys.size(); ++i) {
                        // A key added twice keeps its last value, because put overwrites the
                        // earlier entry.
                        options.put(this.optionKeys.get(i), this.optionValues.get(i));
                    }
                    options = Collections.unmodifiableMap(options);
            }
            return new FileConfiguration(fileType, options);
        }

        @Override
        public String toString() {
            return "FileConfiguration.FileConfigurationBuilder(fileType=" + fileType + ", options$key=" + optionKeys
                    + ", options$value=" + optionValues + ")";
        }
    }
}
