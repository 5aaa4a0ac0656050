/*
 * Describes one entry of an index: either a named column or an expression, with its place in the
 * index, sort order and partition positions. Lombok supplies the getters and the builder's fields.
 * The with-prefixed builder setters and builder() are written out here, because builderMethodName
 * is empty and Lombok then makes no builder method. No setters are generated, so values stay as
 * built.
 */
package com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.index;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.api.model.index.IndexColumn;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.OrderType;
import lombok.Builder;
import lombok.Getter;

import java.beans.ConstructorProperties;

@Getter
@Builder(builderClassName = "OracleIndexColumnBuilder", builderMethodName = "", setterPrefix = "with")
public class OracleIndexColumn implements IndexColumn {
  private DbObjectName columnName;
  /**
   * Primitive, so a builder that never calls withInIndexPosition yields 0.
   */
  private int inIndexPosition;
  private String expression;
  private OrderType orderType;
  /**
   * Boxed, so these two positions stay null when the builder is not given them.
   */
  private final Integer partitionPosition; // Native name: PART_POS
  private final Integer subpartitionPosition; // Native name: SUBPART_POS

  /**
   * An entry whose expression is null or blank counts as a plain column identified by columnName.
   */
  public boolean isExpression() {
    return !CommonStringUtils.isBlank(expression);
  }

  public static OracleIndexColumnBuilder builder() {
    return new OracleIndexColumnBuilder();
  }

  /**
   * Names the parameters for java.beans tools that bind properties to constructor arguments; the
   * order must match the parameter list.
   */
  @ConstructorProperties({"columnName", "inIndexPosition", "expression", "orderType", "partitionPosition",
      "subpartitionPosition"})
  public OracleIndexColumn(final DbObjectName columnName, final int inIndexPosition, final String expression,
      final OrderType orderType, final Integer partitionPosition, final Integer subpartitionPosition) {
    this.columnName = columnName;
    this.inIndexPosition = inIndexPosition;
    this.expression = expression;
    this.orderType = orderType;
    this.partitionPosition = partitionPosition;
    this.subpartitionPosition = subpartitionPosition;
  }

  /**
   * Lombok adds one field per property to this class; these hand-written setters use the with
   * prefix set in the annotation.
   */
  public static class OracleIndexColumnBuilder {
    public OracleIndexColumnBuilder withColumnName(final DbObjectName columnName) {
      this.columnName = columnName;
      return this;
    }

    public OracleIndexColumnBuilder withInIndexPosition(final int inIndexPosition) {
      this.inIndexPosition = inIndexPosition;
      return this;
    }

    public OracleIndexColumnBuilder withExpression(final String expression) {
      this.expression = expression;
      return this;
    }

    public OracleIndexColumnBuilder withOrderType(final OrderType orderType) {
      this.orderType = orderType;
      return this;
    }

    public OracleIndexColumnBuilder withPartitionPosition(final Integer partitionPosition) {
      this.partitionPosition = partitionPosition;
      return this;
    }

    public OracleIndexColumnBuilder withSubpartitionPosition(final Integer subpartitionPosition) {
      this.subpartitionPosition = subpartitionPosition;
      return this;
    }

    public OracleIndexColumn build() {
      return new OracleIndexColumn(columnName, inIndexPosition, expression, orderType, partitionPosition, subpartitionPosition);
    }
  }
}
