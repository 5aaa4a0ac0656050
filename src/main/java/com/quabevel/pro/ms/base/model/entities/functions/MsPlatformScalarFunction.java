/*
 * Models a scalar function that adds a flag to AbstractScalarFunction and exposes it through
 * MsPlatformEntityWithArguments.
 */
package com.quabevel.pro.ms.base.model.entities.functions;

import com.quabevel.amp.platformplugin.model.entities.base.function.AbstractScalarFunction;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformSchema;
import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithArguments;

public class MsPlatformScalarFunction extends AbstractScalarFunction implements MsPlatformEntityWithArguments {

  private final boolean isReturnNullIfArgNull;

  public MsPlatformScalarFunction(EntityWithIdHeader header, boolean isReturnNullIfArgNull,
                                  AbstractMsPlatformSchema parent) {
    // Null is passed where the aggregate variant passes its specificName, so no specific name can
    // be set through this constructor.
    super(header, null, parent);
    this.isReturnNullIfArgNull = isReturnNullIfArgNull;
  }

  @Override
  public boolean isReturnNullIfArgNull() {
    return isReturnNullIfArgNull;
  }
}
