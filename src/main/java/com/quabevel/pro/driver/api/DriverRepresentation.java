/*
 * A driver as the client receives it: its settings, the provided driver it may use, its custom
 * files, and who created and last changed it.
 */
package com.quabevel.pro.driver.api;

import java.time.Instant;
import java.util.Collection;
import java.util.Optional;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class DriverRepresentation {
    private String id;
    private String platform;
    private String name;
    private String description;
    private String className;
    private String filesMode;
    /**
     * Empty rather than null when no provided driver is set.
     */
    private Optional<ProvidedDriverRepresentation> providedDriver = Optional.empty();
    private Collection<CustomDriverFileRepresentation> customFiles;
    private String createdBy;
    private Instant createdAt;
    private String updatedBy;
    private Instant updatedAt;
}
