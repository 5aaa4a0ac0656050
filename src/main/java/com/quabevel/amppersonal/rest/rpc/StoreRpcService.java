/*
 * Offers a key-value store to the client over JSON-RPC, with put, get and remove passed straight
 * to StoreService; keys and stored values arrive as strings.
 */
package com.quabevel.amppersonal.rest.rpc;

import com.quabevel.pro.rpc.AbstractJsonRpcService;
import com.quabevel.pro.store.api.StoreService;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcMethod;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcParam;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcService;

import jakarta.inject.Inject;

import java.util.Collections;
import java.util.Optional;

@JsonRpcService
public class StoreRpcService extends AbstractJsonRpcService {
  private final StoreService storeService;

  @Inject
  public StoreRpcService(StoreService storeService) {
    // The mapping is empty, so no StoreService exception gets a specific RPC type here.
    super(Collections.emptyMap());
    this.storeService = storeService;
  }

  @JsonRpcMethod(value = "put")
  public void put(@JsonRpcParam(value = "key") String key, @JsonRpcParam(value = "value") String value) {
    storeService.put(key, value);
  }

  /**
   * Values go in as String but come back typed as Optional<Object>, as StoreService returns them.
   */
  @JsonRpcMethod(value = "get")
  public Optional<Object> get(@JsonRpcParam(value = "key") String key) {
    return storeService.get(key);
  }

  @JsonRpcMethod(value = "remove")
  public void remove(@JsonRpcParam(value = "key") String key) {
    storeService.remove(key);
  }
}
