/*
 * Describes an Oracle column type, adding an owner, a length semantic and a mode to the base name,
 * precision and scale.
 */
package com.quabevel.pro.platform.oracle.core.datatype;

import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

import javax.annotation.Nullable;

public class OracleDataType extends BaseDataType {

  private final DbObjectName owner;
  private final OracleLengthSemantic lengthSemantic;
  private final String mode;

  /**
   * Precision and scale may be null; the other arguments carry no null marking and are stored as
   * given.
   */
  public OracleDataType(final String name, final @Nullable Long precision, final @Nullable Integer scale,
      final DbObjectName owner, final OracleLengthSemantic lengthSemantic, final String mode) {
    super(name, precision, scale);
    this.owner = owner;
    this.lengthSemantic = lengthSemantic;
    this.mode = mode;
  }

  /**
   * The text form comes from OracleDataTypes.formatOracleDataType with null as the second
   * argument, so display is shared with that formatter.
   */
  @Override
  public String toString() {
    return OracleDataTypes.formatOracleDataType(this, null);
  }

  public DbObjectName getOwner() {
    return owner;
  }

  public OracleLengthSemantic getLengthSemantic() {
    return lengthSemantic;
  }

  public String getMode() {
    return mode;
  }

}
