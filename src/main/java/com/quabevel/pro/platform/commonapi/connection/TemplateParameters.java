/*
 * Connection parameters extended with a sensitive-data sharing flag and a set of user strings.
 */
package com.quabevel.pro.platform.commonapi.connection;

import java.util.Set;

public interface TemplateParameters extends ConnectionParameters {
    boolean isShareSensitiveData();
    Set<String> getUsers();
}
