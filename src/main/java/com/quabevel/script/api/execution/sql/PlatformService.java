package com.quabevel.script.api.execution.sql;

import java.util.List;
import java.util.Optional;

/**
 * Provides platform related methods.
 */
public interface PlatformService {
    /**
     * Provides list of available platforms.
     *
     * @return list of available platforms infos
     */
    List<PlatformRuntimeInfo> availablePlatforms();

    /**
     * Provides information about the currently used platform.
     *
     * <p>
     * Empty {@link Optional} is returned when there is no chosen platform.
     * </p>
     *
     * @return current platform info or empty optional
     */
    Optional<PlatformRuntimeInfo> currentRuntimeInfo();

    /**
     * Information about the platform runtime.
     *
     * @param name platform runtime name
     * @param id platform runtime id
     * @param label platform runtime label
     */
    record PlatformRuntimeInfo(String name, String id, String label) {
    }

    /**
     * Default no-op platform service implementation.
     */
    PlatformService EMPTY = new PlatformService() {
        @Override
        public List<PlatformRuntimeInfo> availablePlatforms() {
            // Returning an empty list rather than null lets callers iterate the result without a
            // null check when no platform integration is present.
            return List.of();
        }

        @Override
        public Optional<PlatformRuntimeInfo> currentRuntimeInfo() {
            // Empty here matches the documented case of no chosen platform, so callers handle this
            // implementation the same way.
            return Optional.empty();
        }
    };
}
