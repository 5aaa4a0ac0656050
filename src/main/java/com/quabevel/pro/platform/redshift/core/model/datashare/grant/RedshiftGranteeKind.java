/*
 * Lists three grantee kinds: PUBLIC, GROUP and USER.
 */
package com.quabevel.pro.platform.redshift.core.model.datashare.grant;

public enum RedshiftGranteeKind {
    PUBLIC,
    GROUP,
    USER
}
