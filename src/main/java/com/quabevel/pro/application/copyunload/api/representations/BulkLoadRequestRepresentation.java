/*
 * Carries one bulk load request for BulkLoadApplicationService.load: a connection identifier, an
 * optional template identifier and the parameters for the whole command. Equality and hashing both
 * cover all three fields.
 */
package com.quabevel.pro.application.copyunload.api.representations;

import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public final class BulkLoadRequestRepresentation {
  @Nonnull
  public final String connectionId;

  @Nullable
  public final String templateId;

  /**
   * CopyParameters which applies to whole command
   */
  public final BulkLoadParametersRepresentation copyParametersRepresentation;

  public BulkLoadRequestRepresentation(@Nonnull final String connectionId,
                                       @Nullable final String templateId,
                                       final BulkLoadParametersRepresentation copyParametersRepresentation) {
    this.connectionId = connectionId;
    this.templateId = templateId;
    this.copyParametersRepresentation = copyParametersRepresentation;
  }

  @Override
  public boolean equals(final Object o) {
    if (o == this) {
      return true;
    }
    // Pattern-matching instanceof also rejects null, and because the class is final no subclass
    // can reach the comparison.
    if (!(o instanceof BulkLoadRequestRepresentation other)) {
      return false;
    }
    return Objects.equals(connectionId, other.connectionId)
        && Objects.equals(templateId, other.templateId)
        && Objects.equals(copyParametersRepresentation, other.copyParametersRepresentation);
  }

  @Override
  public int hashCode() {
    final int prime = 59;
    int result = 1;
    // Each field is folded in as result * 59 plus its hash, with 43 used for null. For example,
    // with all three fields null the result is ((59 + 43) * 59 + 43) * 59 + 43.
    result = result * prime + (connectionId == null ? 43 : connectionId.hashCode());
    result = result * prime + (templateId == null ? 43 : templateId.hashCode());
    result = result * prime + (copyParametersRepresentation == null ? 43 : copyParametersRepresentation.hashCode());
    return result;
  }
}
