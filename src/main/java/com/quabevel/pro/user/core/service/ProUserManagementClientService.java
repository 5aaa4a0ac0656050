/*
 * Declares UserManagementClientService with no members of its own.
 */
package com.quabevel.pro.user.core.service;

import com.quabevel.pro.user.api.UserManagementClientService;

public class ProUserManagementClientService implements UserManagementClientService {

}
