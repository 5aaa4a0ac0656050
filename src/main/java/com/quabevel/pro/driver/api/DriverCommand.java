package com.quabevel.pro.driver.api;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A driver to create or update, as the client sends it. customDriverFileIds are the custom files
 * to keep; fileIdsAndClasses are newly uploaded files to attach.
 */
@Data
@NoArgsConstructor
public class DriverCommand {
    private String platform;
    private String name;
    private String description;
    private String className;
    private String filesMode;
    private Optional<String> providedDriverId = Optional.empty();
    private Collection<String> customDriverFileIds = List.of();
    private Collection<DriverFileIdAndClassesRepresentation> fileIdsAndClasses = List.of();
}
