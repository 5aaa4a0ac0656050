/*
 * Builds the key/value map attached to a tracking event and fixes the key names for room, catalog
 * item, user and user count. The builder collects values in a mutable HashMap, and build copies it
 * into an immutable map. Later builder calls therefore do not change a built instance.
 */
package com.quabevel.team.catalog.realtimeeditor.core.tracking;

import java.util.HashMap;
import java.util.Map;

public class TrackingParameters {

    private static final String UNIQUE_SESSION_IDENTIFIER_KEY_NAME = "room_id";
    private static final String UNIQUE_CATALOG_ENTITY_ID_KEY_NAME = "item_id";
    private static final String UNIQUE_USER_IDENTIFIER_KEY_NAME = "user_id";
    private static final String USERS_IN_ROOM_KEY_NAME = "users_in_room";

    private final Map<String, Object> parameters;

    public TrackingParameters(final Map<String, Object> parameters) {
        // Map.copyOf rejects null keys and values, so building after any setter was given null
        // throws NullPointerException.
        this.parameters = Map.copyOf(parameters);
    }

    public static TrackingParametersBuilder builder() {
        return new TrackingParametersBuilder();
    }

    public Map<String, Object> getParameters() {
        return parameters;
    }


    public static class TrackingParametersBuilder {
        private final Map<String, Object> parameters;

        /**
         * Package-private, so code outside this package gets builders from builder().
         */
        TrackingParametersBuilder() {
            this.parameters = new HashMap<>();
        }

        /**
         * Setting the same field twice keeps the last value, because put overwrites.
         */
        public TrackingParametersBuilder roomId(final String roomId) {
            parameters.put(UNIQUE_SESSION_IDENTIFIER_KEY_NAME, roomId);
            return this;
        }

        public TrackingParametersBuilder catalogEntityId(final String catalogEntityId) {
            parameters.put(UNIQUE_CATALOG_ENTITY_ID_KEY_NAME, catalogEntityId);
            return this;
        }

        /**
         * Takes Integer, so the int counts from LiveEditTrackingService are autoboxed.
         */
        public TrackingParametersBuilder usersInRoom(final Integer usersInRoom) {
            parameters.put(USERS_IN_ROOM_KEY_NAME, usersInRoom);
            return this;
        }

        public TrackingParametersBuilder userId(final String userId) {
            parameters.put(UNIQUE_USER_IDENTIFIER_KEY_NAME, userId);
            return this;
        }

        /**
         * Each build copies the builder's current map, so one builder can produce several
         * independent instances.
         */
        public TrackingParameters build() {
            return new TrackingParameters(parameters);
        }

    }

}
