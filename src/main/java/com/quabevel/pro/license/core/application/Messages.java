/*
 * Holds fixed user-facing message strings for license operations, in a class that cannot be
 * instantiated.
 */
package com.quabevel.pro.license.core.application;

public final class Messages {

    public static final String ERROR_LICENSE_ALREADY_ACTIVE = "Active license is already present";

    public static final String ERROR_SUPER_ADMIN_DOES_NOT_MATCHES_EMAIL_IN_LICENSE_KEY = "Super admin does not matches email in License Key";

    public static final String ERROR_NO_SUPER_USER_REGISTERED = "No Super User registered";

    public static final String WE_SENT_LICENSE_ON_YOUR_EMAIL = "We have sent license to your email";

    /**
     * Joined at compile time into one two-line message, split by a newline.
     */
    public static final String ERROR_WHILE_SUBSCRIPTION_SESSION_CREATION = "Request for a link to the Subscription Manager Failed.\n"
            + "For assistance, please reach out to Acme Support at support@acme.example";

    public static final String LICENSE_NOTIFICATION_MESSAGE = "License has been applied";

    private Messages() {
    }
}
