package com.quabevel.pro.license.core.domain.model;

import java.time.Instant;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The id of this installation and when it was registered (table installation_info).
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class InstallationInfo {

    private String installationId;
    private Instant createdAt;
}
