/*
 * Lombok data class: after the no-args constructor, restored is false and message is null until
 * set.
 */
package com.quabevel.pro.license.api.representations;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Outcome of a licence restore request.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class RestoreLicenseRepresentation {

    private boolean restored;
    private String message;
}
