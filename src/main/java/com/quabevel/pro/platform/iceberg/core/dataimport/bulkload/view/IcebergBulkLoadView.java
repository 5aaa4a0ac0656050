/*
 * Top-level bulk-load import view, assembled by giving the base view a new table-configuration
 * editor view and a new job-details view.
 */
package com.quabevel.pro.platform.iceberg.core.dataimport.bulkload.view;

import com.quabevel.pro.platform.commonapi.dataimport.view.BaseDataImportView;

public class IcebergBulkLoadView extends BaseDataImportView {

    public IcebergBulkLoadView() {
        super(new IcebergBulkLoadTableConfigurationEditorView(), new IcebergBulkLoadJobDetailsView());
    }
}
