/*
 * Describes a Hive principal built from an existing HivePrincipalInfo, plus a grant-option flag
 * and a grant time held as a java.sql.Timestamp. Equality and hashing take the parent's rules and
 * add these two fields, using the canEqual pattern so that subclasses can keep equals symmetric.
 */
package platforms.hive.model.info.security;

import java.sql.Timestamp;
import java.time.Instant;

/** Hive-specific extension of {@link HivePrincipalInfo} that keeps information about the time when grant was issued. */
public class HiveGrantInfo extends HivePrincipalInfo {

  private final boolean grantOption;
  private final Timestamp grantTime;

  public HiveGrantInfo(final HivePrincipalInfo grantor, boolean grantOption, final Instant grantTime) {
    // Only the name, unquoted name, type and default-role flag are copied. The source's
    // grantedPrincipals set is not carried over, so this object starts with an empty set of its
    // own.
    super(grantor.getName(), grantor.getUnquotedName(), grantor.getType(), grantor.isDefaultRole());
    this.grantOption = grantOption;
    // A null Instant stays null instead of reaching Timestamp.from, which cannot take null.
    this.grantTime = grantTime != null ? Timestamp.from(grantTime) : null;
  }

  public boolean isGrantOption() {
    return grantOption;
  }

  public Timestamp getGrantTime() {
    return grantTime;
  }

  @Override
  public boolean equals(final Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof HiveGrantInfo)) {
      return false;
    }
    final HiveGrantInfo other = (HiveGrantInfo) o;
    // The other object is asked, so a subclass that overrides canEqual can refuse to equal a plain
    // HiveGrantInfo.
    if (!other.canEqual(this)) {
      return false;
    }
    // The parent compares the runtime classes as well, so a HiveGrantInfo never equals a plain
    // HivePrincipalInfo.
    if (!super.equals(o)) {
      return false;
    }
    if (this.isGrantOption() != other.isGrantOption()) {
      return false;
    }
    final Object this$grantTime = this.getGrantTime();
    final Object other$grantTime = other.getGrantTime();
    // Two null grant times count as equal.
    return this$grantTime == null
        ? other$grantTime == null
        : this$grantTime.equals(other$grantTime);
  }

  protected boolean canEqual(final Object other) {
    return other instanceof HiveGrantInfo;
  }

  @Override
  public int hashCode() {
    final int PRIME = 59;
    int result = super.hashCode();
    // Worked example: with a parent hash of 1, a true flag and a null time, the result is
    // (1*59+79)*59+43 = 8185.
    result = result * PRIME + (this.isGrantOption() ? 79 : 97);
    final Object thisGrantTime = this.getGrantTime();
    result = result * PRIME + (thisGrantTime == null ? 43 : thisGrantTime.hashCode());
    return result;
  }
}
