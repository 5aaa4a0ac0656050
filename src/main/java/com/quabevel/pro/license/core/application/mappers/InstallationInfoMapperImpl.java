/*
 * Implements the installation mapper by hand as an injectable singleton. A null input returns
 * null, and otherwise only the installation id is copied into a new representation.
 */
package com.quabevel.pro.license.core.application.mappers;

import com.quabevel.pro.license.api.representations.InstallationInfoRepresentation;
import com.quabevel.pro.license.core.domain.model.InstallationInfo;

import jakarta.inject.Named;
import jakarta.inject.Singleton;

@Singleton
@Named
public class InstallationInfoMapperImpl implements InstallationInfoMapper{

    @Override
    public InstallationInfoRepresentation toDto(InstallationInfo installationInfo) {
        if ( installationInfo == null ) {
            return null;
        }

        InstallationInfoRepresentation installationInfoRepresentation= new InstallationInfoRepresentation();
        // Only the id is copied, so the Instant given when the record was created stays out of the
        // representation.
        installationInfoRepresentation.setInstallationId( installationInfo.getInstallationId() );

        return installationInfoRepresentation;
    }
}
