/*
 * Lists the four distribution styles a Redshift table can carry.
 */
package com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.regular;

@SuppressWarnings("PMD.FieldDeclarationsShouldBeAtStartOfClass")
public enum RedshiftDistStyle {
    EVEN,
    KEY,
    ALL,
    AUTO
}
