/*
 * Builder-built, read-only details of an application, covering its version, status, implicit flag
 * and capture settings.
 */
package com.quabevel.pro.platform.oracle.core.model.multitenant.application;

import lombok.Builder;
import lombok.Getter;

@Getter
@Builder
public class OracleApplicationProperties {
    private final String version;
    private final OracleApplicationStatus status;
    /**
     * This is a primitive, so it reads false when the builder leaves it unset, unlike the boxed
     * captureError, which stays null.
     */
    private final boolean implicit;
    private final String captureService;
    private final String captureModule;
    private final Boolean captureError;
}
