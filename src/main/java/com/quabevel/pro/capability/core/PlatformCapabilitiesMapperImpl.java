/*
 * Copies a PlatformCapabilities object's public fields into a new representation. Plain objects
 * are passed on by reference, while the three collections are copied into fresh containers, so
 * later edits to those containers do not reach the source. The platform id is left null for the
 * caller to fill in.
 */
package com.quabevel.pro.capability.core;

import com.quabevel.pro.capability.api.representation.PlatformCapabilitiesRepresentation;
import com.quabevel.pro.platform.commonapi.capabilities.PlatformCapabilities;
import com.quabevel.pro.platform.commonapi.capabilities.PlatformFeatures;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformTypeRepresentation;
import com.quabevel.pro.platform.commonapi.dbtree.action.NodeAction;

import jakarta.inject.Named;
import jakarta.inject.Singleton;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

@Singleton
@Named
public class PlatformCapabilitiesMapperImpl implements PlatformCapabilitiesMapper {

    @Override
    public PlatformCapabilitiesRepresentation platformCapabilitiesToRepresentation(PlatformCapabilities capabilities) {
        // Null input gives null output, not an empty representation.
        if ( capabilities == null ) {
            return null;
        }

        PlatformCapabilitiesRepresentation platformCapabilitiesRepresentation = new PlatformCapabilitiesRepresentation();

        platformCapabilitiesRepresentation.setCopy( capabilities.copy );
        platformCapabilitiesRepresentation.setInsert( capabilities.insert );

        // A null source collection leaves the target field null rather than empty. The copy is
        // shallow, so the elements themselves are shared with the source.
        Collection<PlatformTypeRepresentation> supportedTypes = capabilities.supportedTypes;
        if (supportedTypes != null) {
            platformCapabilitiesRepresentation.setSupportedTypes( new ArrayList<>(supportedTypes) );
        }
        Collection<NodeAction> nodeActions = capabilities.nodeActions;
        if (nodeActions != null) {
            platformCapabilitiesRepresentation.setNodeActions( new ArrayList<>(nodeActions) );
        }
        platformCapabilitiesRepresentation.setDateTimeFormatDefinition( capabilities.dateTimeFormatDefinition );
        Set<PlatformFeatures> features = capabilities.features;
        if (features != null) {
            // LinkedHashSet keeps the source set's iteration order, and nothing is dropped because
            // the source is already a set.
            platformCapabilitiesRepresentation.setFeatures( new LinkedHashSet<>( features ) );
        }
        platformCapabilitiesRepresentation.setCsl( capabilities.csl );
        platformCapabilitiesRepresentation.setExplain( capabilities.explain );
        platformCapabilitiesRepresentation.setScheduling( capabilities.scheduling );

        return platformCapabilitiesRepresentation;
    }
}
