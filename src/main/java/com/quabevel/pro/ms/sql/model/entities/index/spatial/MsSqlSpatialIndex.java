/*
 * Describes a spatial index by adding tessellation settings to the base index. These are a scheme
 * name, a bounding box given by x and y limits, one density per grid level from one to four, and a
 * cells-per-object count. Everything is set once in the constructor and exposed through getters.
 * generateDdl passes the instance to a spatial-specific DDL generator.
 */
package com.quabevel.pro.ms.sql.model.entities.index.spatial;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.ms.base.enums.MsPlatformIndexType;
import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithColumns;
import com.quabevel.pro.ms.base.model.info.indexes.MsPlatformIndexOptions;
import com.quabevel.pro.ms.sql.model.entities.index.MsSqlIndex;
import com.quabevel.pro.ms.sql.model.entities.index.MsSqlIndexColumnSet;
import com.quabevel.pro.ms.sql.sqlscript.index.MsSqlSpatialIndexDdlGenerator;

public class MsSqlSpatialIndex extends MsSqlIndex {
    private final String tessellationScheme;
    /**
     * The bounding-box limits and the cells count are boxed types, so null can be stored when a
     * value was not given. The constructor does no range checks, so, for example, xmin 10.0 with
     * xmax 5.0 is kept exactly as supplied.
     */
    private final Double xmin;
    private final Double xmax;
    private final Double ymin;
    private final Double ymax;
    /**
     * Densities are stored as strings and not validated, so whatever text the caller supplies for
     * each of the four levels is kept unchanged.
     */
    private final String levelOneDensity;
    private final String levelTwoDensity;
    private final String levelThreeDensity;
    private final String levelFourDensity;
    private final Integer cellsPerObject;

    public MsSqlSpatialIndex(final EntityHeader header, final MsSqlIndexColumnSet columns, final String tessellationScheme,
                             final Double xmin, final Double xmax, final Double ymin, final Double ymax,
                             final String levelOneDensity, final String levelTwoDensity, final String levelThreeDensity,
                             final String levelFourDensity, final Integer cellsPerObject,
                             final MsPlatformIndexOptions msPlatformIndexOptions, final MsPlatformEntityWithColumns parent) {
        // The index type is always SPATIAL here, while the header and options come from the
        // caller.
        super(header, MsPlatformIndexType.SPATIAL, columns, msPlatformIndexOptions, parent);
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

    @Override
    public String generateDdl() {
        return new MsSqlSpatialIndexDdlGenerator(this).generate();
    }

    public String getTessellationScheme() {
        return tessellationScheme;
    }

    public Double getXmin() {
        return xmin;
    }

    public Double getXmax() {
        return xmax;
    }

    public Double getYmin() {
        return ymin;
    }

    public Double getYmax() {
        return ymax;
    }

    public String getLevelOneDensity() {
        return levelOneDensity;
    }

    public String getLevelTwoDensity() {
        return levelTwoDensity;
    }

    public String getLevelThreeDensity() {
        return levelThreeDensity;
    }

    public String getLevelFourDensity() {
        return levelFourDensity;
    }

    public Integer getCellsPerObject() {
        return cellsPerObject;
    }
}
