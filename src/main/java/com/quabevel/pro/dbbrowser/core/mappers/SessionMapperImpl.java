/*
 * Builds a SessionRepresentation from a LocalExecutionSession by copying its ids, both override
 * maps and the keep-connection flag, as a singleton SessionMapper bean.
 */
package com.quabevel.pro.dbbrowser.core.mappers;

import com.quabevel.pro.dbbrowser.api.representations.SessionRepresentation;
import com.quabevel.pro.execution.common.api.model.LocalExecutionSession;

import jakarta.inject.Named;
import jakarta.inject.Singleton;

import java.util.LinkedHashMap;
import java.util.Map;

@Singleton
@Named
public class SessionMapperImpl implements SessionMapper {

    @Override
    public SessionRepresentation map(LocalExecutionSession localExecutionSession) {
        // A null session maps to null, not to an empty representation.
        if ( localExecutionSession == null ) {
            return null;
        }

        SessionRepresentation sessionRepresentation = new SessionRepresentation();

        sessionRepresentation.setId( localExecutionSession.getId() );
        sessionRepresentation.setUserId( localExecutionSession.getUserId() );
        sessionRepresentation.setConnectionId( localExecutionSession.getConnectionId() );
        // Each override map is copied into a new LinkedHashMap, so adding or removing keys later
        // on one side doesn't affect the other, though the map values themselves stay shared; a
        // null map is left unset.
        Map<String, Object> connectionOverrides = localExecutionSession.getConnectionOverrides();
        if ( connectionOverrides != null ) {
            sessionRepresentation.setConnectionOverrides( new LinkedHashMap<String, Object>( connectionOverrides ) );
        }
        Map<String, Object> preferenceOverrides = localExecutionSession.getPreferenceOverrides();
        if ( preferenceOverrides != null ) {
            sessionRepresentation.setPreferenceOverrides( new LinkedHashMap<String, Object>( preferenceOverrides ) );
        }
        sessionRepresentation.setKeepConnection( localExecutionSession.isKeepConnection() );

        return sessionRepresentation;
    }
}
