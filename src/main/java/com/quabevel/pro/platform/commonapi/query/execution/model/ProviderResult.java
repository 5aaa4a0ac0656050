/*
 * Base result that holds only provider messages, stored as an unmodifiable copy.
 */
package com.quabevel.pro.platform.commonapi.query.execution.model;

import com.quabevel.pro.platform.commonapi.query.execution.DataProviderMessage;

import java.util.Collection;
import java.util.List;

import javax.annotation.Nonnull;

import lombok.Getter;

@Getter
public class ProviderResult {

  protected final List<DataProviderMessage> messages;

  public ProviderResult(final Collection<DataProviderMessage> messages) {
    // List.copyOf makes an unmodifiable copy and throws NullPointerException if messages is null
    // or contains null elements.
    this.messages = List.copyOf(messages);
  }

  public static ProviderResult constructMessageResult(@Nonnull Collection<DataProviderMessage> messages) {
    return new ProviderResult(messages);
  }

}
