/*
 * Declares the conversion from a platform's capabilities to the representation the capabilities
 * service returns; the jakarta component model makes the implementation injectable.
 */
package com.quabevel.pro.capability.core;

import com.quabevel.pro.capability.api.representation.PlatformCapabilitiesRepresentation;
import com.quabevel.pro.platform.commonapi.capabilities.PlatformCapabilities;

import org.mapstruct.Mapper;

@Mapper(componentModel = "jakarta")
public interface PlatformCapabilitiesMapper {

    PlatformCapabilitiesRepresentation platformCapabilitiesToRepresentation(PlatformCapabilities capabilities);

}
