/*
 * Holds shared message text about allowing only one abort handler; the private constructor
 * prevents instances.
 */
package com.quabevel.pro.platform.commonapi.abort;

public final class Messages {

    public static final String ONLY_ONE_ABORT_HANDLER_IS_ALLOWED_AT_THE_SAME_TIME =
            "Only one refresh aborted handler is allowed to be set at the same time.";

    private Messages() {
    }
}
