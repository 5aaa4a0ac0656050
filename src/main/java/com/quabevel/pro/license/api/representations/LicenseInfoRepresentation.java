/*
 * Plain data holders that describe a license and its validation state. Lombok generates the
 * accessors, equals/hashCode/toString, and both a no-argument and an all-fields constructor for
 * the outer class and for each nested class.
 */
package com.quabevel.pro.license.api.representations;

import com.quabevel.pro.license.core.domain.model.licenseserver.ValidationAdditionalData;

import java.time.Instant;
import java.util.List;

import javax.annotation.Nullable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@NoArgsConstructor
@Data
public class LicenseInfoRepresentation {
  /**
   * The all-fields constructor takes its arguments in declaration order, so reordering these
   * fields changes the meaning of every positional constructor call.
   */
  private Long remainingGracePeriodInDays;
  private LicenseRepresentation license;
  private String validationPhase;
  private LicenseValidationAdditionalDataRepresentation licenseValidationAdditionalData;


  @AllArgsConstructor
  @NoArgsConstructor
  @Data
  public static class LicenseRepresentation {
    private String email;
    private LicenseTypeRepresentation type;
    private String status;
    private Instant validUntil;
    private Integer seatsLimit;
    private String product;
  }

  @AllArgsConstructor
  @NoArgsConstructor
  @Data
  public static class LicenseTypeRepresentation {
    private String id;
    private String displayName;
  }

  @AllArgsConstructor
  @NoArgsConstructor
  @Data
  public static class LicenseExpiredValidationAdditionalDataRepresentation {
    /**
     * Both fields may be null, so callers must check them before use.
     */
    @Nullable
    private List<String> adminEmails;
    @Nullable
    private String paymentLink;
  }

  @AllArgsConstructor
  @NoArgsConstructor
  @Data
  public static class LicenseValidationAdditionalDataRepresentation {
    /**
     * Wraps core-domain additional data with an optional message, and either part may be null.
     */
    @Nullable
    private ValidationAdditionalData additionalData;
    @Nullable
    private String validationMessage;
  }
}
