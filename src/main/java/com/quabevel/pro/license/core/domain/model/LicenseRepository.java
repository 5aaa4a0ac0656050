/*
 * Read, save and remove operations for the single stored License.
 */
package com.quabevel.pro.license.core.domain.model;

import java.util.Optional;

public interface LicenseRepository {
    Optional<License> getLicense();

    void saveLicense(License license);

    void removeLicense();
}
