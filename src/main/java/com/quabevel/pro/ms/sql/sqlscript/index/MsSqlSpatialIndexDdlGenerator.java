/*
 * Builds the text of a CREATE statement for a spatial index. It writes the head with name, table,
 * columns and tessellation scheme, then a WITH clause, then whatever appendOn adds, then a
 * semicolon. Unlike the full-text generator, WITH comes before ON here.
 */
package com.quabevel.pro.ms.sql.sqlscript.index;

import com.quabevel.pro.ms.sql.model.entities.index.spatial.MsSqlSpatialIndex;

public class MsSqlSpatialIndexDdlGenerator extends MsSqlIndexDdlGenerator<MsSqlSpatialIndex> {
    public MsSqlSpatialIndexDdlGenerator(MsSqlSpatialIndex index) {
        super(index);
    }

    @Override
    public String generate() {
        StringBuilder sb = new StringBuilder();
        appendCreate(sb);
        appendWith(sb);
        appendOn(sb);
        sb.append(';');
        return sb.toString();
    }

    @Override
    protected void appendCreate(StringBuilder sb) {
        sb.append("CREATE").append(' ').append(index.getType().getNameInScript()).append(' ')
                .append("INDEX").append(' ').append(index.getName())
                .append("\n").append("ON").append(' ');
        appendTableQualifiedName(sb);
        appendColumns(sb);
        sb.append("\n").append("USING").append(' ').append(index.getTessellationScheme());
    }

    @Override
    protected void appendWith(StringBuilder sb) {
        StringBuilder boundingBox = makeBoundingBox();
        sb.append("\n")
                .append("WITH").append(' ').append('(');
        // Bounding box, grids and cells per object are each optional. Each one that is present
        // gets its own line, a four-space indent and a trailing comma, and the text from
        // makeOptions follows them before the closing parenthesis.
        if (boundingBox != null) { sb.append("\n").append("    ").append(boundingBox).append(','); }
        StringBuilder grids = makeGrids();
        if (grids != null) { sb.append("\n").append("    ").append(grids).append(','); }
        if (index.getCellsPerObject() != null) { sb.append("\n").append("    ").append("CELLS_PER_OBJECT").append(' ')
                .append('=').append(' ').append(index.getCellsPerObject())
                .append(',');
        }
        sb.append(makeOptions())
                .append(')');
    }

    private StringBuilder makeBoundingBox() {
        // Only Xmin decides whether the box is written, and the other three bounds are added as
        // they are. With xmin 0, ymin 0, xmax 100 and ymax 50 the result is "BOUNDING_BOX = (0, 0,
        // 100, 50)".
        if (index.getXmin() == null) { return null; }
        return new StringBuilder()
            .append("BOUNDING_BOX").append(' ').append('=').append(' ')
            .append('(').append(index.getXmin()).append(',').append(' ')
            .append(index.getYmin()).append(',').append(' ')
            .append(index.getXmax()).append(',').append(' ')
            .append(index.getYmax())
            .append(')');
    }

    private StringBuilder makeGrids() {
        // Only the level one density decides whether GRIDS is written. When it is set, all four
        // levels are written in order, as "GRIDS = (LEVEL_1 = a, LEVEL_2 = b, LEVEL_3 = c, LEVEL_4
        // = d)".
        if (index.getLevelOneDensity() == null) { return null; }
        return new StringBuilder()
            .append("GRIDS").append(' ').append('=').append(' ')
            .append('(')
            .append("LEVEL_1").append(' ').append('=').append(' ').append(index.getLevelOneDensity())
                .append(',').append(' ')
            .append("LEVEL_2").append(' ').append('=').append(' ').append(index.getLevelTwoDensity())
                .append(',').append(' ')
            .append("LEVEL_3").append(' ').append('=').append(' ').append(index.getLevelThreeDensity())
                .append(',').append(' ')
            .append("LEVEL_4").append(' ').append('=').append(' ').append(index.getLevelFourDensity())
            .append(')');
    }
}
