/*
 * Error message texts for driver validation. The ID messages and max-length messages keep a %s for
 * the caller to fill, and the non-blank messages are formatted once when the class loads.
 */
package com.quabevel.pro.driver.core.service;

public final class DriverErrorMessage {

    public static final String INVALID_CJDF_ID = "ID [%s] is not a valid custom JDBC file reference.";
    public static final String INVALID_PJD_ID = "ID [%s] is not a valid provided JDBC driver reference.";
    public static final String INVALID_FILE_ID = "ID [%s] is not a valid file reference.";
    /**
     * The %s takes the length limit, e.g. 255 gives "Class Name cannot be longer than 255
     * characters.".
     */
    public static final String CLASS_NAME_MAX_LENGTH_MESSAGE = "Class Name cannot be longer than %s characters.";
    public static final String DRIVER_NAME_MAX_LENGTH_MESSAGE = "Driver Name cannot be longer than %s characters.";
    /**
     * Already formatted, giving "Driver Name must not be empty."; it has no placeholder left.
     */
    public static final String DRIVER_NAME_NON_BLANK = String.format("%s must not be empty.", "Driver Name");
    public static final String CLASS_NAME_NON_BLANK = String.format("%s must not be empty.", "Class Name");

    /**
     * The private constructor stops instantiation, since the class only holds constants.
     */
    private DriverErrorMessage() {
    }

}
