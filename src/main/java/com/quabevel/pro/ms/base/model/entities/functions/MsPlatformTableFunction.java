/*
 * Models a table function that adds a flag to AbstractTableFunction, set once at construction.
 * MsPlatformEntityWithArguments reads it through the getter.
 */
package com.quabevel.pro.ms.base.model.entities.functions;

import com.quabevel.amp.platformplugin.model.entities.base.function.AbstractTableFunction;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformSchema;
import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithArguments;

public class MsPlatformTableFunction extends AbstractTableFunction implements MsPlatformEntityWithArguments {

  private final boolean isReturnNullIfArgNull;

  public MsPlatformTableFunction(EntityWithIdHeader header,
                                 boolean isReturnNullIfArgNull, AbstractMsPlatformSchema parent) {
    // The second superclass value is fixed to null here. Changing it would require a new
    // constructor parameter, as the aggregate variant has.
    super(header, null, parent);
    this.isReturnNullIfArgNull = isReturnNullIfArgNull;
  }

  @Override
  public boolean isReturnNullIfArgNull() {
    return isReturnNullIfArgNull;
  }
}
