/*
 * Constant connection parameter keys, including uppercase variants of user, password and database.
 * Also holds key-label pairs for the INFO page input labels. Each label is written as its own
 * literal that matches the text of the CommonLabels constant, so keeping the two in step means
 * editing both classes.
 */
package com.quabevel.pro.platform.commonapi.connection;

import com.quabevel.pro.common.parameters.ParameterWithLabel;

public final class CommonParameters {
    public static final String PARAMETER_USER                           = "user";
    public static final String PARAMETER_PASSWORD                       = "password";
    public static final String PARAMETER_DATABASE                       = "database";
    /**
     * The uppercase constants hold the same words as the lowercase keys above, and nothing here
     * maps one to the other.
     */
    public static final String PARAMETER_USER_UPPERCASE                 = "USER";
    public static final String PARAMETER_PASSWORD_UPPERCASE             = "PASSWORD";
    public static final String PARAMETER_DATABASE_UPPERCASE             = "DATABASE";
    public static final String PARAMETER_SCHEMA                         = "schema";
    public static final String PARAMETER_LOGIN_TIMEOUT                  = "logintimeout";
    public static final String PARAMETER_AUTHENTICATION                 = "authentication";

    /* Parameters definitions for INFO page InputLabels */

    public static final ParameterWithLabel INFO_PARAMETER_HOST = new ParameterWithLabel("host", "Host");
    /**
     * The host and port keys exist only inside these pairs, with no separate PARAMETER_ constant.
     */
    public static final ParameterWithLabel INFO_PARAMETER_PORT = new ParameterWithLabel("port", "Port");
    /**
     * Reuses the PARAMETER_ constant as the key, so the pair's key and the plain key stay
     * identical.
     */
    public static final ParameterWithLabel INFO_PARAMETER_DATABASE = new ParameterWithLabel(PARAMETER_DATABASE, "Database");
    public static final ParameterWithLabel INFO_PARAMETER_USER = new ParameterWithLabel(PARAMETER_USER, "User");
    public static final ParameterWithLabel INFO_PARAMETER_PASSWORD = new ParameterWithLabel(PARAMETER_PASSWORD, "Password");
    /**
     * The key is logintimeout, all lower case with no separator, while the label gives the unit.
     */
    public static final ParameterWithLabel INFO_PARAMETER_LOGIN_TIMEOUT = new ParameterWithLabel(PARAMETER_LOGIN_TIMEOUT, "Connection timeout (sec)");
    public static final ParameterWithLabel INFO_PARAMETER_AUTHENTICATION = new ParameterWithLabel(PARAMETER_AUTHENTICATION, "Authentication");
    /**
     * The identity-provider and method keys add an underscore suffix to "authentication" and have
     * no standalone constant.
     */
    public static final ParameterWithLabel INFO_PARAMETER_AUTHENTICATION_IDENTITY_PROVIDER = new ParameterWithLabel("authentication_idp", "Identity Provider");
    public static final ParameterWithLabel INFO_PARAMETER_AUTHENTICATION_METHOD = new ParameterWithLabel("authentication_method", "Authentication Method");
    public static final ParameterWithLabel INFO_PARAMETER_AUTOCOMMIT = new ParameterWithLabel("autocommit", "Autocommit");


    /* Private Constructor */
    private CommonParameters() {}
}
