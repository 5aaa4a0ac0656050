/*
 * BigQuery tree extra text generator taking all behaviour from its base.
 */
package com.quabevel.pro.platform.bigquery.core.dbtree.treeview;

import com.quabevel.pro.platform.core.dbtree.treeview.BaseExtraTextGenerator;

public class BigQueryExtraTextGenerator extends BaseExtraTextGenerator {}
