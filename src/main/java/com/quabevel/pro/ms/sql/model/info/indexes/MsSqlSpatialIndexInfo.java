/*
 * Adds a spatial index's tessellation scheme, bounding box, per-level grid densities and cells per
 * object to the common index record. The constructor fixes the index type to SPATIAL, so callers
 * never pass it, and it hands the shared options and table id to the base class.
 */
package com.quabevel.pro.ms.sql.model.info.indexes;

import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.ms.base.enums.MsPlatformIndexType;
import com.quabevel.pro.ms.base.model.info.indexes.MsPlatformIndexOptions;
import com.quabevel.pro.ms.base.model.info.indexes.MsPlatformIndexInfo;

import lombok.Getter;

/**
 * A spatial index read from sys.spatial_index_tessellations: its grid, bounding box and cells per
 * object.
 */
@Getter
public class MsSqlSpatialIndexInfo extends MsPlatformIndexInfo {
    private final String tessellationScheme;
    /**
     * Boxed Doubles, so a missing bound stays null instead of reading as 0.0.
     */
    private final Double xmin;
    private final Double xmax;
    private final Double ymin;
    private final Double ymax;
    /**
     * The four level densities are kept as text, not numbers.
     */
    private final String levelOneDensity;
    private final String levelTwoDensity;
    private final String levelThreeDensity;
    private final String levelFourDensity;
    /**
     * Boxed, so it can be null.
     */
    private final Integer cellsPerObject;

    public MsSqlSpatialIndexInfo(final EntityWithIdHeader header, final String tableId, final String tessellationScheme,
                                 final Double xmin, final Double xmax, final Double ymin, final Double ymax,
                                 final String levelOneDensity, final String levelTwoDensity, final String levelThreeDensity,
                                 final String levelFourDensity, final Integer cellsPerObject,
                                 final MsPlatformIndexOptions options) {
        super(header, MsPlatformIndexType.SPATIAL, options, tableId);
        this.tessellationScheme = tessellationScheme;
        this.xmin = xmin;
        this.xmax = xmax;
        this.ymin = ymin;
        this.ymax = ymax;
        this.levelOneDensity = levelOneDensity;
        this.levelTwoDensity = levelTwoDensity;
        this.levelThreeDensity = levelThreeDensity;
        this.levelFourDensity = levelFourDensity;
        this.cellsPerObject = cellsPerObject;
    }

    /**
     * Returns the same object as getOptions() under a second getter name.
     */
    public MsPlatformIndexOptions getMsPlatformIndexOptions() {
        return getOptions();
    }
}
