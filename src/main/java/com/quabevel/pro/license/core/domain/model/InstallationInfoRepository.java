/*
 * Read, save and remove operations for a single InstallationInfo held without a key; reads return
 * an Optional.
 */
package com.quabevel.pro.license.core.domain.model;

import java.util.Optional;

public interface InstallationInfoRepository {
    Optional<InstallationInfo> getInstallationInfo();

    void saveInstallationInfo(InstallationInfo installationInfo);

    void removeInstallationInfo();
}
