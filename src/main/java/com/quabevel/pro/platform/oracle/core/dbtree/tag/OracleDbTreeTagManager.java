/*
 * Registers the icon tags that a database tree uses for table columns. Each combination of column
 * flags becomes an OracleColumnIconKey, and registerTag receives a Tag carrying an icon set and
 * the TABLE_COLUMNS category id. addColumnImageTags first registers the keys that have the
 * VIRTUAL, HIDDEN, REF and SPT flags all off; each of these reuses the icon set that IconManager
 * holds for the matching ColumnIconKey. It then registers a fixed table that pairs flag
 * combinations with OracleIcons constants. key builds a key by set membership, so the order of its
 * arguments never matters.
 */
package com.quabevel.pro.platform.oracle.core.dbtree.tag;

import com.quabevel.pro.platform.commonapi.dbtree.action.NodeActionGroup;
import com.quabevel.pro.platform.commonapi.dbtree.action.NodeActionManager;
import com.quabevel.pro.platform.commonapi.dbtree.icons.IconManager;
import com.quabevel.pro.platform.commonapi.dbtree.icons.key.ColumnIconKey;
import com.quabevel.pro.platform.commonapi.dbtree.tag.BaseDbTreeTagManager;
import com.quabevel.pro.platform.commonapi.dbtree.tag.Tag;
import com.quabevel.pro.platform.commonapi.dbtree.tag.key.CategoryInCategoryTagKey;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.oracle.core.dbtree.icons.OracleColumnIconKey;
import com.quabevel.pro.platform.oracle.core.dbtree.icons.OracleIcons;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.quabevel.pro.platform.oracle.core.dbtree.tag.OracleColumnIs.*;

/**
 * Specialises BaseDbTreeTagManager only in how column image tags are produced. It declares no
 * fields, so all registered tags and configuration live in the base class. The base class receives
 * them through the constructor and through registerTag. Subclasses or callers that need extra tags
 * can pass them as customTags rather than editing the fixed table below.
 */
public class OracleDbTreeTagManager extends BaseDbTreeTagManager {
    /**
     * Builds a manager with the same five inputs the base class takes. None of the arguments is
     * inspected, copied or validated here. Any rules about null or empty collections, or about an
     * empty customTags array, are whatever BaseDbTreeTagManager applies. Calling with no trailing
     * tags passes an empty array to the base constructor, because Java varargs never yield null
     * for an omitted argument list.
     */
    public OracleDbTreeTagManager(boolean supportSecurity,
                                  NodeActionManager<NodeActionGroup> nodeActionManager,
                                  Set<EntityCategory> overloadableCategories,
                                  Collection<CategoryInCategoryTagKey> customCategoryInCategoryKeys,
                                  Collection<Tag>... customTags) {
        // Forwards every argument unchanged and in the same order. When and whether
        // addColumnImageTags runs is decided by the base class, not by anything in this
        // constructor.
        super(supportSecurity, nodeActionManager, overloadableCategories, customCategoryInCategoryKeys, customTags);
    }

    /**
     * Overrides the base hook that fills in column image tags. It runs two steps in order. First,
     * registerInheritedColumnTags covers columns with none of the VIRTUAL, HIDDEN, REF or SPT
     * flags. Second, a literal table maps every other supported flag combination to an OracleIcons
     * constant. Every tag built here carries EntityCategory.TABLE_COLUMNS.getId() as its category.
     * This is the same category the inherited tags use, so both groups are filed together. The
     * method has no return value; its whole effect is the sequence of registerTag calls it makes.
     */
    @Override
    protected void addColumnImageTags() {
        // The keys made here have isVirtual, isHidden, isRef and isSubpartition all false. Every
        // row of the table below names at least one of VIRTUAL, HIDDEN, REF or SPT, so no key is
        // produced by both steps. Swapping the two steps would therefore not give any key a
        // different icon through this method. Running this step first does mean its tags are
        // already registered if building the table later throws.
        registerInheritedColumnTags();
        // The table is laid out as blocks that share a leading set of VIRTUAL, HIDDEN, REF and SPT
        // flags. The leading sets seen are the fifteen non-empty combinations of those four.
        // Within a block, rows run from the bare prefix through the combinations with PK, then FK
        // without PK, then IX, UQ and PT. Icons are not always named after every flag.
        // key(VIRTUAL, PK, UQ) gets ICON_SET_COLUMN_VIRTUAL_PK_IX. key(REF, PK, FK) gets
        // ICON_SET_COLUMN_REF, while key(REF, FK) gets ICON_SET_COLUMN_REF_FK. key(REF, SPT, IX)
        // shares ICON_SET_COLUMN_SPT_IX with key(SPT, IX). Map.entry rejects a null key or value
        // with NullPointerException, and does so while the list is still being built, before
        // forEach registers anything.
        List.of(
                Map.entry(key(VIRTUAL), OracleIcons.ICON_SET_COLUMN_VIRTUAL),
                Map.entry(key(VIRTUAL, PK), OracleIcons.ICON_SET_COLUMN_VIRTUAL_PK),
                Map.entry(key(VIRTUAL, PK, FK), OracleIcons.ICON_SET_COLUMN_VIRTUAL_PK_FK),
                Map.entry(key(VIRTUAL, PK, FK, IX), OracleIcons.ICON_SET_COLUMN_VIRTUAL_PK_FK_IX),
                Map.entry(key(VIRTUAL, PK, FK, IX, UQ), OracleIcons.ICON_SET_COLUMN_VIRTUAL_PK_FK_IX),
                Map.entry(key(VIRTUAL, PK, FK, IX, UQ, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_PK_FK_IX_PT),
                Map.entry(key(VIRTUAL, PK, FK, IX, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_PK_FK_IX_PT),
                Map.entry(key(VIRTUAL, PK, FK, UQ), OracleIcons.ICON_SET_COLUMN_VIRTUAL_PK_FK_IX),
                Map.entry(key(VIRTUAL, PK, FK, UQ, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_PK_FK_PT),
                Map.entry(key(VIRTUAL, PK, FK, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_PK_FK_PT),
                Map.entry(key(VIRTUAL, PK, IX), OracleIcons.ICON_SET_COLUMN_VIRTUAL_PK_IX),
                Map.entry(key(VIRTUAL, PK, IX, UQ), OracleIcons.ICON_SET_COLUMN_VIRTUAL_PK_IX),
                Map.entry(key(VIRTUAL, PK, IX, UQ, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_PK_IX_PT),
                Map.entry(key(VIRTUAL, PK, IX, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_PK_IX_PT),
                Map.entry(key(VIRTUAL, PK, UQ), OracleIcons.ICON_SET_COLUMN_VIRTUAL_PK_IX),
                Map.entry(key(VIRTUAL, PK, UQ, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_PK_PT),
                Map.entry(key(VIRTUAL, PK, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_PK_PT),
                Map.entry(key(VIRTUAL, FK), OracleIcons.ICON_SET_COLUMN_VIRTUAL_FK),
                Map.entry(key(VIRTUAL, FK, IX), OracleIcons.ICON_SET_COLUMN_VIRTUAL_FK_IX),
                Map.entry(key(VIRTUAL, FK, IX, UQ), OracleIcons.ICON_SET_COLUMN_VIRTUAL_FK_IX),
                Map.entry(key(VIRTUAL, FK, IX, UQ, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_FK_IX_PT),
                Map.entry(key(VIRTUAL, FK, IX, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_FK_IX_PT),
                Map.entry(key(VIRTUAL, FK, UQ), OracleIcons.ICON_SET_COLUMN_VIRTUAL_FK_IX),
                Map.entry(key(VIRTUAL, FK, UQ, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_FK_PT),
                Map.entry(key(VIRTUAL, FK, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_FK_PT),
                Map.entry(key(VIRTUAL, IX), OracleIcons.ICON_SET_COLUMN_VIRTUAL_IX),
                Map.entry(key(VIRTUAL, IX, UQ), OracleIcons.ICON_SET_COLUMN_VIRTUAL_IX),
                Map.entry(key(VIRTUAL, IX, UQ, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_IX_PT),
                Map.entry(key(VIRTUAL, IX, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_IX_PT),
                Map.entry(key(VIRTUAL, UQ), OracleIcons.ICON_SET_COLUMN_VIRTUAL_UQ),
                Map.entry(key(VIRTUAL, UQ, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_UQ_PT),
                Map.entry(key(VIRTUAL, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_PT),
                Map.entry(key(VIRTUAL, HIDDEN), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN),
                Map.entry(key(VIRTUAL, HIDDEN, PK), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_PK),
                Map.entry(key(VIRTUAL, HIDDEN, PK, FK), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_PK_FK),
                Map.entry(key(VIRTUAL, HIDDEN, PK, FK, IX), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_PK_FK_IX),
                Map.entry(key(VIRTUAL, HIDDEN, PK, FK, IX, UQ), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_PK_FK_IX),
                Map.entry(key(VIRTUAL, HIDDEN, PK, FK, IX, UQ, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_PK_FK_IX_PT),
                Map.entry(key(VIRTUAL, HIDDEN, PK, FK, IX, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_PK_FK_IX_PT),
                Map.entry(key(VIRTUAL, HIDDEN, PK, FK, UQ), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_PK_FK_IX),
                Map.entry(key(VIRTUAL, HIDDEN, PK, FK, UQ, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_PK_FK_PT),
                Map.entry(key(VIRTUAL, HIDDEN, PK, FK, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_PK_FK_PT),
                Map.entry(key(VIRTUAL, HIDDEN, PK, IX), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_PK_IX),
                Map.entry(key(VIRTUAL, HIDDEN, PK, IX, UQ), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_PK_IX),
                Map.entry(key(VIRTUAL, HIDDEN, PK, IX, UQ, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_PK_IX_PT),
                Map.entry(key(VIRTUAL, HIDDEN, PK, IX, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_PK_IX_PT),
                Map.entry(key(VIRTUAL, HIDDEN, PK, UQ), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_PK_IX),
                Map.entry(key(VIRTUAL, HIDDEN, PK, UQ, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_PK_PT),
                Map.entry(key(VIRTUAL, HIDDEN, PK, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_PK_PT),
                Map.entry(key(VIRTUAL, HIDDEN, FK), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_FK),
                Map.entry(key(VIRTUAL, HIDDEN, FK, IX), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_FK_IX),
                Map.entry(key(VIRTUAL, HIDDEN, FK, IX, UQ), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_FK_IX),
                Map.entry(key(VIRTUAL, HIDDEN, FK, IX, UQ, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_FK_IX_PT),
                Map.entry(key(VIRTUAL, HIDDEN, FK, IX, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_FK_IX_PT),
                Map.entry(key(VIRTUAL, HIDDEN, FK, UQ), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_FK_IX),
                Map.entry(key(VIRTUAL, HIDDEN, FK, UQ, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_FK_PT),
                Map.entry(key(VIRTUAL, HIDDEN, FK, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_FK_PT),
                Map.entry(key(VIRTUAL, HIDDEN, IX), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_IX),
                Map.entry(key(VIRTUAL, HIDDEN, IX, UQ), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_IX),
                Map.entry(key(VIRTUAL, HIDDEN, IX, UQ, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_IX_PT),
                Map.entry(key(VIRTUAL, HIDDEN, IX, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_IX_PT),
                Map.entry(key(VIRTUAL, HIDDEN, UQ), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_UQ),
                Map.entry(key(VIRTUAL, HIDDEN, UQ, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_UQ_PT),
                Map.entry(key(VIRTUAL, HIDDEN, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_PT),
                Map.entry(key(VIRTUAL, HIDDEN, REF), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_REF),
                Map.entry(key(VIRTUAL, HIDDEN, REF, PK), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_REF),
                Map.entry(key(VIRTUAL, HIDDEN, REF, PK, FK), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_REF),
                Map.entry(key(VIRTUAL, HIDDEN, REF, PK, FK, IX), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_REF),
                Map.entry(key(VIRTUAL, HIDDEN, REF, PK, FK, IX, UQ), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_REF),
                Map.entry(key(VIRTUAL, HIDDEN, REF, PK, FK, IX, UQ, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_REF),
                Map.entry(key(VIRTUAL, HIDDEN, REF, PK, FK, IX, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_REF),
                Map.entry(key(VIRTUAL, HIDDEN, REF, PK, FK, UQ), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_REF),
                Map.entry(key(VIRTUAL, HIDDEN, REF, PK, FK, UQ, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_REF),
                Map.entry(key(VIRTUAL, HIDDEN, REF, PK, FK, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_REF),
                Map.entry(key(VIRTUAL, HIDDEN, REF, PK, IX), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_REF),
                Map.entry(key(VIRTUAL, HIDDEN, REF, PK, IX, UQ), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_REF),
                Map.entry(key(VIRTUAL, HIDDEN, REF, PK, IX, UQ, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_REF),
                Map.entry(key(VIRTUAL, HIDDEN, REF, PK, IX, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_REF),
                Map.entry(key(VIRTUAL, HIDDEN, REF, PK, UQ), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_REF),
                Map.entry(key(VIRTUAL, HIDDEN, REF, PK, UQ, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_REF),
                Map.entry(key(VIRTUAL, HIDDEN, REF, PK, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_REF),
                Map.entry(key(VIRTUAL, HIDDEN, REF, FK), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_REF_FK),
                Map.entry(key(VIRTUAL, HIDDEN, REF, FK, IX), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_REF_FK),
                Map.entry(key(VIRTUAL, HIDDEN, REF, FK, IX, UQ), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_REF_FK),
                Map.entry(key(VIRTUAL, HIDDEN, REF, FK, IX, UQ, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_REF_FK),
                Map.entry(key(VIRTUAL, HIDDEN, REF, FK, IX, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_REF_FK),
                Map.entry(key(VIRTUAL, HIDDEN, REF, FK, UQ), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_REF_FK),
                Map.entry(key(VIRTUAL, HIDDEN, REF, FK, UQ, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_REF_FK),
                Map.entry(key(VIRTUAL, HIDDEN, REF, FK, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_REF_FK),
                Map.entry(key(VIRTUAL, HIDDEN, REF, IX), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_REF),
                Map.entry(key(VIRTUAL, HIDDEN, REF, IX, UQ), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_REF),
                Map.entry(key(VIRTUAL, HIDDEN, REF, IX, UQ, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_REF),
                Map.entry(key(VIRTUAL, HIDDEN, REF, IX, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_REF),
                Map.entry(key(VIRTUAL, HIDDEN, REF, UQ), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_REF),
                Map.entry(key(VIRTUAL, HIDDEN, REF, UQ, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_REF),
                Map.entry(key(VIRTUAL, HIDDEN, REF, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_REF),
                Map.entry(key(VIRTUAL, HIDDEN, REF, SPT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_SPT),
                Map.entry(key(VIRTUAL, HIDDEN, REF, SPT, PK), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_SPT),
                Map.entry(key(VIRTUAL, HIDDEN, REF, SPT, PK, FK), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_SPT),
                Map.entry(key(VIRTUAL, HIDDEN, REF, SPT, PK, FK, IX), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_SPT_IX),
                Map.entry(key(VIRTUAL, HIDDEN, REF, SPT, PK, FK, IX, UQ), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_SPT_IX),
                Map.entry(key(VIRTUAL, HIDDEN, REF, SPT, PK, FK, IX, UQ, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_SPT_IX),
                Map.entry(key(VIRTUAL, HIDDEN, REF, SPT, PK, FK, IX, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_SPT_IX),
                Map.entry(key(VIRTUAL, HIDDEN, REF, SPT, PK, FK, UQ), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_SPT_IX),
                Map.entry(key(VIRTUAL, HIDDEN, REF, SPT, PK, FK, UQ, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_SPT),
                Map.entry(key(VIRTUAL, HIDDEN, REF, SPT, PK, FK, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_SPT),
                Map.entry(key(VIRTUAL, HIDDEN, REF, SPT, PK, IX), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_SPT_IX),
                Map.entry(key(VIRTUAL, HIDDEN, REF, SPT, PK, IX, UQ), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_SPT_IX),
                Map.entry(key(VIRTUAL, HIDDEN, REF, SPT, PK, IX, UQ, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_SPT_IX),
                Map.entry(key(VIRTUAL, HIDDEN, REF, SPT, PK, IX, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_SPT_IX),
                Map.entry(key(VIRTUAL, HIDDEN, REF, SPT, PK, UQ), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_SPT_IX),
                Map.entry(key(VIRTUAL, HIDDEN, REF, SPT, PK, UQ, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_SPT),
                Map.entry(key(VIRTUAL, HIDDEN, REF, SPT, PK, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_SPT),
                Map.entry(key(VIRTUAL, HIDDEN, REF, SPT, FK), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_SPT),
                Map.entry(key(VIRTUAL, HIDDEN, REF, SPT, FK, IX), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_SPT_IX),
                Map.entry(key(VIRTUAL, HIDDEN, REF, SPT, FK, IX, UQ), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_SPT_IX),
                Map.entry(key(VIRTUAL, HIDDEN, REF, SPT, FK, IX, UQ, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_SPT_IX),
                Map.entry(key(VIRTUAL, HIDDEN, REF, SPT, FK, IX, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_SPT_IX),
                Map.entry(key(VIRTUAL, HIDDEN, REF, SPT, FK, UQ), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_SPT_IX),
                Map.entry(key(VIRTUAL, HIDDEN, REF, SPT, FK, UQ, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_SPT),
                Map.entry(key(VIRTUAL, HIDDEN, REF, SPT, FK, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_SPT),
                Map.entry(key(VIRTUAL, HIDDEN, REF, SPT, IX), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_SPT_IX),
                Map.entry(key(VIRTUAL, HIDDEN, REF, SPT, IX, UQ), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_SPT_IX),
                Map.entry(key(VIRTUAL, HIDDEN, REF, SPT, IX, UQ, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_SPT_IX),
                Map.entry(key(VIRTUAL, HIDDEN, REF, SPT, IX, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_SPT_IX),
                Map.entry(key(VIRTUAL, HIDDEN, REF, SPT, UQ), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_SPT),
                Map.entry(key(VIRTUAL, HIDDEN, REF, SPT, UQ, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_SPT),
                Map.entry(key(VIRTUAL, HIDDEN, REF, SPT, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_SPT),
                Map.entry(key(VIRTUAL, HIDDEN, SPT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_SPT),
                Map.entry(key(VIRTUAL, HIDDEN, SPT, PK), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_SPT),
                Map.entry(key(VIRTUAL, HIDDEN, SPT, PK, FK), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_SPT),
                Map.entry(key(VIRTUAL, HIDDEN, SPT, PK, FK, IX), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_SPT_IX),
                Map.entry(key(VIRTUAL, HIDDEN, SPT, PK, FK, IX, UQ), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_SPT_IX),
                Map.entry(key(VIRTUAL, HIDDEN, SPT, PK, FK, IX, UQ, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_SPT_IX),
                Map.entry(key(VIRTUAL, HIDDEN, SPT, PK, FK, IX, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_SPT_IX),
                Map.entry(key(VIRTUAL, HIDDEN, SPT, PK, FK, UQ), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_SPT_IX),
                Map.entry(key(VIRTUAL, HIDDEN, SPT, PK, FK, UQ, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_SPT_IX),
                Map.entry(key(VIRTUAL, HIDDEN, SPT, PK, FK, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_SPT),
                Map.entry(key(VIRTUAL, HIDDEN, SPT, PK, IX), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_SPT_IX),
                Map.entry(key(VIRTUAL, HIDDEN, SPT, PK, IX, UQ), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_SPT_IX),
                Map.entry(key(VIRTUAL, HIDDEN, SPT, PK, IX, UQ, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_SPT_IX),
                Map.entry(key(VIRTUAL, HIDDEN, SPT, PK, IX, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_SPT_IX),
                Map.entry(key(VIRTUAL, HIDDEN, SPT, PK, UQ), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_SPT_IX),
                Map.entry(key(VIRTUAL, HIDDEN, SPT, PK, UQ, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_SPT_IX),
                Map.entry(key(VIRTUAL, HIDDEN, SPT, PK, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_SPT),
                Map.entry(key(VIRTUAL, HIDDEN, SPT, FK), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_SPT),
                Map.entry(key(VIRTUAL, HIDDEN, SPT, FK, IX), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_SPT_IX),
                Map.entry(key(VIRTUAL, HIDDEN, SPT, FK, IX, UQ), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_SPT_IX),
                Map.entry(key(VIRTUAL, HIDDEN, SPT, FK, IX, UQ, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_SPT_IX),
                Map.entry(key(VIRTUAL, HIDDEN, SPT, FK, IX, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_SPT_IX),
                Map.entry(key(VIRTUAL, HIDDEN, SPT, FK, UQ), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_SPT_IX),
                Map.entry(key(VIRTUAL, HIDDEN, SPT, FK, UQ, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_SPT),
                Map.entry(key(VIRTUAL, HIDDEN, SPT, FK, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_SPT),
                Map.entry(key(VIRTUAL, HIDDEN, SPT, IX), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_SPT_IX),
                Map.entry(key(VIRTUAL, HIDDEN, SPT, IX, UQ), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_SPT_IX),
                Map.entry(key(VIRTUAL, HIDDEN, SPT, IX, UQ, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_SPT_IX),
                Map.entry(key(VIRTUAL, HIDDEN, SPT, IX, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_SPT_IX),
                Map.entry(key(VIRTUAL, HIDDEN, SPT, UQ), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_SPT_IX),
                Map.entry(key(VIRTUAL, HIDDEN, SPT, UQ, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_SPT_IX),
                Map.entry(key(VIRTUAL, HIDDEN, SPT, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_HIDDEN_SPT),
                Map.entry(key(VIRTUAL, REF), OracleIcons.ICON_SET_COLUMN_VIRTUAL_REF),
                Map.entry(key(VIRTUAL, REF, PK), OracleIcons.ICON_SET_COLUMN_VIRTUAL_REF),
                Map.entry(key(VIRTUAL, REF, PK, FK), OracleIcons.ICON_SET_COLUMN_VIRTUAL_REF_FK),
                Map.entry(key(VIRTUAL, REF, PK, FK, IX), OracleIcons.ICON_SET_COLUMN_VIRTUAL_REF_FK),
                Map.entry(key(VIRTUAL, REF, PK, FK, IX, UQ), OracleIcons.ICON_SET_COLUMN_VIRTUAL_REF_FK),
                Map.entry(key(VIRTUAL, REF, PK, FK, IX, UQ, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_REF_FK),
                Map.entry(key(VIRTUAL, REF, PK, FK, IX, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_REF_FK),
                Map.entry(key(VIRTUAL, REF, PK, FK, UQ), OracleIcons.ICON_SET_COLUMN_VIRTUAL_REF_FK),
                Map.entry(key(VIRTUAL, REF, PK, FK, UQ, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_REF_FK),
                Map.entry(key(VIRTUAL, REF, PK, FK, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_REF_FK),
                Map.entry(key(VIRTUAL, REF, PK, IX), OracleIcons.ICON_SET_COLUMN_VIRTUAL_REF),
                Map.entry(key(VIRTUAL, REF, PK, IX, UQ), OracleIcons.ICON_SET_COLUMN_VIRTUAL_REF),
                Map.entry(key(VIRTUAL, REF, PK, IX, UQ, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_REF),
                Map.entry(key(VIRTUAL, REF, PK, IX, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_REF),
                Map.entry(key(VIRTUAL, REF, PK, UQ), OracleIcons.ICON_SET_COLUMN_VIRTUAL_REF),
                Map.entry(key(VIRTUAL, REF, PK, UQ, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_REF),
                Map.entry(key(VIRTUAL, REF, PK, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_REF),
                Map.entry(key(VIRTUAL, REF, FK), OracleIcons.ICON_SET_COLUMN_VIRTUAL_REF_FK),
                Map.entry(key(VIRTUAL, REF, FK, IX), OracleIcons.ICON_SET_COLUMN_VIRTUAL_REF_FK),
                Map.entry(key(VIRTUAL, REF, FK, IX, UQ), OracleIcons.ICON_SET_COLUMN_VIRTUAL_REF_FK),
                Map.entry(key(VIRTUAL, REF, FK, IX, UQ, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_REF_FK),
                Map.entry(key(VIRTUAL, REF, FK, IX, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_REF_FK),
                Map.entry(key(VIRTUAL, REF, FK, UQ), OracleIcons.ICON_SET_COLUMN_VIRTUAL_REF_FK),
                Map.entry(key(VIRTUAL, REF, FK, UQ, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_REF_FK),
                Map.entry(key(VIRTUAL, REF, FK, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_REF_FK),
                Map.entry(key(VIRTUAL, REF, IX), OracleIcons.ICON_SET_COLUMN_VIRTUAL_REF),
                Map.entry(key(VIRTUAL, REF, IX, UQ), OracleIcons.ICON_SET_COLUMN_VIRTUAL_REF),
                Map.entry(key(VIRTUAL, REF, IX, UQ, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_REF),
                Map.entry(key(VIRTUAL, REF, IX, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_REF),
                Map.entry(key(VIRTUAL, REF, UQ), OracleIcons.ICON_SET_COLUMN_VIRTUAL_REF),
                Map.entry(key(VIRTUAL, REF, UQ, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_REF),
                Map.entry(key(VIRTUAL, REF, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_REF),
                Map.entry(key(VIRTUAL, REF, SPT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_SPT),
                Map.entry(key(VIRTUAL, REF, SPT, PK), OracleIcons.ICON_SET_COLUMN_VIRTUAL_SPT),
                Map.entry(key(VIRTUAL, REF, SPT, PK, FK), OracleIcons.ICON_SET_COLUMN_VIRTUAL_SPT),
                Map.entry(key(VIRTUAL, REF, SPT, PK, FK, IX), OracleIcons.ICON_SET_COLUMN_VIRTUAL_SPT_IX),
                Map.entry(key(VIRTUAL, REF, SPT, PK, FK, IX, UQ), OracleIcons.ICON_SET_COLUMN_VIRTUAL_SPT_IX),
                Map.entry(key(VIRTUAL, REF, SPT, PK, FK, IX, UQ, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_SPT_IX),
                Map.entry(key(VIRTUAL, REF, SPT, PK, FK, IX, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_SPT_IX),
                Map.entry(key(VIRTUAL, REF, SPT, PK, FK, UQ), OracleIcons.ICON_SET_COLUMN_VIRTUAL_SPT_IX),
                Map.entry(key(VIRTUAL, REF, SPT, PK, FK, UQ, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_SPT_IX),
                Map.entry(key(VIRTUAL, REF, SPT, PK, FK, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_SPT),
                Map.entry(key(VIRTUAL, REF, SPT, PK, IX), OracleIcons.ICON_SET_COLUMN_VIRTUAL_SPT_IX),
                Map.entry(key(VIRTUAL, REF, SPT, PK, IX, UQ), OracleIcons.ICON_SET_COLUMN_VIRTUAL_SPT_IX),
                Map.entry(key(VIRTUAL, REF, SPT, PK, IX, UQ, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_SPT_IX),
                Map.entry(key(VIRTUAL, REF, SPT, PK, IX, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_SPT_IX),
                Map.entry(key(VIRTUAL, REF, SPT, PK, UQ), OracleIcons.ICON_SET_COLUMN_VIRTUAL_SPT_IX),
                Map.entry(key(VIRTUAL, REF, SPT, PK, UQ, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_SPT),
                Map.entry(key(VIRTUAL, REF, SPT, PK, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_SPT),
                Map.entry(key(VIRTUAL, REF, SPT, FK), OracleIcons.ICON_SET_COLUMN_VIRTUAL_SPT),
                Map.entry(key(VIRTUAL, REF, SPT, FK, IX), OracleIcons.ICON_SET_COLUMN_VIRTUAL_SPT_IX),
                Map.entry(key(VIRTUAL, REF, SPT, FK, IX, UQ), OracleIcons.ICON_SET_COLUMN_VIRTUAL_SPT_IX),
                Map.entry(key(VIRTUAL, REF, SPT, FK, IX, UQ, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_SPT_IX),
                Map.entry(key(VIRTUAL, REF, SPT, FK, IX, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_SPT_IX),
                Map.entry(key(VIRTUAL, REF, SPT, FK, UQ), OracleIcons.ICON_SET_COLUMN_VIRTUAL_SPT_IX),
                Map.entry(key(VIRTUAL, REF, SPT, FK, UQ, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_SPT_IX),
                Map.entry(key(VIRTUAL, REF, SPT, FK, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_SPT),
                Map.entry(key(VIRTUAL, REF, SPT, IX), OracleIcons.ICON_SET_COLUMN_VIRTUAL_SPT_IX),
                Map.entry(key(VIRTUAL, REF, SPT, IX, UQ), OracleIcons.ICON_SET_COLUMN_VIRTUAL_SPT_IX),
                Map.entry(key(VIRTUAL, REF, SPT, IX, UQ, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_SPT_IX),
                Map.entry(key(VIRTUAL, REF, SPT, IX, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_SPT_IX),
                Map.entry(key(VIRTUAL, REF, SPT, UQ), OracleIcons.ICON_SET_COLUMN_VIRTUAL_SPT_IX),
                Map.entry(key(VIRTUAL, REF, SPT, UQ, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_SPT_IX),
                Map.entry(key(VIRTUAL, REF, SPT, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_SPT),
                Map.entry(key(VIRTUAL, SPT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_SPT),
                Map.entry(key(VIRTUAL, SPT, PK), OracleIcons.ICON_SET_COLUMN_VIRTUAL_SPT),
                Map.entry(key(VIRTUAL, SPT, PK, FK), OracleIcons.ICON_SET_COLUMN_VIRTUAL_SPT),
                Map.entry(key(VIRTUAL, SPT, PK, FK, IX), OracleIcons.ICON_SET_COLUMN_VIRTUAL_SPT_IX),
                Map.entry(key(VIRTUAL, SPT, PK, FK, IX, UQ), OracleIcons.ICON_SET_COLUMN_VIRTUAL_SPT_IX),
                Map.entry(key(VIRTUAL, SPT, PK, FK, IX, UQ, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_SPT_IX),
                Map.entry(key(VIRTUAL, SPT, PK, FK, IX, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_SPT_IX),
                Map.entry(key(VIRTUAL, SPT, PK, FK, UQ), OracleIcons.ICON_SET_COLUMN_VIRTUAL_SPT_IX),
                Map.entry(key(VIRTUAL, SPT, PK, FK, UQ, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_SPT_IX),
                Map.entry(key(VIRTUAL, SPT, PK, FK, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_SPT),
                Map.entry(key(VIRTUAL, SPT, PK, IX), OracleIcons.ICON_SET_COLUMN_VIRTUAL_SPT_IX),
                Map.entry(key(VIRTUAL, SPT, PK, IX, UQ), OracleIcons.ICON_SET_COLUMN_VIRTUAL_SPT_IX),
                Map.entry(key(VIRTUAL, SPT, PK, IX, UQ, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_SPT_IX),
                Map.entry(key(VIRTUAL, SPT, PK, IX, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_SPT_IX),
                Map.entry(key(VIRTUAL, SPT, PK, UQ), OracleIcons.ICON_SET_COLUMN_VIRTUAL_SPT_IX),
                Map.entry(key(VIRTUAL, SPT, PK, UQ, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_SPT_IX),
                Map.entry(key(VIRTUAL, SPT, PK, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_SPT),
                Map.entry(key(VIRTUAL, SPT, FK), OracleIcons.ICON_SET_COLUMN_VIRTUAL_SPT),
                Map.entry(key(VIRTUAL, SPT, FK, IX), OracleIcons.ICON_SET_COLUMN_VIRTUAL_SPT_IX),
                Map.entry(key(VIRTUAL, SPT, FK, IX, UQ), OracleIcons.ICON_SET_COLUMN_VIRTUAL_SPT_IX),
                Map.entry(key(VIRTUAL, SPT, FK, IX, UQ, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_SPT_IX),
                Map.entry(key(VIRTUAL, SPT, FK, IX, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_SPT_IX),
                Map.entry(key(VIRTUAL, SPT, FK, UQ), OracleIcons.ICON_SET_COLUMN_VIRTUAL_SPT_IX),
                Map.entry(key(VIRTUAL, SPT, FK, UQ, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_SPT_IX),
                Map.entry(key(VIRTUAL, SPT, FK, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_SPT),
                Map.entry(key(VIRTUAL, SPT, IX), OracleIcons.ICON_SET_COLUMN_VIRTUAL_SPT_IX),
                Map.entry(key(VIRTUAL, SPT, IX, UQ), OracleIcons.ICON_SET_COLUMN_VIRTUAL_SPT_IX),
                Map.entry(key(VIRTUAL, SPT, IX, UQ, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_SPT_IX),
                Map.entry(key(VIRTUAL, SPT, IX, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_SPT_IX),
                Map.entry(key(VIRTUAL, SPT, UQ), OracleIcons.ICON_SET_COLUMN_VIRTUAL_SPT_IX),
                Map.entry(key(VIRTUAL, SPT, UQ, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_SPT_IX),
                Map.entry(key(VIRTUAL, SPT, PT), OracleIcons.ICON_SET_COLUMN_VIRTUAL_SPT),

                Map.entry(key(HIDDEN), OracleIcons.ICON_SET_COLUMN_HIDDEN),
                Map.entry(key(HIDDEN, PK), OracleIcons.ICON_SET_COLUMN_HIDDEN_PK),
                Map.entry(key(HIDDEN, PK, FK), OracleIcons.ICON_SET_COLUMN_HIDDEN_PK_FK),
                Map.entry(key(HIDDEN, PK, FK, IX), OracleIcons.ICON_SET_COLUMN_HIDDEN_PK_FK_IX),
                Map.entry(key(HIDDEN, PK, FK, IX, UQ), OracleIcons.ICON_SET_COLUMN_HIDDEN_PK_FK_IX),
                Map.entry(key(HIDDEN, PK, FK, IX, UQ, PT), OracleIcons.ICON_SET_COLUMN_HIDDEN_PK_FK_IX_PT),
                Map.entry(key(HIDDEN, PK, FK, IX, PT), OracleIcons.ICON_SET_COLUMN_HIDDEN_PK_FK_IX_PT),
                Map.entry(key(HIDDEN, PK, FK, UQ), OracleIcons.ICON_SET_COLUMN_HIDDEN_PK_FK_IX),
                Map.entry(key(HIDDEN, PK, FK, UQ, PT), OracleIcons.ICON_SET_COLUMN_HIDDEN_PK_FK_PT),
                Map.entry(key(HIDDEN, PK, FK, PT), OracleIcons.ICON_SET_COLUMN_HIDDEN_PK_FK_PT),
                Map.entry(key(HIDDEN, PK, IX), OracleIcons.ICON_SET_COLUMN_HIDDEN_PK_IX),
                Map.entry(key(HIDDEN, PK, IX, UQ), OracleIcons.ICON_SET_COLUMN_HIDDEN_PK_IX),
                Map.entry(key(HIDDEN, PK, IX, UQ, PT), OracleIcons.ICON_SET_COLUMN_HIDDEN_PK_IX_PT),
                Map.entry(key(HIDDEN, PK, IX, PT), OracleIcons.ICON_SET_COLUMN_HIDDEN_PK_IX_PT),
                Map.entry(key(HIDDEN, PK, UQ), OracleIcons.ICON_SET_COLUMN_HIDDEN_PK_IX),
                Map.entry(key(HIDDEN, PK, UQ, PT), OracleIcons.ICON_SET_COLUMN_HIDDEN_PK_PT),
                Map.entry(key(HIDDEN, PK, PT), OracleIcons.ICON_SET_COLUMN_HIDDEN_PK_PT),
                Map.entry(key(HIDDEN, FK), OracleIcons.ICON_SET_COLUMN_HIDDEN_FK),
                Map.entry(key(HIDDEN, FK, IX), OracleIcons.ICON_SET_COLUMN_HIDDEN_FK_IX),
                Map.entry(key(HIDDEN, FK, IX, UQ), OracleIcons.ICON_SET_COLUMN_HIDDEN_FK_IX),
                Map.entry(key(HIDDEN, FK, IX, UQ, PT), OracleIcons.ICON_SET_COLUMN_HIDDEN_FK_IX_PT),
                Map.entry(key(HIDDEN, FK, IX, PT), OracleIcons.ICON_SET_COLUMN_HIDDEN_FK_IX_PT),
                Map.entry(key(HIDDEN, FK, UQ), OracleIcons.ICON_SET_COLUMN_HIDDEN_FK_IX),
                Map.entry(key(HIDDEN, FK, UQ, PT), OracleIcons.ICON_SET_COLUMN_HIDDEN_FK_PT),
                Map.entry(key(HIDDEN, FK, PT), OracleIcons.ICON_SET_COLUMN_HIDDEN_FK_PT),
                Map.entry(key(HIDDEN, IX), OracleIcons.ICON_SET_COLUMN_HIDDEN_IX),
                Map.entry(key(HIDDEN, IX, UQ), OracleIcons.ICON_SET_COLUMN_HIDDEN_IX),
                Map.entry(key(HIDDEN, IX, UQ, PT), OracleIcons.ICON_SET_COLUMN_HIDDEN_IX_PT),
                Map.entry(key(HIDDEN, IX, PT), OracleIcons.ICON_SET_COLUMN_HIDDEN_IX_PT),
                Map.entry(key(HIDDEN, UQ), OracleIcons.ICON_SET_COLUMN_HIDDEN_UQ),
                Map.entry(key(HIDDEN, UQ, PT), OracleIcons.ICON_SET_COLUMN_HIDDEN_UQ_PT),
                Map.entry(key(HIDDEN, PT), OracleIcons.ICON_SET_COLUMN_HIDDEN_PT),
                Map.entry(key(HIDDEN, REF), OracleIcons.ICON_SET_COLUMN_HIDDEN_REF),
                Map.entry(key(HIDDEN, REF, PK), OracleIcons.ICON_SET_COLUMN_HIDDEN_REF),
                Map.entry(key(HIDDEN, REF, PK, FK), OracleIcons.ICON_SET_COLUMN_HIDDEN_REF_FK),
                Map.entry(key(HIDDEN, REF, PK, FK, IX), OracleIcons.ICON_SET_COLUMN_HIDDEN_REF_FK),
                Map.entry(key(HIDDEN, REF, PK, FK, IX, UQ), OracleIcons.ICON_SET_COLUMN_HIDDEN_REF_FK),
                Map.entry(key(HIDDEN, REF, PK, FK, IX, UQ, PT), OracleIcons.ICON_SET_COLUMN_HIDDEN_REF_FK),
                Map.entry(key(HIDDEN, REF, PK, FK, IX, PT), OracleIcons.ICON_SET_COLUMN_HIDDEN_REF_FK),
                Map.entry(key(HIDDEN, REF, PK, FK, UQ), OracleIcons.ICON_SET_COLUMN_HIDDEN_REF_FK),
                Map.entry(key(HIDDEN, REF, PK, FK, UQ, PT), OracleIcons.ICON_SET_COLUMN_HIDDEN_REF_FK),
                Map.entry(key(HIDDEN, REF, PK, FK, PT), OracleIcons.ICON_SET_COLUMN_HIDDEN_REF_FK),
                Map.entry(key(HIDDEN, REF, PK, IX), OracleIcons.ICON_SET_COLUMN_HIDDEN_REF),
                Map.entry(key(HIDDEN, REF, PK, IX, UQ), OracleIcons.ICON_SET_COLUMN_HIDDEN_REF),
                Map.entry(key(HIDDEN, REF, PK, IX, UQ, PT), OracleIcons.ICON_SET_COLUMN_HIDDEN_REF),
                Map.entry(key(HIDDEN, REF, PK, IX, PT), OracleIcons.ICON_SET_COLUMN_HIDDEN_REF),
                Map.entry(key(HIDDEN, REF, PK, UQ), OracleIcons.ICON_SET_COLUMN_HIDDEN_REF),
                Map.entry(key(HIDDEN, REF, PK, UQ, PT), OracleIcons.ICON_SET_COLUMN_HIDDEN_REF),
                Map.entry(key(HIDDEN, REF, PK, PT), OracleIcons.ICON_SET_COLUMN_HIDDEN_REF),
                Map.entry(key(HIDDEN, REF, FK), OracleIcons.ICON_SET_COLUMN_HIDDEN_REF_FK),
                Map.entry(key(HIDDEN, REF, FK, IX), OracleIcons.ICON_SET_COLUMN_HIDDEN_REF_FK),
                Map.entry(key(HIDDEN, REF, FK, IX, UQ), OracleIcons.ICON_SET_COLUMN_HIDDEN_REF_FK),
                Map.entry(key(HIDDEN, REF, FK, IX, UQ, PT), OracleIcons.ICON_SET_COLUMN_HIDDEN_REF_FK),
                Map.entry(key(HIDDEN, REF, FK, IX, PT), OracleIcons.ICON_SET_COLUMN_HIDDEN_REF_FK),
                Map.entry(key(HIDDEN, REF, FK, UQ), OracleIcons.ICON_SET_COLUMN_HIDDEN_REF_FK),
                Map.entry(key(HIDDEN, REF, FK, UQ, PT), OracleIcons.ICON_SET_COLUMN_HIDDEN_REF_FK),
                Map.entry(key(HIDDEN, REF, FK, PT), OracleIcons.ICON_SET_COLUMN_HIDDEN_REF_FK),
                Map.entry(key(HIDDEN, REF, IX), OracleIcons.ICON_SET_COLUMN_HIDDEN_REF),
                Map.entry(key(HIDDEN, REF, IX, UQ), OracleIcons.ICON_SET_COLUMN_HIDDEN_REF),
                Map.entry(key(HIDDEN, REF, IX, UQ, PT), OracleIcons.ICON_SET_COLUMN_HIDDEN_REF),
                Map.entry(key(HIDDEN, REF, IX, PT), OracleIcons.ICON_SET_COLUMN_HIDDEN_REF),
                Map.entry(key(HIDDEN, REF, UQ), OracleIcons.ICON_SET_COLUMN_HIDDEN_REF),
                Map.entry(key(HIDDEN, REF, UQ, PT), OracleIcons.ICON_SET_COLUMN_HIDDEN_REF),
                Map.entry(key(HIDDEN, REF, PT), OracleIcons.ICON_SET_COLUMN_HIDDEN_REF),
                Map.entry(key(HIDDEN, REF, SPT), OracleIcons.ICON_SET_COLUMN_HIDDEN_SPT),
                Map.entry(key(HIDDEN, REF, SPT, PK), OracleIcons.ICON_SET_COLUMN_HIDDEN_SPT),
                Map.entry(key(HIDDEN, REF, SPT, PK, FK), OracleIcons.ICON_SET_COLUMN_HIDDEN_SPT),
                Map.entry(key(HIDDEN, REF, SPT, PK, FK, IX), OracleIcons.ICON_SET_COLUMN_HIDDEN_SPT_IX),
                Map.entry(key(HIDDEN, REF, SPT, PK, FK, IX, UQ), OracleIcons.ICON_SET_COLUMN_HIDDEN_SPT_IX),
                Map.entry(key(HIDDEN, REF, SPT, PK, FK, IX, UQ, PT), OracleIcons.ICON_SET_COLUMN_HIDDEN_SPT_IX),
                Map.entry(key(HIDDEN, REF, SPT, PK, FK, IX, PT), OracleIcons.ICON_SET_COLUMN_HIDDEN_SPT_IX),
                Map.entry(key(HIDDEN, REF, SPT, PK, FK, UQ), OracleIcons.ICON_SET_COLUMN_HIDDEN_SPT_IX),
                Map.entry(key(HIDDEN, REF, SPT, PK, FK, UQ, PT), OracleIcons.ICON_SET_COLUMN_HIDDEN_SPT_IX),
                Map.entry(key(HIDDEN, REF, SPT, PK, FK, PT), OracleIcons.ICON_SET_COLUMN_HIDDEN_SPT),
                Map.entry(key(HIDDEN, REF, SPT, PK, IX), OracleIcons.ICON_SET_COLUMN_HIDDEN_SPT_IX),
                Map.entry(key(HIDDEN, REF, SPT, PK, IX, UQ), OracleIcons.ICON_SET_COLUMN_HIDDEN_SPT_IX),
                Map.entry(key(HIDDEN, REF, SPT, PK, IX, UQ, PT), OracleIcons.ICON_SET_COLUMN_HIDDEN_SPT_IX),
                Map.entry(key(HIDDEN, REF, SPT, PK, IX, PT), OracleIcons.ICON_SET_COLUMN_HIDDEN_SPT_IX),
                Map.entry(key(HIDDEN, REF, SPT, PK, UQ), OracleIcons.ICON_SET_COLUMN_HIDDEN_SPT_IX),
                Map.entry(key(HIDDEN, REF, SPT, PK, UQ, PT), OracleIcons.ICON_SET_COLUMN_HIDDEN_SPT_IX),
                Map.entry(key(HIDDEN, REF, SPT, PK, PT), OracleIcons.ICON_SET_COLUMN_HIDDEN_SPT),
                Map.entry(key(HIDDEN, REF, SPT, FK), OracleIcons.ICON_SET_COLUMN_HIDDEN_SPT),
                Map.entry(key(HIDDEN, REF, SPT, FK, IX), OracleIcons.ICON_SET_COLUMN_HIDDEN_SPT_IX),
                Map.entry(key(HIDDEN, REF, SPT, FK, IX, UQ), OracleIcons.ICON_SET_COLUMN_HIDDEN_SPT_IX),
                Map.entry(key(HIDDEN, REF, SPT, FK, IX, UQ, PT), OracleIcons.ICON_SET_COLUMN_HIDDEN_SPT_IX),
                Map.entry(key(HIDDEN, REF, SPT, FK, IX, PT), OracleIcons.ICON_SET_COLUMN_HIDDEN_SPT_IX),
                Map.entry(key(HIDDEN, REF, SPT, FK, UQ), OracleIcons.ICON_SET_COLUMN_HIDDEN_SPT_IX),
                Map.entry(key(HIDDEN, REF, SPT, FK, UQ, PT), OracleIcons.ICON_SET_COLUMN_HIDDEN_SPT_IX),
                Map.entry(key(HIDDEN, REF, SPT, FK, PT), OracleIcons.ICON_SET_COLUMN_HIDDEN_SPT),
                Map.entry(key(HIDDEN, REF, SPT, IX), OracleIcons.ICON_SET_COLUMN_HIDDEN_SPT_IX),
                Map.entry(key(HIDDEN, REF, SPT, IX, UQ), OracleIcons.ICON_SET_COLUMN_HIDDEN_SPT_IX),
                Map.entry(key(HIDDEN, REF, SPT, IX, UQ, PT), OracleIcons.ICON_SET_COLUMN_HIDDEN_SPT_IX),
                Map.entry(key(HIDDEN, REF, SPT, IX, PT), OracleIcons.ICON_SET_COLUMN_HIDDEN_SPT_IX),
                Map.entry(key(HIDDEN, REF, SPT, UQ), OracleIcons.ICON_SET_COLUMN_HIDDEN_SPT_IX),
                Map.entry(key(HIDDEN, REF, SPT, UQ, PT), OracleIcons.ICON_SET_COLUMN_HIDDEN_SPT_IX),
                Map.entry(key(HIDDEN, REF, SPT, PT), OracleIcons.ICON_SET_COLUMN_HIDDEN_SPT),
                Map.entry(key(HIDDEN, SPT), OracleIcons.ICON_SET_COLUMN_HIDDEN_SPT),
                Map.entry(key(HIDDEN, SPT, PK), OracleIcons.ICON_SET_COLUMN_HIDDEN_SPT),
                Map.entry(key(HIDDEN, SPT, PK, FK), OracleIcons.ICON_SET_COLUMN_HIDDEN_SPT),
                Map.entry(key(HIDDEN, SPT, PK, FK, IX), OracleIcons.ICON_SET_COLUMN_HIDDEN_SPT_IX),
                Map.entry(key(HIDDEN, SPT, PK, FK, IX, UQ), OracleIcons.ICON_SET_COLUMN_HIDDEN_SPT_IX),
                Map.entry(key(HIDDEN, SPT, PK, FK, IX, UQ, PT), OracleIcons.ICON_SET_COLUMN_HIDDEN_SPT_IX),
                Map.entry(key(HIDDEN, SPT, PK, FK, IX, PT), OracleIcons.ICON_SET_COLUMN_HIDDEN_SPT_IX),
                Map.entry(key(HIDDEN, SPT, PK, FK, UQ), OracleIcons.ICON_SET_COLUMN_HIDDEN_SPT_IX),
                Map.entry(key(HIDDEN, SPT, PK, FK, UQ, PT), OracleIcons.ICON_SET_COLUMN_HIDDEN_SPT_IX),
                Map.entry(key(HIDDEN, SPT, PK, FK, PT), OracleIcons.ICON_SET_COLUMN_HIDDEN_SPT),
                Map.entry(key(HIDDEN, SPT, PK, IX), OracleIcons.ICON_SET_COLUMN_HIDDEN_SPT_IX),
                Map.entry(key(HIDDEN, SPT, PK, IX, UQ), OracleIcons.ICON_SET_COLUMN_HIDDEN_SPT_IX),
                Map.entry(key(HIDDEN, SPT, PK, IX, UQ, PT), OracleIcons.ICON_SET_COLUMN_HIDDEN_SPT_IX),
                Map.entry(key(HIDDEN, SPT, PK, IX, PT), OracleIcons.ICON_SET_COLUMN_HIDDEN_SPT_IX),
                Map.entry(key(HIDDEN, SPT, PK, UQ), OracleIcons.ICON_SET_COLUMN_HIDDEN_SPT_IX),
                Map.entry(key(HIDDEN, SPT, PK, UQ, PT), OracleIcons.ICON_SET_COLUMN_HIDDEN_SPT_IX),
                Map.entry(key(HIDDEN, SPT, PK, PT), OracleIcons.ICON_SET_COLUMN_HIDDEN_SPT),
                Map.entry(key(HIDDEN, SPT, FK), OracleIcons.ICON_SET_COLUMN_HIDDEN_SPT),
                Map.entry(key(HIDDEN, SPT, FK, IX), OracleIcons.ICON_SET_COLUMN_HIDDEN_SPT_IX),
                Map.entry(key(HIDDEN, SPT, FK, IX, UQ), OracleIcons.ICON_SET_COLUMN_HIDDEN_SPT_IX),
                Map.entry(key(HIDDEN, SPT, FK, IX, UQ, PT), OracleIcons.ICON_SET_COLUMN_HIDDEN_SPT_IX),
                Map.entry(key(HIDDEN, SPT, FK, IX, PT), OracleIcons.ICON_SET_COLUMN_HIDDEN_SPT_IX),
                Map.entry(key(HIDDEN, SPT, FK, UQ), OracleIcons.ICON_SET_COLUMN_HIDDEN_SPT_IX),
                Map.entry(key(HIDDEN, SPT, FK, UQ, PT), OracleIcons.ICON_SET_COLUMN_HIDDEN_SPT_IX),
                Map.entry(key(HIDDEN, SPT, FK, PT), OracleIcons.ICON_SET_COLUMN_HIDDEN_SPT),
                Map.entry(key(HIDDEN, SPT, IX), OracleIcons.ICON_SET_COLUMN_HIDDEN_SPT_IX),
                Map.entry(key(HIDDEN, SPT, IX, UQ), OracleIcons.ICON_SET_COLUMN_HIDDEN_SPT_IX),
                Map.entry(key(HIDDEN, SPT, IX, UQ, PT), OracleIcons.ICON_SET_COLUMN_HIDDEN_SPT_IX),
                Map.entry(key(HIDDEN, SPT, IX, PT), OracleIcons.ICON_SET_COLUMN_HIDDEN_SPT_IX),
                Map.entry(key(HIDDEN, SPT, UQ), OracleIcons.ICON_SET_COLUMN_HIDDEN_SPT_IX),
                Map.entry(key(HIDDEN, SPT, UQ, PT), OracleIcons.ICON_SET_COLUMN_HIDDEN_SPT_IX),
                Map.entry(key(HIDDEN, SPT, PT), OracleIcons.ICON_SET_COLUMN_HIDDEN_SPT),

                Map.entry(key(REF), OracleIcons.ICON_SET_COLUMN_REF),
                Map.entry(key(REF, PK), OracleIcons.ICON_SET_COLUMN_REF),
                Map.entry(key(REF, PK, FK), OracleIcons.ICON_SET_COLUMN_REF),
                Map.entry(key(REF, PK, FK, IX), OracleIcons.ICON_SET_COLUMN_REF),
                Map.entry(key(REF, PK, FK, IX, UQ), OracleIcons.ICON_SET_COLUMN_REF),
                Map.entry(key(REF, PK, FK, IX, UQ, PT), OracleIcons.ICON_SET_COLUMN_REF),
                Map.entry(key(REF, PK, FK, IX, PT), OracleIcons.ICON_SET_COLUMN_REF),
                Map.entry(key(REF, PK, FK, UQ), OracleIcons.ICON_SET_COLUMN_REF),
                Map.entry(key(REF, PK, FK, UQ, PT), OracleIcons.ICON_SET_COLUMN_REF),
                Map.entry(key(REF, PK, FK, PT), OracleIcons.ICON_SET_COLUMN_REF),
                Map.entry(key(REF, PK, IX), OracleIcons.ICON_SET_COLUMN_REF),
                Map.entry(key(REF, PK, IX, UQ), OracleIcons.ICON_SET_COLUMN_REF),
                Map.entry(key(REF, PK, IX, UQ, PT), OracleIcons.ICON_SET_COLUMN_REF),
                Map.entry(key(REF, PK, IX, PT), OracleIcons.ICON_SET_COLUMN_REF),
                Map.entry(key(REF, PK, UQ), OracleIcons.ICON_SET_COLUMN_REF),
                Map.entry(key(REF, PK, UQ, PT), OracleIcons.ICON_SET_COLUMN_REF),
                Map.entry(key(REF, PK, PT), OracleIcons.ICON_SET_COLUMN_REF),
                Map.entry(key(REF, FK), OracleIcons.ICON_SET_COLUMN_REF_FK),
                Map.entry(key(REF, FK, IX), OracleIcons.ICON_SET_COLUMN_REF_FK),
                Map.entry(key(REF, FK, IX, UQ), OracleIcons.ICON_SET_COLUMN_REF_FK),
                Map.entry(key(REF, FK, IX, UQ, PT), OracleIcons.ICON_SET_COLUMN_REF_FK),
                Map.entry(key(REF, FK, IX, PT), OracleIcons.ICON_SET_COLUMN_REF_FK),
                Map.entry(key(REF, FK, UQ), OracleIcons.ICON_SET_COLUMN_REF_FK),
                Map.entry(key(REF, FK, UQ, PT), OracleIcons.ICON_SET_COLUMN_REF_FK),
                Map.entry(key(REF, FK, PT), OracleIcons.ICON_SET_COLUMN_REF_FK),
                Map.entry(key(REF, IX), OracleIcons.ICON_SET_COLUMN_REF),
                Map.entry(key(REF, IX, UQ), OracleIcons.ICON_SET_COLUMN_REF),
                Map.entry(key(REF, IX, UQ, PT), OracleIcons.ICON_SET_COLUMN_REF),
                Map.entry(key(REF, IX, PT), OracleIcons.ICON_SET_COLUMN_REF),
                Map.entry(key(REF, UQ), OracleIcons.ICON_SET_COLUMN_REF),
                Map.entry(key(REF, UQ, PT), OracleIcons.ICON_SET_COLUMN_REF),
                Map.entry(key(REF, PT), OracleIcons.ICON_SET_COLUMN_REF),
                Map.entry(key(REF, SPT), OracleIcons.ICON_SET_COLUMN_SPT),
                Map.entry(key(REF, SPT, PK), OracleIcons.ICON_SET_COLUMN_SPT),
                Map.entry(key(REF, SPT, PK, FK), OracleIcons.ICON_SET_COLUMN_SPT),
                Map.entry(key(REF, SPT, PK, FK, IX), OracleIcons.ICON_SET_COLUMN_SPT_IX),
                Map.entry(key(REF, SPT, PK, FK, IX, UQ), OracleIcons.ICON_SET_COLUMN_SPT_IX),
                Map.entry(key(REF, SPT, PK, FK, IX, UQ, PT), OracleIcons.ICON_SET_COLUMN_SPT_IX),
                Map.entry(key(REF, SPT, PK, FK, IX, PT), OracleIcons.ICON_SET_COLUMN_SPT_IX),
                Map.entry(key(REF, SPT, PK, FK, UQ), OracleIcons.ICON_SET_COLUMN_SPT_IX),
                Map.entry(key(REF, SPT, PK, FK, UQ, PT), OracleIcons.ICON_SET_COLUMN_SPT_IX),
                Map.entry(key(REF, SPT, PK, FK, PT), OracleIcons.ICON_SET_COLUMN_SPT),
                Map.entry(key(REF, SPT, PK, IX), OracleIcons.ICON_SET_COLUMN_SPT_IX),
                Map.entry(key(REF, SPT, PK, IX, UQ), OracleIcons.ICON_SET_COLUMN_SPT_IX),
                Map.entry(key(REF, SPT, PK, IX, UQ, PT), OracleIcons.ICON_SET_COLUMN_SPT_IX),
                Map.entry(key(REF, SPT, PK, IX, PT), OracleIcons.ICON_SET_COLUMN_SPT_IX),
                Map.entry(key(REF, SPT, PK, UQ), OracleIcons.ICON_SET_COLUMN_SPT_IX),
                Map.entry(key(REF, SPT, PK, UQ, PT), OracleIcons.ICON_SET_COLUMN_SPT_IX),
                Map.entry(key(REF, SPT, PK, PT), OracleIcons.ICON_SET_COLUMN_SPT),
                Map.entry(key(REF, SPT, FK), OracleIcons.ICON_SET_COLUMN_SPT),
                Map.entry(key(REF, SPT, FK, IX), OracleIcons.ICON_SET_COLUMN_SPT_IX),
                Map.entry(key(REF, SPT, FK, IX, UQ), OracleIcons.ICON_SET_COLUMN_SPT_IX),
                Map.entry(key(REF, SPT, FK, IX, UQ, PT), OracleIcons.ICON_SET_COLUMN_SPT_IX),
                Map.entry(key(REF, SPT, FK, IX, PT), OracleIcons.ICON_SET_COLUMN_SPT_IX),
                Map.entry(key(REF, SPT, FK, UQ), OracleIcons.ICON_SET_COLUMN_SPT_IX),
                Map.entry(key(REF, SPT, FK, UQ, PT), OracleIcons.ICON_SET_COLUMN_SPT_IX),
                Map.entry(key(REF, SPT, FK, PT), OracleIcons.ICON_SET_COLUMN_SPT),
                Map.entry(key(REF, SPT, IX), OracleIcons.ICON_SET_COLUMN_SPT_IX),
                Map.entry(key(REF, SPT, IX, UQ), OracleIcons.ICON_SET_COLUMN_SPT_IX),
                Map.entry(key(REF, SPT, IX, UQ, PT), OracleIcons.ICON_SET_COLUMN_SPT_IX),
                Map.entry(key(REF, SPT, IX, PT), OracleIcons.ICON_SET_COLUMN_SPT_IX),
                Map.entry(key(REF, SPT, UQ), OracleIcons.ICON_SET_COLUMN_SPT_IX),
                Map.entry(key(REF, SPT, UQ, PT), OracleIcons.ICON_SET_COLUMN_SPT_IX),
                Map.entry(key(REF, SPT, PT), OracleIcons.ICON_SET_COLUMN_SPT),
                Map.entry(key(SPT), OracleIcons.ICON_SET_COLUMN_SPT),
                Map.entry(key(SPT, PK), OracleIcons.ICON_SET_COLUMN_SPT),
                Map.entry(key(SPT, PK, FK), OracleIcons.ICON_SET_COLUMN_SPT),
                Map.entry(key(SPT, PK, FK, IX), OracleIcons.ICON_SET_COLUMN_SPT_IX),
                Map.entry(key(SPT, PK, FK, IX, UQ), OracleIcons.ICON_SET_COLUMN_SPT_IX),
                Map.entry(key(SPT, PK, FK, IX, UQ, PT), OracleIcons.ICON_SET_COLUMN_SPT_IX),
                Map.entry(key(SPT, PK, FK, IX, PT), OracleIcons.ICON_SET_COLUMN_SPT_IX),
                Map.entry(key(SPT, PK, FK, UQ), OracleIcons.ICON_SET_COLUMN_SPT_IX),
                Map.entry(key(SPT, PK, FK, UQ, PT), OracleIcons.ICON_SET_COLUMN_SPT_IX),
                Map.entry(key(SPT, PK, FK, PT), OracleIcons.ICON_SET_COLUMN_SPT),
                Map.entry(key(SPT, PK, IX), OracleIcons.ICON_SET_COLUMN_SPT_IX),
                Map.entry(key(SPT, PK, IX, UQ), OracleIcons.ICON_SET_COLUMN_SPT_IX),
                Map.entry(key(SPT, PK, IX, UQ, PT), OracleIcons.ICON_SET_COLUMN_SPT_IX),
                Map.entry(key(SPT, PK, IX, PT), OracleIcons.ICON_SET_COLUMN_SPT_IX),
                Map.entry(key(SPT, PK, UQ), OracleIcons.ICON_SET_COLUMN_SPT_IX),
                Map.entry(key(SPT, PK, UQ, PT), OracleIcons.ICON_SET_COLUMN_SPT_IX),
                Map.entry(key(SPT, PK, PT), OracleIcons.ICON_SET_COLUMN_SPT),
                Map.entry(key(SPT, FK), OracleIcons.ICON_SET_COLUMN_SPT),
                Map.entry(key(SPT, FK, IX), OracleIcons.ICON_SET_COLUMN_SPT_IX),
                Map.entry(key(SPT, FK, IX, UQ), OracleIcons.ICON_SET_COLUMN_SPT_IX),
                Map.entry(key(SPT, FK, IX, UQ, PT), OracleIcons.ICON_SET_COLUMN_SPT_IX),
                Map.entry(key(SPT, FK, IX, PT), OracleIcons.ICON_SET_COLUMN_SPT_IX),
                Map.entry(key(SPT, FK, UQ), OracleIcons.ICON_SET_COLUMN_SPT_IX),
                Map.entry(key(SPT, FK, UQ, PT), OracleIcons.ICON_SET_COLUMN_SPT_IX),
                Map.entry(key(SPT, FK, PT), OracleIcons.ICON_SET_COLUMN_SPT),
                Map.entry(key(SPT, IX), OracleIcons.ICON_SET_COLUMN_SPT_IX),
                Map.entry(key(SPT, IX, UQ), OracleIcons.ICON_SET_COLUMN_SPT_IX),
                Map.entry(key(SPT, IX, UQ, PT), OracleIcons.ICON_SET_COLUMN_SPT_IX),
                Map.entry(key(SPT, IX, PT), OracleIcons.ICON_SET_COLUMN_SPT_IX),
                Map.entry(key(SPT, UQ), OracleIcons.ICON_SET_COLUMN_SPT_IX),
                Map.entry(key(SPT, UQ, PT), OracleIcons.ICON_SET_COLUMN_SPT_IX),
                Map.entry(key(SPT, PT), OracleIcons.ICON_SET_COLUMN_SPT)
        )
                .forEach(e -> registerTag(e.getKey(), Tag.builder().iconSet(e.getValue()).category(EntityCategory.TABLE_COLUMNS.getId()).build()));
    }

    /**
     * Registers one tag for each of the 32 combinations of isPk, isFk, isIndex, isUnique and
     * isPartition, with the four OracleColumnIconKey-only flags forced off. Instead of naming
     * OracleIcons constants, each tag takes its icon set from IconManager for a ColumnIconKey
     * built from the same five flags. A column with none of the extra flags is therefore drawn
     * with the icon set IconManager returns for the generic key. For example, isPk true and
     * isIndex true pairs the OracleColumnIconKey (false, false, false, false, true, false, true,
     * false, false) with the set for ColumnIconKey(pk, index).
     */
    private void registerInheritedColumnTags() {
        // Both values are listed so that each of the five nested loops runs exactly twice, giving
        // 2 × 2 × 2 × 2 × 2 = 32 iterations. Because false comes first, the first iteration is the
        // all-false key and the last is the all-true key. Leaving out either value would drop half
        // of the combinations and leave those columns without a registered tag from this step.
        List<Boolean> booleans = List.of(false, true);
        // Nesting order sets the sequence of registerTag calls. isPk is outermost, so it changes
        // slowest, and isPt is innermost, so it changes fastest. The first two iterations are
        // therefore (pk false, fk false, ix false, uq false, pt false) and then the same with pt
        // true. The seventeenth iteration is the first one with isPk true.
        for (var isPk : booleans)
            for (var isFk : booleans)
                for (var isIx : booleans)
                    for (var isUq : booleans)
                        for (var isPt : booleans) {
                            // The Oracle-specific flags are set explicitly to false rather than
                            // left to builder defaults. This keeps these 32 keys separate from
                            // every row of the table in addColumnImageTags, each of which turns on
                            // at least one of them. The five remaining flags copy the loop
                            // variables one to one; isIx feeds isIndex, isUq feeds isUnique and
                            // isPt feeds isPartition.
                            var key = OracleColumnIconKey.builder()
                                    .isVirtual(false)
                                    .isHidden(false)
                                    .isRef(false)
                                    .isSubpartition(false)
                                    .isPk(isPk)
                                    .isFk(isFk)
                                    .isIndex(isIx)
                                    .isUnique(isUq)
                                    .isPartition(isPt)
                                    .build();
                            // The icon set is looked up with a ColumnIconKey carrying the same
                            // five loop values as the OracleColumnIconKey above. The two keys
                            // therefore always describe the same combination. For example, isFk
                            // true and isPt true asks IconManager for the set matching
                            // ColumnIconKey with only fk and partition set. Whatever
                            // getExistingIconSet returns for a combination it does not hold is
                            // passed straight into the tag.
                            var tag = Tag.builder().iconSet(IconManager.getExistingIconSet(ColumnIconKey.builder()
                                            .isPk(isPk)
                                            .isFk(isFk)
                                            .isIndex(isIx)
                                            .isUnique(isUq)
                                            .isPartition(isPt)
                                            .build()))
                                    .category(EntityCategory.TABLE_COLUMNS.getId())
                                    .build();
                            // Called once per iteration, so this step makes exactly 32 registerTag
                            // calls, each with a distinct key. All of them happen before any table
                            // row from addColumnImageTags is registered.
                            registerTag(key, tag);
                        }
    }

    /**
     * Converts a list of OracleColumnIs flags into an OracleColumnIconKey. Each builder field is
     * set to whether its flag appears in the arguments, and every flag not named is false. It is
     * static and keeps no state, so the same arguments always build an equal set of field values.
     * Callers can list flags in any order: key(PK, SPT) and key(SPT, PK) set the same fields.
     */
    private static OracleColumnIconKey key(OracleColumnIs... is) {
        // Set.of gives the membership test below and removes any dependence on argument order. It
        // also enforces the input rules of the standard factory. A repeated flag, as in key(PK,
        // PK), throws IllegalArgumentException, and a null element throws NullPointerException.
        // With no arguments the set is empty and every field comes out false, the same combination
        // registerInheritedColumnTags registers first.
        var keyIs = Set.of(is);
        // Maps each flag onto one builder field. VIRTUAL sets isVirtual, HIDDEN isHidden, REF
        // isRef, SPT isSubpartition, PK isPk, FK isFk, IX isIndex, UQ isUnique and PT isPartition.
        // For example, key(HIDDEN, FK, PT) yields isHidden, isFk and isPartition true and the
        // other six false. That is the key the table pairs with ICON_SET_COLUMN_HIDDEN_FK_PT.
        return OracleColumnIconKey.builder()
                .isVirtual(keyIs.contains(VIRTUAL))
                .isHidden(keyIs.contains(HIDDEN))
                .isRef(keyIs.contains(REF))
                .isSubpartition(keyIs.contains(SPT))
                .isPk(keyIs.contains(PK))
                .isFk(keyIs.contains(FK))
                .isIndex(keyIs.contains(IX))
                .isUnique(keyIs.contains(UQ))
                .isPartition(keyIs.contains(PT))
                .build();
    }
}
