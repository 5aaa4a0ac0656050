/*
 * Describes a session for a connection, with connection and preference override maps. The
 * sanitized methods return unmodifiable copies with null-valued entries removed, or an empty map
 * when the field is null.
 */
package com.quabevel.pro.dbbrowser.api.representations;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.Collections;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.NonNull;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class SessionRepresentation {

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    private String id;
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    private String userId;
    /**
     * The generated constructor and setter throw NullPointerException on null, but the no-args
     * constructor leaves it null.
     */
    @NonNull
    private String connectionId;
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    private Map<String, Object> connectionOverrides;
    /**
     * Starts empty so NON_EMPTY omits it, though the setter can still store null.
     */
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    private Map<String, Object> preferenceOverrides = Collections.emptyMap();
    private boolean keepConnection;

    /**
     * Nulls must be filtered because toUnmodifiableMap rejects null values; for example, {a=1,
     * b=null} becomes {a=1}.
     */
    public Map<String, Object> sanitizedConnectionOverridesCopy() {
        return connectionOverrides == null
                ? Map.of()
                : connectionOverrides
                .entrySet()
                .stream()
                .filter(v -> v.getValue() != null)
                .collect(Collectors.toUnmodifiableMap(Map.Entry::getKey, Map.Entry::getValue));
    }

    public Map<String, Object> sanitizedPreferenceOverridesCopy() {
        return preferenceOverrides == null
                ? Map.of()
                : preferenceOverrides
                .entrySet()
                .stream()
                .filter(v -> v.getValue() != null)
                .collect(Collectors.toUnmodifiableMap(Map.Entry::getKey, Map.Entry::getValue));
    }

}
