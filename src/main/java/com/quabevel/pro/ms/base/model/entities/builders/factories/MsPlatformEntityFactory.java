/*
 * Joins the primary key, unique constraint, index and statistic factory interfaces into one type,
 * so a single implementation for a column type can serve every builder that needs any of them.
 */
package com.quabevel.pro.ms.base.model.entities.builders.factories;

import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformColumn;

public interface MsPlatformEntityFactory<ColumnType extends AbstractMsPlatformColumn> extends MsPlatformPrimaryKeyFactory<ColumnType>,
                                                                                   MsPlatformUniqueConstraintFactory<ColumnType>,
                                                                                   MsPlatformIndexFactory<ColumnType>,
                                                                                   MsPlatformStatisticFactory<ColumnType> { }
