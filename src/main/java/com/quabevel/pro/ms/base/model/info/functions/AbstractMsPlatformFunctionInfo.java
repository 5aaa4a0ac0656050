/*
 * Base for function descriptions: it passes the entity header to BaseEntityWithIdInfo and keeps
 * the null-on-null flag and the argument list shared by the scalar, aggregate and table function
 * infos.
 */
package com.quabevel.pro.ms.base.model.info.functions;

import com.quabevel.amp.platformplugin.model.info.base.BaseEntityWithIdInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import lombok.Getter;

import java.util.List;

@Getter
public abstract class AbstractMsPlatformFunctionInfo extends BaseEntityWithIdInfo {
  private final boolean isReturnNullIfArgNull;
  private final List<MsPlatformArgumentInfo> arguments;

  public AbstractMsPlatformFunctionInfo(final EntityWithIdHeader encryptedIdObject,
                                        final boolean isReturnNullIfArgNull,
                                        final List<MsPlatformArgumentInfo> arguments) {
    super(encryptedIdObject);
    this.isReturnNullIfArgNull = isReturnNullIfArgNull;
    // A null argument list becomes an empty one, so getArguments never returns null; List.copyOf
    // detaches the list from the caller's list and rejects null elements.
    this.arguments = arguments == null ? List.of() : List.copyOf(arguments);
  }
}
