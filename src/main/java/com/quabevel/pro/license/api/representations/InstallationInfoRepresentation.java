/*
 * Holds one installation id, with Lombok generating accessors, equality and both constructors.
 */
package com.quabevel.pro.license.api.representations;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class InstallationInfoRepresentation {
    private String installationId;
}
