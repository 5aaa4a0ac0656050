/*
 * Base for JSON-RPC services that holds a map from exception classes to functions turning them
 * into RPC exceptions. The nested builder collects these pairs into an immutable Guava map. Each
 * stored function attaches the original throwable as suppressed to the RPC exception it returns,
 * so the source error travels with it.
 */
package com.quabevel.pro.rpc;

import com.quabevel.pro.rpc.exceptions.AbstractRpcException;
import com.google.common.collect.ImmutableMap;

import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

public abstract class AbstractJsonRpcService {

  private final Map<Class<? extends Throwable>, Function<Throwable, AbstractRpcException>> exceptionsMapping;

  protected AbstractJsonRpcService(Map<Class<? extends Throwable>,
      Function<Throwable, AbstractRpcException>> exceptionsMapping) {
    // A null map fails at construction instead of at first lookup.
    this.exceptionsMapping = Objects.requireNonNull(exceptionsMapping);
  }

  public static class RpcExceptionsMappingBuilder {
    private final ImmutableMap.Builder<Class<? extends Throwable>, Function<Throwable,
        AbstractRpcException>> builder = new ImmutableMap.Builder<>();

    /**
     * The raw cast lets a function typed on T sit under a Throwable-typed value; it holds only if
     * the function is applied to instances of clz.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T extends Throwable> RpcExceptionsMappingBuilder put(Class<T> clz,
                                                       Function<T, AbstractRpcException> function) {
      this.builder.put(clz, t -> {
        AbstractRpcException rpcException = (AbstractRpcException) ((Function) function).apply(t);
        rpcException.addSuppressed(t);
        return rpcException;
      });
      return this;
    }

    /**
     * Guava's builder throws on build if the same class was registered twice.
     */
    public Map<Class<? extends Throwable>, Function<Throwable, AbstractRpcException>> build() {
      return this.builder.build();
    }
  }

  public Map<Class<? extends Throwable>, Function<Throwable, AbstractRpcException>> getExceptionsMapping() {
    return exceptionsMapping;
  }
}
