/*
 * Builds the fixed set of database tree node menus by pairing each NodeActionGroup key with a JSON
 * file under fixtures/menu. Each pair goes to the inherited registerActions, which reads the file
 * through MenuLoader and stores the result. The constructor runs the whole chain, so a finished
 * instance holds all eleven groups, one file each.
 */
package com.quabevel.pro.platform.commonapi.dbtree.action;

import static com.quabevel.pro.platform.commonapi.dbtree.action.NodeActionGroup.CREATABLE;
import static com.quabevel.pro.platform.commonapi.dbtree.action.NodeActionGroup.DELETABLE;
import static com.quabevel.pro.platform.commonapi.dbtree.action.NodeActionGroup.DROPPABLE;
import static com.quabevel.pro.platform.commonapi.dbtree.action.NodeActionGroup.INSERTABLE;
import static com.quabevel.pro.platform.commonapi.dbtree.action.NodeActionGroup.OPENABLE;
import static com.quabevel.pro.platform.commonapi.dbtree.action.NodeActionGroup.RENAMABLE;
import static com.quabevel.pro.platform.commonapi.dbtree.action.NodeActionGroup.REVIEWABLE;
import static com.quabevel.pro.platform.commonapi.dbtree.action.NodeActionGroup.REVIEWABLE_DISTINCT;
import static com.quabevel.pro.platform.commonapi.dbtree.action.NodeActionGroup.REVIEWABLE_DUPLICATE;
import static com.quabevel.pro.platform.commonapi.dbtree.action.NodeActionGroup.SELECTABLE;
import static com.quabevel.pro.platform.commonapi.dbtree.action.NodeActionGroup.UPDATABLE;

/**
 * All menus are loaded and validated in the constructor, so building this manager fails fast with
 * QuabevelRuntimeException if any resource is missing, empty or registered twice.
 */
public class DbTreeNodeActionManager extends NodeActionManager<NodeActionGroup> {

    /**
     * The superclass field initializer has already created the map when this body runs, so
     * registration can write to it directly.
     */
    public DbTreeNodeActionManager() {
        registerActions();
    }

    /**
     * This private no-argument method only shares its name with the inherited two-argument
     * registerActions; calls that pass a key and a path go to the superclass.
     */
    private void registerActions() {
        registerSqlActions();
    }

    /**
     * This order sets the getActions order: OPENABLE, then SELECTABLE, UPDATABLE, INSERTABLE,
     * DELETABLE, then CREATABLE, RENAMABLE, DROPPABLE, then the three review groups, which differs
     * from the enum's declaration order.
     */
    private void registerSqlActions() {
        registerOpenSqlAction();
        registerSqlDmlActions();
        registerSqlDdlActions();
        registerDataReviewSqlAction();
        registerDataReviewDistinctSqlAction();
        registerDataReviewFindDuplicateSqlAction();
    }

    private void registerSqlDmlActions() {
        registerSelectSqlActions();
        registerUpdateSqlActions();
        registerInsertSqlActions();
        registerDeleteSqlActions();
    }

    private void registerSqlDdlActions() {
        registerGenerateDdlActions();
        registerRenameSqlActions();
        registerDropSqlActions();
    }

    /**
     * Paths are class-path resource names resolved by the class loader, so they carry no leading
     * slash.
     */
    private void registerOpenSqlAction() {
        registerActions(OPENABLE, "fixtures/menu/Openable.json");
    }

    private void registerSelectSqlActions() {
        registerActions(SELECTABLE, "fixtures/menu/Selectable.json");
    }

    /**
     * Calling any of these helpers a second time throws, because each key may be registered only
     * once.
     */
    private void registerGenerateDdlActions() {
        registerActions(CREATABLE, "fixtures/menu/Creatable.json");
    }

    private void registerRenameSqlActions() {
        registerActions(RENAMABLE, "fixtures/menu/Renamable.json");
    }

    private void registerDropSqlActions() {
        registerActions(DROPPABLE, "fixtures/menu/Droppable.json");
    }

    private void registerUpdateSqlActions() {
        registerActions(UPDATABLE, "fixtures/menu/Updatable.json");
    }

    private void registerInsertSqlActions() {
        registerActions(INSERTABLE, "fixtures/menu/Insertable.json");
    }

    private void registerDeleteSqlActions() {
        registerActions(DELETABLE, "fixtures/menu/Deletable.json");
    }

    private void registerDataReviewSqlAction() {
        registerActions(REVIEWABLE, "fixtures/menu/DataReview.json");
    }

    private void registerDataReviewDistinctSqlAction() {
        registerActions(REVIEWABLE_DISTINCT, "fixtures/menu/DataReviewDistinct.json");
    }

    private void registerDataReviewFindDuplicateSqlAction() {
        registerActions(REVIEWABLE_DUPLICATE, "fixtures/menu/DataReviewFindDuplicates.json");
    }
}
