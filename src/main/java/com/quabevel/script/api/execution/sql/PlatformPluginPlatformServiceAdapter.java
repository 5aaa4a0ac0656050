/*
 * Exposes which registered platforms support the script runtime and what the current platform's
 * runtime is, as PlatformRuntimeInfo values pairing the runtime name and id with the platform's
 * own name. The record holds the registry and an optional current platform; the one-argument
 * factory leaves the current platform null, which makes currentRuntimeInfo report empty.
 */
package com.quabevel.script.api.execution.sql;

import com.quabevel.pro.platform.api.PlatformRegistry;
import com.quabevel.pro.platform.commonapi.PlatformInfo;
import com.quabevel.pro.platform.commonapi.aginityscript.QuabevelScriptSupport;
import com.quabevel.script.api.QuabevelScriptException;

import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

import javax.annotation.Nullable;

public record PlatformPluginPlatformServiceAdapter(
        PlatformRegistry platformRegistry, @Nullable PlatformInfo currentPlatformInfo) implements PlatformService {
    public static PlatformPluginPlatformServiceAdapter create(PlatformRegistry platformRegistry) {
        return create(platformRegistry, null);
    }

    public static PlatformPluginPlatformServiceAdapter create(
            PlatformRegistry platformRegistry, PlatformInfo currentPlatformInfo) {
        return new PlatformPluginPlatformServiceAdapter(platformRegistry, currentPlatformInfo);
    }

    @Override
    public List<PlatformRuntimeInfo> availablePlatforms() {
        // Platforms that do not implement QuabevelScriptSupport are left out of the list.
        return platformRegistry.allPlatforms().stream()
                .flatMap(pi -> {
                    // Each supporting platform contributes exactly one entry, in registry order.
                    if (pi instanceof QuabevelScriptSupport ass) {
                        var ri = ass.getRuntimeInfo();
                        return Stream.of(
                                new PlatformRuntimeInfo(ri.name(), ri.id(), pi.getPlatform().getName()));
                    } else {
                        return Stream.empty();
                    }
                })
                .toList();
    }

    @Override
    public Optional<PlatformRuntimeInfo> currentRuntimeInfo() {
        // null gives empty, but a current platform without QuabevelScriptSupport throws instead of
        // returning empty.
        return switch (currentPlatformInfo) {
            case null -> Optional.empty();
            // The matched value and currentPlatformInfo are the same object, so the platform name
            // is read from the field directly.
            case QuabevelScriptSupport s -> {
                var info = s.getRuntimeInfo();
                yield Optional.of(new PlatformRuntimeInfo(
                        info.name(),
                        info.id(),
                        currentPlatformInfo.getPlatform().getName()));
            }
            // The message uses the platform name, so getPlatform() must return a non-null value
            // here.
            default -> throw new QuabevelScriptException(
                    "CSL is not supported for platform '%s'".formatted(currentPlatformInfo.getPlatform().getName()));
        };
    }
}
