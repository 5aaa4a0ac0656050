/*
 * Maps a function type code to the matching info subtype. create compares the code against six
 * constants and builds an aggregate, table or scalar function info. Each subtype is passed only
 * the result data it uses.
 */
package com.quabevel.pro.ms.base.model.info.functions;

import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

import java.util.List;

public final class MsPlatformFunctionInfoFactory {

  /**
   * Codes are compared with equals, so matching is exact and case-sensitive: "af" is rejected, and
   * only these six values are accepted.
   */
  private static final String AGGREGATE_FUNCTION_TYPE = "AF";
  private static final String CLR_SCALAR_FUNCTION_TYPE = "FS";
  private static final String SCALAR_FUNCTION_TYPE = "FN";
  private static final String CLR_TABLE_VALUED_FUNCTION_TYPE = "FT";
  private static final String INLINE_TABLE_VALUED_FUNCTION_TYPE = "IF";
  private static final String TABLE_VALUED_FUNCTION_TYPE = "TF";

  private MsPlatformFunctionInfoFactory() {
  }

  /**
   * scalarResult is read only for aggregate and scalar types, and tableResult only for table
   * types; for example, type "TF" yields a MsPlatformTableFunctionInfo and drops scalarResult.
   */
  public static AbstractMsPlatformFunctionInfo create(final EntityWithIdHeader encryptedIdObject,
                                                      final String type,
                                                      final boolean nullOnNull,
                                                      final List<MsPlatformArgumentInfo> arguments,
                                                      final BaseDataType scalarResult,
                                                      final List<MsTableFunctionColumnInfo> tableResult) {
    AbstractMsPlatformFunctionInfo result;
    if (AGGREGATE_FUNCTION_TYPE.equals(type)) {
      result = new MsPlatformAggregateFunctionInfo(encryptedIdObject, nullOnNull, arguments,
          scalarResult);
    } else if (INLINE_TABLE_VALUED_FUNCTION_TYPE.equals(type)
        || TABLE_VALUED_FUNCTION_TYPE.equals(type)
        || CLR_TABLE_VALUED_FUNCTION_TYPE.equals(type)) {
      result = new MsPlatformTableFunctionInfo(encryptedIdObject, nullOnNull, arguments,
          tableResult);
    } else if (SCALAR_FUNCTION_TYPE.equals(type)
        || CLR_SCALAR_FUNCTION_TYPE.equals(type)) {
      result = new MsPlatformScalarFunctionInfo(encryptedIdObject, nullOnNull,
          arguments, scalarResult);
    } else {
      // Because equals is called on the constants, a null type reaches this branch and raises
      // IllegalArgumentException with a message ending in "null", not a NullPointerException.
      throw new IllegalArgumentException("unknown function type: " + type);
    }
    return result;
  }
}
