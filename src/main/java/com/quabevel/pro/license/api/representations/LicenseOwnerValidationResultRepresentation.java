/*
 * Holds the result of a license-owner check: three flags and optional personal data, with
 * Lombok-generated accessors and constructors.
 */
package com.quabevel.pro.license.api.representations;

import java.util.Map;

import javax.annotation.Nullable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@NoArgsConstructor
@Data
public class LicenseOwnerValidationResultRepresentation {

  /**
   * Lombok leaves the "is" prefix off the setter name, as in setLicenseValid.
   */
  private boolean isLicenseValid;
  private boolean isLicenseExists;
  private boolean isOwner;
  @Nullable
  private Map<String, String> personalData;
}
