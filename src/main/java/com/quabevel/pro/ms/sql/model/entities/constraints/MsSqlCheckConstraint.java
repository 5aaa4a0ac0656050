/*
 * Models a check constraint that belongs to an entity with columns and may be tied to one column,
 * and it produces its DDL. The constructor passes the header, expression and parent to the base
 * class first. It then stores the options and looks up the tied column by position among the
 * parent's table-column children. The DDL text comes from a separate generator that receives this
 * object.
 */
package com.quabevel.pro.ms.sql.model.entities.constraints;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.DdlSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.base.constraint.BaseCheckConstraintWithId;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithColumns;
import com.quabevel.pro.ms.sql.model.entities.MsSqlColumn;
import com.quabevel.pro.ms.sql.model.entities.sqlgeneration.MsSqlConstraintRenameSqlGenerator;
import com.quabevel.pro.ms.sql.sqlscript.MsSqlCheckConstraintGenerator;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import lombok.Getter;

@Getter
public class MsSqlCheckConstraint
        extends BaseCheckConstraintWithId<MsPlatformEntityWithColumns>
        implements MsSqlConstraintRenameSqlGenerator, DdlSqlGenerator {

    private final MsSqlCheckConstraintOptions options;
    private final MsSqlColumn parentColumn;

    public MsSqlCheckConstraint(EntityWithIdHeader header,
                                String checkExpression,
                                int parentColumnId,
                                MsSqlCheckConstraintOptions options,
                                MsPlatformEntityWithColumns parent) {
        super(header, checkExpression, parent);
        this.options = options;
        // This must run after super(...) so that getParent() is set. A nonzero position with no
        // matching column makes construction throw QuabevelRuntimeException.
        this.parentColumn = getParentColumn(parentColumnId);
    }

    private MsSqlColumn getParentColumn(int parentColumnId) {
        // Zero means the constraint is not tied to a single column, so parentColumn stays null and
        // no lookup happens.
        if (parentColumnId == 0) {
            return null;
        }

        // Every table-column child is cast to MsSqlColumn, and the first one whose position equals
        // the id wins. For example, id 3 selects the column at position 3.
        return getParent().getChildren().getEntities(EntityCategory.TABLE_COLUMNS, true).stream()
                .map(MsSqlColumn.class::cast)
                .filter(c -> c.getPosition() == parentColumnId)
                .findFirst()
                .orElseThrow(() -> new QuabevelRuntimeException(
                        Messages.getColumnWithPositionCheckConstraintIsAssignedToNotFoundMessage(toString(),
                                getParent().toString(), parentColumnId))
                );
    }

    @Override
    public String generateDdl() {
        return new MsSqlCheckConstraintGenerator(this).generate();
    }
}
