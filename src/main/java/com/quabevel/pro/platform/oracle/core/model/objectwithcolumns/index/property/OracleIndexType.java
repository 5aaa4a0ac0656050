/*
 * Reports index uniqueness through IndexType: the name is UNIQUE or REGULAR, isRegular is its
 * negation, and toString returns the name; @Value bases equality only on isUnique.
 */
package com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.index.property;

import com.quabevel.pro.platform.api.model.index.IndexType;
import lombok.Value;

import java.beans.ConstructorProperties;

@Value
public class OracleIndexType implements IndexType {

  @Override
  public String getName() {
    return isUnique() ? "UNIQUE" : "REGULAR";
  }

  @Override
  public boolean isRegular() {
    return !isUnique;
  }

  @Override
  public String toString() {
    return getName();
  }

  @ConstructorProperties("isUnique")
  public OracleIndexType(final boolean isUnique) {
    this.isUnique = isUnique;
  }

  private boolean isUnique;
}
