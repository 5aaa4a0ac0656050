/*
 * Lists every command the custom script menu can request; generateCustomScripts switches over all
 * of them without a default, so each new constant needs a matching case there.
 */
package com.quabevel.pro.platform.oracle.core.sql.customscript;

public enum OracleCustomScriptMenuCommand {
	
	APPLICATION_ROOT_BEGIN_INSTALL_APPLICATION,
	
    APPLICATION_ROOT_END_INSTALL_APPLICATION,    
    
    APPLICATION_BEGIN_PATCH,
    
    APPLICATION_END_PATCH,    
    
    APPLICATION_BEGIN_UPGRADE,
    
    APPLICATION_END_UPGRADE,    
    
    APPLICATION_SYNC,
    
    APPLICATION_VERSION_SET_COMPATIBILITY,
    
    APPLICATION_VERSION_SYNC,
    
    APPLICATION_VERSION_PATCH_SYNC,
    
    APPLICATION_APPLICATION_STATUS_SYNC,
    
    /**
     * These two share one generator and produce the same ALL SYNC script.
     */
    APPLICATION_PLUGGABLE_DATABASE_ALL_SYNC,
    APPLICATION_PLUGGABLE_DATABASE_APPLICATION_STATUSES_ALL_SYNC,
    
    APPLICATION_PLUGGABLE_DATABASE_APPLICATION_STATUS_SYNC,
    
    DATABASE_OPEN_READ_WRITE,

    RENAME,

    DROP,

    DISABLE_CONSTRAINT,
    ENABLE_CONSTRAINT;
}
