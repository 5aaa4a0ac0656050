/*
 * Chooses the license server base URL. A non-blank value in the environment variable named below
 * wins; otherwise the dev flag picks the staging or production constant.
 */
package com.quabevel.pro.license.infrastructure.licenseserver;

import static java.lang.String.format;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class QuabevelLicenseServerURLResolver {

    private static final Logger log = LoggerFactory.getLogger(QuabevelLicenseServerURLResolver.class);

    private static final String QUABEVEL_PRODUCTION_LICENSE_SERVER_URL = "https://licensing.acme-software.example";
    private static final String QUABEVEL_STAGING_LICENSE_SERVER_URL = "https://licensing-test.acme-software.example";
    private static final String QUABEVEL_LICENSE_SERVER_URL_SYSTEM_VARIABLE_NAME = "QUABEVEL_LICENSE_SERVER_URL";

    private QuabevelLicenseServerURLResolver() {
        // util class
    }

    public static String getURL(boolean useDevLicensing) {
        String userDefinedLicensingServer = getUserDefinedLicensingServerURL();
        // A value that is empty or only whitespace counts as unset, so it cannot replace the
        // built-in URL.
        if (userDefinedLicensingServer == null || userDefinedLicensingServer.isBlank()) {
            return getApplicationDefinedLicensingServerURL(useDevLicensing);
        }
        // Logged only when the override is used, which shows which server is in effect.
        log.info(format("User defined licensing server URL is: %s", userDefinedLicensingServer));
        return userDefinedLicensingServer;
    }

    private static String getUserDefinedLicensingServerURL() {
        return System.getenv(QUABEVEL_LICENSE_SERVER_URL_SYSTEM_VARIABLE_NAME);
    }

    /**
     * true selects the staging URL and false selects the production URL.
     */
    private static String getApplicationDefinedLicensingServerURL(boolean isDevelopment) {
        return isDevelopment ? QUABEVEL_STAGING_LICENSE_SERVER_URL : QUABEVEL_PRODUCTION_LICENSE_SERVER_URL;
    }
}
