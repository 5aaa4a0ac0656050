/*
 * Describes a function whose result is a list of columns rather than a single data type.
 */
package com.quabevel.pro.ms.base.model.info.functions;

import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import lombok.Getter;
import lombok.Setter;

import java.util.List;

@Getter
@Setter
public class MsPlatformTableFunctionInfo extends AbstractMsPlatformFunctionInfo {

  /**
   * The constructor stores an unmodifiable copy, but the Lombok setter assigns whatever list it
   * receives, so after setReturnColumns the list may be mutable or null.
   */
  private List<MsTableFunctionColumnInfo> returnColumns;

  public MsPlatformTableFunctionInfo(final EntityWithIdHeader encryptedIdObject,
                                     final boolean isReturnNullIfArgNull,
                                     final List<MsPlatformArgumentInfo> arguments,
                                     final List<MsTableFunctionColumnInfo> returnColumns) {
    super(encryptedIdObject, isReturnNullIfArgNull, arguments);
    // Null becomes an empty list, and null elements make List.copyOf throw.
    this.returnColumns = returnColumns == null ? List.of() : List.copyOf(returnColumns);
  }
}
