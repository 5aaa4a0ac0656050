/*
 * Base holder for a result's messages; @ConstructorProperties lets bean-aware mappers bind the
 * "messages" property to the constructor argument.
 */
package com.quabevel.pro.platform.commonapi.query.execution;

import java.beans.ConstructorProperties;
import java.util.List;

public class DataProviderResultRepresentation {
  protected final List<DataProviderMessage> messages;

  @ConstructorProperties({"messages"})
  public DataProviderResultRepresentation(final List<DataProviderMessage> messages) {
    this.messages = messages;
  }

  public List<DataProviderMessage> getMessages() {
    return messages;
  }

}
