/*
 * Holds either a custom driver file's class names or an error message explaining why they are
 * missing.
 */
package com.quabevel.pro.driver.api;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

/**
 * Jackson leaves a component out of the JSON when it is null or empty.
 */
public record CustomDriverFileClassListRepresentation(@JsonInclude(JsonInclude.Include.NON_EMPTY) List<String> classNames,
                                                      @JsonInclude(JsonInclude.Include.NON_EMPTY) String error) {
}
