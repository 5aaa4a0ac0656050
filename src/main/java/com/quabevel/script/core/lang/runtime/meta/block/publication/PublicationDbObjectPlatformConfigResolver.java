/*
 * Turns the optional platform-specific block of a publication map into plain Java values, then has
 * the platform's own property set validate them. Keys become strings, and values become strings,
 * numbers, booleans, lists or nested LinkedHashMaps, converted recursively, so later stages see no
 * runtime script objects. Anything it cannot convert, and any exception from the platform
 * validation, surfaces as a QuabevelScriptException positioned at the offending node.
 */
package com.quabevel.script.core.lang.runtime.meta.block.publication;

import com.quabevel.pro.common.utils.CollectorsUtil;
import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.execution.sql.PlatformSpecificPublicationProperties;
import com.quabevel.script.core.lang.runtime.ErrorPositionFactory;
import com.quabevel.script.core.lang.runtime.Hashable;
import com.quabevel.script.core.lang.runtime.RuntimeBoolean;
import com.quabevel.script.core.lang.runtime.RuntimeKeyword;
import com.quabevel.script.core.lang.runtime.RuntimeList;
import com.quabevel.script.core.lang.runtime.RuntimeMap;
import com.quabevel.script.core.lang.runtime.RuntimeMapEntry;
import com.quabevel.script.core.lang.runtime.RuntimeNumber;
import com.quabevel.script.core.lang.runtime.RuntimeObject;
import com.quabevel.script.core.lang.runtime.RuntimeString;

import java.util.LinkedHashMap;
import java.util.stream.Stream;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import static com.quabevel.script.core.lang.runtime.RuntimeKeyword.key;
import static com.quabevel.script.core.lang.runtime.RuntimeTypes.typeName;
import static com.quabevel.script.core.lang.runtime.meta.block.MetadataUtil.nameToKey;
import static java.util.stream.Collectors.joining;

/**
 * Holds static helpers only, and the private constructor prevents instances.
 */
final class PublicationDbObjectPlatformConfigResolver {
    private PublicationDbObjectPlatformConfigResolver() {
    }

    @Nullable
    static PublicationDbObjectPlatformConfig resolvePlatformConfig(
            RuntimeMap publicationMap,
            ErrorPositionFactory errorPositionFactory,
            @Nullable PlatformSpecificPublicationProperties specificPublicationProperties) {
        // When the execution options carry no platform-specific properties, the block is not
        // looked up at all, so a platform entry written in the map is ignored.
        if (specificPublicationProperties == null) {
            return null;
        }
        // The lookup key is derived from the platform's own key name through nameToKey. A missing
        // entry yields null rather than an empty config.
        return publicationMap.get(key(nameToKey(specificPublicationProperties.platformKey())))
                .map(val -> {
                    if (val instanceof RuntimeMap platformMap) {
                        // Walks the map's entries in the map's iteration order and collects them
                        // into a LinkedHashMap, which keeps that order for the validator and for
                        // later consumers.
                        var properties = platformMap.getMap().values().stream()
                                .collect(CollectorsUtil.<RuntimeMapEntry, String, Object>toLinkedHashMap(
                                        e -> resolvePlatformConfigKey(errorPositionFactory, e.getKey()),
                                        e -> resolvePlatformConfigValue(errorPositionFactory, e.getValue())));
                        // Validation sees the fully converted map, so it checks plain Java values
                        // rather than runtime objects.
                        validateProperties(properties, specificPublicationProperties, val, errorPositionFactory);
                        return new PublicationDbObjectPlatformConfig(properties);
                    } else {
                        throw new QuabevelScriptException("'%s' is unsupported as publication platform config, map literal is expected"
                                .formatted(val.typeName()),
                                errorPositionFactory.forNode(val.getOrigin()));
                    }
                })
                .orElse(null);
    }

    private static void validateProperties(LinkedHashMap<String, Object> properties,
                                           @Nonnull PlatformSpecificPublicationProperties specificPublicationProperties,
                                           RuntimeObject val,
                                           ErrorPositionFactory errorPositionFactory) {
        // Any exception thrown by validate is caught and rewrapped with its message. The error
        // points at the whole platform map, because the failing property is not known here.
        try {
            specificPublicationProperties.validate(properties);
        } catch (Exception e) {
            throw new QuabevelScriptException("Invalid platform config: %s".formatted(e.getMessage()),
                    errorPositionFactory.forNode(val.getOrigin()));
        }
    }

    /**
     * Keyword keys are reduced with cleanStringValue, so a keyword key and a string key can end up
     * as the same name. Any other key type fails with a message listing the two accepted types.
     */
    private static String resolvePlatformConfigKey(ErrorPositionFactory errorPositionFactory, Hashable key) {
        if (key instanceof RuntimeString s) {
            return s.getValue();
        }
        if (key instanceof RuntimeKeyword k) {
            return k.cleanStringValue();
        }
        throw new QuabevelScriptException("'%s' is unsupported as key, one of [%s] is expected"
                .formatted(
                        key.typeName(),
                        Stream.of(
                                typeName(RuntimeString.class),
                                typeName(RuntimeKeyword.class))
                                .collect(joining(", "))),
                errorPositionFactory.forNode(key.getOrigin()));
    }

    /**
     * Converts a runtime value recursively. Strings and keywords become String, numbers become
     * their underlying value, booleans become Boolean, lists become List, and maps become
     * LinkedHashMap using the same key rules as the top level.
     */
    private static Object resolvePlatformConfigValue(ErrorPositionFactory errorPositionFactory, RuntimeObject value) {
        if (value instanceof RuntimeString s) {
            return s.getValue();
        }
        if (value instanceof RuntimeKeyword k) {
            return k.cleanStringValue();
        }
        if (value instanceof RuntimeNumber n) {
            return n.getValue();
        }
        if (value instanceof RuntimeBoolean b) {
            return b.isValue();
        }
        // Each element is converted by this same method, so a bad value deep inside a nested list
        // fails at that element's own position.
        if (value instanceof RuntimeList l) {
            return l.getValues().stream()
                    .<Object>map(v -> resolvePlatformConfigValue(errorPositionFactory, v))
                    .toList();
        }
        if (value instanceof RuntimeMap m) {
            return m.getMap().values().stream()
                    .collect(CollectorsUtil.<RuntimeMapEntry, String, Object>toLinkedHashMap(
                            e -> resolvePlatformConfigKey(errorPositionFactory, e.getKey()),
                            e -> resolvePlatformConfigValue(errorPositionFactory, e.getValue())));
        }
        // Reached for any other runtime type, and the message lists all six accepted types.
        throw new QuabevelScriptException("'%s' is unsupported as value, one of [%s] is expected"
                .formatted(
                        value.typeName(),
                        Stream.of(
                                typeName(RuntimeString.class),
                                typeName(RuntimeKeyword.class),
                                typeName(RuntimeNumber.class),
                                typeName(RuntimeBoolean.class),
                                typeName(RuntimeList.class),
                                typeName(RuntimeMap.class))
                                .collect(joining(", "))),
                errorPositionFactory.forNode(value.getOrigin()));
    }
}
