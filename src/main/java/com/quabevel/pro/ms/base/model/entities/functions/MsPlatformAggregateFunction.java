/*
 * Models an aggregate function for the platform plugin. The header, specific name and parent
 * schema go to AbstractAggregateFunction, and the class keeps one extra flag that it reports
 * through the MsPlatformEntityWithArguments contract.
 */
package com.quabevel.pro.ms.base.model.entities.functions;

import com.quabevel.amp.platformplugin.model.entities.base.function.AbstractAggregateFunction;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformSchema;
import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithArguments;

public class MsPlatformAggregateFunction extends AbstractAggregateFunction implements MsPlatformEntityWithArguments {

  /**
   * Set once by the constructor and never changed. Unlike the scalar and table variants, this
   * class also forwards a caller-supplied specificName to the superclass.
   */
  private final boolean isReturnNullIfArgNull;

  public MsPlatformAggregateFunction(EntityWithIdHeader header, String specificName,
                                     boolean isReturnNullIfArgNull, AbstractMsPlatformSchema parent) {
    super(header, specificName, parent);
    this.isReturnNullIfArgNull = isReturnNullIfArgNull;
  }

  @Override
  public boolean isReturnNullIfArgNull() {
    return isReturnNullIfArgNull;
  }
}
