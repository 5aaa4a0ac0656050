/*
 * Contract for anything that supplies a complete data import view definition.
 */
package com.quabevel.pro.platform.commonapi.dataimport.view;

public interface DataImportView {
    DataImportViewDefinition getDefinition();
}
