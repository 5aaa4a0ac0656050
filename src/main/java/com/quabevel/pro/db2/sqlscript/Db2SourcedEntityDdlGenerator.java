/*
 * Turns a DB2 sourced entity into DDL by returning its stored source text with a semicolon
 * appended.
 */
package com.quabevel.pro.db2.sqlscript;

import com.quabevel.amp.platformplugin.sqlgenerator.AbstractViewDdlGenerator;
import com.quabevel.pro.db2.model.entities.Db2SourcedEntityWithColumns;

public class Db2SourcedEntityDdlGenerator extends AbstractViewDdlGenerator<Db2SourcedEntityWithColumns> {

    public Db2SourcedEntityDdlGenerator(Db2SourcedEntityWithColumns entity) {
        super(entity);
    }

    @Override
    public String generate() {
        // The source is emitted unchanged except for the trailing ';', so any CREATE header has to
        // be part of the stored source already.
        return new StringBuilder()
                .append(getViewSource())
                .append(';')
                .toString();
    }

    @Override
    protected String getViewSource() {
        return getEntity().getSource();
    }
}
