/*
 * Supplies the BigQuery connection editor with a fixed pair of icons (normal and error), the
 * platform name and the JSON form definition path, all passed once to the shared base view.
 */
package com.quabevel.pro.platform.bigquery.core.connection.view.editor;

import com.quabevel.pro.platform.bigquery.core.BigQueryPlatform;
import com.quabevel.pro.platform.commonapi.connection.view.editor.BaseConnectionEditorView;
import com.quabevel.pro.platform.commonapi.dbtree.icons.IconSet;

public class BigQueryConnectionEditorView extends BaseConnectionEditorView {
    public BigQueryConnectionEditorView() {
        super(new IconSet("/assets/com/quabevel/pro/platform/bigquery/bigquery.svg",
                        "/assets/com/quabevel/pro/platform/bigquery/bigquery_error.svg"),
                BigQueryPlatform.BIGQUERY.getName(),
                "com/quabevel/pro/platform/bigquery/connection_editor_definition.json");
    }
}
