/*
 * Builder-built, read-only details of one application patch: its text, the minimum application
 * version, its status, its timing and its number.
 */
package com.quabevel.pro.platform.oracle.core.model.multitenant.application;

import lombok.Builder;
import lombok.Getter;

import java.sql.Timestamp;

@Getter
@Builder
public class OracleApplicationPatchProperties {
    private final String description;
    private final String minApplicationVersion;
    private final OracleApplicationPatchStatus status;
    private final Timestamp beginTime;
    private final Timestamp endTime;
    private final Long number;

}
