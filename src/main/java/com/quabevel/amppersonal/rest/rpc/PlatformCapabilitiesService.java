/*
 * Serves list_platform_capabilities over JSON-RPC by returning the application service's
 * capability collection as it is. Unlike the other RPC classes here, it does not extend
 * AbstractJsonRpcService, so it registers no exception mapping.
 */
package com.quabevel.amppersonal.rest.rpc;

import com.quabevel.pro.capability.api.representation.PlatformCapabilitiesRepresentation;
import com.quabevel.pro.capability.core.PlatformCapabilitiesApplicationService;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcMethod;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcService;

import jakarta.inject.Inject;

import java.beans.ConstructorProperties;
import java.util.Collection;

@JsonRpcService
public class PlatformCapabilitiesService {

  private final PlatformCapabilitiesApplicationService pc;

  @JsonRpcMethod(value = "list_platform_capabilities")
  public Collection<PlatformCapabilitiesRepresentation> listPlatformCapabilities() {
    return pc.allCapabilities();
  }

  @ConstructorProperties({"pc"})
  @Inject
  public PlatformCapabilitiesService(final PlatformCapabilitiesApplicationService pc) {
    this.pc = pc;
  }
}
