/*
 * Plain holder pairing the table configuration editor definition with the job details definition.
 * Lombok @Data adds getters, equals, hashCode and toString over both final fields.
 * @ConstructorProperties names the constructor arguments so the object can be rebuilt from those
 * property names.
 */
package com.quabevel.pro.platform.commonapi.dataimport.view;

import com.quabevel.pro.platform.commonapi.dataimport.view.job.DataImportJobDetailsViewDefinition;
import com.quabevel.pro.platform.commonapi.dataimport.view.table.editor.DataImportTableConfigurationEditorViewDefinition;

import java.beans.ConstructorProperties;

import lombok.Data;

@Data
public class DataImportViewDefinition {
    private final DataImportTableConfigurationEditorViewDefinition tableConfigurationEditorViewDefinition;
    private final DataImportJobDetailsViewDefinition jobDetailsViewDefinition;

    @ConstructorProperties({"tableConfigurationEditorViewDefinition", "jobDetailsViewDefinition"})
    public DataImportViewDefinition(final DataImportTableConfigurationEditorViewDefinition tableConfigurationEditorViewDefinition,
                                    final DataImportJobDetailsViewDefinition jobDetailsViewDefinition) {
        this.tableConfigurationEditorViewDefinition = tableConfigurationEditorViewDefinition;
        this.jobDetailsViewDefinition = jobDetailsViewDefinition;
    }
}
