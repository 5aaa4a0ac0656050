/*
 * Builds the user-facing texts that the OAuth and SAML callback endpoints return, each by filling
 * its arguments into a fixed String.format template. Stateless.
 */
package com.quabevel.amppersonal.rest.resources;

import java.util.Locale;

/*
Please, do not add any dependencies to this class from other project modules. This class is oriented to present thin class which contains only Strings.
 */
public final class Messages {

    /**
     * The private constructor keeps the class from being instantiated, so every member is called
     * statically.
     */
    private Messages() {
    }

    public static String getUnknownPlatformOnOAuthCodeProcessing(final String platform) {
        return String.format("Unknown platform code \"%s\" on processing OAuth code", platform);
    }

    public static String getOAuthCodeReceivedMessage(final String database) {
        return String.format("You have been granted access to a %s", database);
    }

    public static String getOAuthAccessDeniedErrorMessage(final String database, final String error) {
        return String.format("Access to a %s is denied (error \"%s\")", database, error);
    }

    public static String appendErrorMessageWithCloseThisPage(final String message) {
        // Adds a trailing sentence after a period, e.g. "Access denied" becomes "Access denied.
        // Please close this page". The OAuth resource passes both its success text and its failure
        // text through it.
        return String.format("%s. Please close this page", message);
    }

    public static String getUnknownPlatformOnSamlAssertionProcessing(final String platform) {
        return String.format("Unknown platform code \"%s\" on processing SAML assertion", platform);
    }

    public static String getMissedRequiredParameter(final String name) {
        return String.format("Required parameter \"%s\" is missed", name);
    }

    public static String getSamlAssertionReceivedMessage(final String platform) {
        // Returns a whole HTML page rather than a plain sentence. The platform is upper-cased with
        // Locale.ENGLISH so the result does not depend on the default locale, and a null platform
        // throws NullPointerException.
        return String.format("<!DOCTYPE html>"
                + "<html><body>"
                + "<p style=\"font: italic bold 30px Arial,sans-serif; "
                + "background-color: #fff;color:#202c2d;text-shadow:0 1px #808d93,-1px 0 #cdd2d5,-3px 4px #cdd2d5;"
                + "\">You have been granted access to %s! You can now close this window.</p>"
                + "</body></body></html>",
                platform.toUpperCase(Locale.ENGLISH));
    }

}
