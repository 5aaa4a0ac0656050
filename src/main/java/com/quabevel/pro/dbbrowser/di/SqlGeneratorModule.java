/*
 * Builds a Guice map from SQL generation command names to predicates over SqlGenerator objects,
 * each predicate testing whether a generator is an instance of one generator type. configure
 * creates the MapBinder first, and the bindTo helpers then fill it from the command lists that
 * SqlGenerationCommand returns. The module also binds DatabaseObjectActionApplicationService as a
 * singleton.
 */
package com.quabevel.pro.dbbrowser.di;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.DdlSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.InsertSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.SelectSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.SqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.UpdateSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.drop.DropSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.RenameSqlGenerator;
import com.quabevel.pro.dbbrowser.api.DatabaseObjectActionApplicationService;
import com.quabevel.pro.dbbrowser.core.service.action.DatabaseObjectActionApplicationServiceImpl;
import com.quabevel.pro.dbbrowser.core.service.action.gen.SqlGenerationCommand;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.MapBinder;

import java.util.List;
import java.util.function.Predicate;

public class SqlGeneratorModule extends AbstractModule {
    /**
     * Assigned in configure and used by every bindTo helper, so the helpers work only after the
     * map binder has been created there.
     */
    private MapBinder<String, Predicate<SqlGenerator>> sqlGeneratorBinder;

    @Override
    protected void configure() {
        // The TypeLiterals keep the generic types, so the injectable result is Map<String,
        // Predicate<SqlGenerator>>. MapBinder rejects duplicate keys by default, so a command name
        // that appears in two of the lists makes injector creation fail.
        sqlGeneratorBinder = MapBinder.newMapBinder(binder(),
                new TypeLiteral<String>() {},
                new TypeLiteral<Predicate<SqlGenerator>>() {});

        bind(DatabaseObjectActionApplicationService.class).to(DatabaseObjectActionApplicationServiceImpl.class)
                .in(Scopes.SINGLETON);

        // Because duplicate keys are rejected, this call order only decides the iteration order of
        // the resulting map.
        bindToSelectCommands();
        bindToInsertCommands();
        bindToUpdateCommands();
        bindToDeleteCommands();
        bindToDdlCommands();
        bindToRenameCommands();
        bindToDropCommands();
    }

    private void bindToSelectCommands() {
        // The select list is extended with the data review commands, so those commands also map to
        // the SelectSqlGenerator check. addAll requires the list returned by selectCommands() to
        // be mutable.
        final List<String> selectCommands = SqlGenerationCommand.selectCommands();
        selectCommands.addAll(SqlGenerationCommand.dataReviewCommands());
        // SelectSqlGenerator.class::isInstance yields a predicate that is true for any object
        // whose class implements or extends SelectSqlGenerator, and false for null.
        selectCommands.forEach(selectCommand ->
                sqlGeneratorBinder.addBinding(selectCommand).toInstance(SelectSqlGenerator.class::isInstance));
    }

    private void bindToInsertCommands() {
        SqlGenerationCommand.insertCommands().forEach(insertCommand ->
                sqlGeneratorBinder.addBinding(insertCommand).toInstance(InsertSqlGenerator.class::isInstance));
    }

    private void bindToUpdateCommands() {
        SqlGenerationCommand.updateCommands().forEach(updateCommand ->
                sqlGeneratorBinder.addBinding(updateCommand).toInstance(UpdateSqlGenerator.class::isInstance));
    }

    private void bindToDeleteCommands() {
        SqlGenerationCommand.deleteCommands().forEach(deleteCommand ->
                sqlGeneratorBinder.addBinding(deleteCommand).toInstance(InsertSqlGenerator.class::isInstance));
    }

    /**
     * Each DDL command maps to a DdlSqlGenerator instance check. The rename and drop helpers below
     * follow the same pattern with generator types from their own subpackages.
     */
    private void bindToDdlCommands() {
        SqlGenerationCommand.ddlCommands().forEach(ddlCommand ->
                sqlGeneratorBinder.addBinding(ddlCommand).toInstance(DdlSqlGenerator.class::isInstance));
    }

    private void bindToRenameCommands() {
        SqlGenerationCommand.renameCommands().forEach(renameCommand ->
                sqlGeneratorBinder.addBinding(renameCommand).toInstance(RenameSqlGenerator.class::isInstance));
    }

    private void bindToDropCommands() {
        SqlGenerationCommand.dropCommands().forEach(dropCommand ->
                sqlGeneratorBinder.addBinding(dropCommand).toInstance(DropSqlGenerator.class::isInstance));
    }
}
