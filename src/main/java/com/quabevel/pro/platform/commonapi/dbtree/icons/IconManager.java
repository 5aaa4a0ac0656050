/*
 * Chooses the column icon for a combination of five ColumnIs flags. Each flag set is turned by key
 * into a ColumnIconKey. A static block fills one shared map from such keys to IconSets once, at
 * class initialisation. getExistingIconSet then looks a key up and throws when there is no entry.
 * The map is filled only in the static block and never changed afterwards, so lookups need no
 * ordering beyond class loading.
 */
package com.quabevel.pro.platform.commonapi.dbtree.icons;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.commonapi.dbtree.icons.key.ColumnIconKey;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import static com.quabevel.pro.platform.commonapi.dbtree.icons.ColumnIs.FK;
import static com.quabevel.pro.platform.commonapi.dbtree.icons.ColumnIs.IX;
import static com.quabevel.pro.platform.commonapi.dbtree.icons.ColumnIs.PK;
import static com.quabevel.pro.platform.commonapi.dbtree.icons.ColumnIs.PT;
import static com.quabevel.pro.platform.commonapi.dbtree.icons.ColumnIs.UQ;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLE_COLUMNS;
import static java.util.Map.entry;

public final class IconManager {
  /**
   * Format string filled with the id's toString when a lookup fails.
   */
  private static final String THE_ICON_ABSENT_FOR_ENTITY_WITH_KEY = "The icon absent for entity with key: %s";

  /**
   * Combined sets for the flagged column files. Several serve more than one key, because
   * combinations with UQ beside PK, FK or IX reuse the set without UQ.
   */
  public static final IconSet ICON_SET_COLUMN_PT =
      new IconSet(IconFiles.ICON_COLUMN_PT, IconFiles.ICON_COLUMN_PT_ERROR);

  public static final IconSet ICON_SET_COLUMN_PK =
      new IconSet(IconFiles.ICON_COLUMN_PK, IconFiles.ICON_COLUMN_PK_ERROR);
  public static final IconSet ICON_SET_COLUMN_PK_PT =
      new IconSet(IconFiles.ICON_COLUMN_PK_PT, IconFiles.ICON_COLUMN_PK_PT_ERROR);

  public static final IconSet ICON_SET_COLUMN_FK =
      new IconSet(IconFiles.ICON_COLUMN_FK, IconFiles.ICON_COLUMN_FK_ERROR);
  public static final IconSet ICON_SET_COLUMN_FK_PT =
      new IconSet(IconFiles.ICON_COLUMN_FK_PT, IconFiles.ICON_COLUMN_FK_PT_ERROR);
  public static final IconSet ICON_SET_COLUMN_PK_FK =
      new IconSet(IconFiles.ICON_COLUMN_PK_FK, IconFiles.ICON_COLUMN_PK_FK_ERROR);
  public static final IconSet ICON_SET_COLUMN_PK_FK_PT =
      new IconSet(IconFiles.ICON_COLUMN_PK_FK_PT, IconFiles.ICON_COLUMN_PK_FK_PT_ERROR);

  public static final IconSet ICON_SET_COLUMN_IX =
      new IconSet(IconFiles.ICON_COLUMN_IX, IconFiles.ICON_COLUMN_IX_ERROR);
  public static final IconSet ICON_SET_COLUMN_IX_PT =
      new IconSet(IconFiles.ICON_COLUMN_IX_PT, IconFiles.ICON_COLUMN_IX_PT_ERROR);
  public static final IconSet ICON_SET_COLUMN_PK_IX =
      new IconSet(IconFiles.ICON_COLUMN_PK_IX, IconFiles.ICON_COLUMN_PK_IX_ERROR);
  public static final IconSet ICON_SET_COLUMN_PK_IX_PT =
      new IconSet(IconFiles.ICON_COLUMN_PK_IX_PT, IconFiles.ICON_COLUMN_PK_IX_PT_ERROR);
  public static final IconSet ICON_SET_COLUMN_FK_IX =
      new IconSet(IconFiles.ICON_COLUMN_FK_IX, IconFiles.ICON_COLUMN_FK_IX_ERROR);
  public static final IconSet ICON_SET_COLUMN_FK_IX_PT =
      new IconSet(IconFiles.ICON_COLUMN_FK_IX_PT, IconFiles.ICON_COLUMN_FK_IX_PT_ERROR);
  public static final IconSet ICON_SET_COLUMN_PK_FK_IX =
      new IconSet(IconFiles.ICON_COLUMN_PK_FK_IX, IconFiles.ICON_COLUMN_PK_FK_IX_ERROR);
  public static final IconSet ICON_SET_COLUMN_PK_FK_IX_PT =
      new IconSet(IconFiles.ICON_COLUMN_PK_FK_IX_PT, IconFiles.ICON_COLUMN_PK_FK_IX_PT_ERROR);

  public static final IconSet ICON_SET_COLUMN_UQ =
      new IconSet(IconFiles.ICON_COLUMN_UQ, IconFiles.ICON_COLUMN_UQ_ERROR);
  public static final IconSet ICON_SET_COLUMN_UQ_PT =
      new IconSet(IconFiles.ICON_COLUMN_UQ_PT, IconFiles.ICON_COLUMN_UQ_PT_ERROR);

  /**
   * The map is keyed by Object so getExistingIconSet accepts any id, but it holds only
   * ColumnIconKey keys. A hit needs a key that ColumnIconKey's equals and hashCode treat as equal
   * to a stored one.
   */
  private static final Map<Object, IconSet> icons = new HashMap<>();

  /**
   * The key with every flag false, for a plain column. It is declared before the static block,
   * which reads it; moving it below would hand Map.ofEntries a null key and fail class
   * initialisation.
   */
  public static final ColumnIconKey ICON_KEY_COLUMN_SIMPLE = key();

  static {
    // Thirty-two entries, one per subset of the five flags. Map.ofEntries rejects a repeated key
    // and a null key or value, so a duplicate line or a null TABLE_COLUMNS icon set fails class
    // loading. Example: key(PK, IX, UQ) gets ICON_SET_COLUMN_PK_IX, and key(UQ, PT) gets
    // ICON_SET_COLUMN_UQ_PT.
    icons.putAll(Map.ofEntries(
        entry(ICON_KEY_COLUMN_SIMPLE, TABLE_COLUMNS.getIconSet()),
        entry(key(PK), ICON_SET_COLUMN_PK),
        entry(key(FK), ICON_SET_COLUMN_FK),
        entry(key(IX), ICON_SET_COLUMN_IX),
        entry(key(PK, FK), ICON_SET_COLUMN_PK_FK),
        entry(key(PK, IX), ICON_SET_COLUMN_PK_IX),
        entry(key(FK, IX), ICON_SET_COLUMN_FK_IX),
        entry(key(PK, FK, IX), ICON_SET_COLUMN_PK_FK_IX),

        entry(key(UQ), ICON_SET_COLUMN_UQ),
        entry(key(PK, UQ), ICON_SET_COLUMN_PK),
        entry(key(FK, UQ), ICON_SET_COLUMN_FK),
        entry(key(IX, UQ), ICON_SET_COLUMN_IX),
        entry(key(PK, FK, UQ), ICON_SET_COLUMN_PK_FK),
        entry(key(PK, IX, UQ), ICON_SET_COLUMN_PK_IX),
        entry(key(FK, IX, UQ), ICON_SET_COLUMN_FK_IX),
        entry(key(PK, FK, IX, UQ), ICON_SET_COLUMN_PK_FK_IX),

        entry(key(PT), ICON_SET_COLUMN_PT),
        entry(key(PK, PT), ICON_SET_COLUMN_PK_PT),
        entry(key(FK, PT), ICON_SET_COLUMN_FK_PT),
        entry(key(IX, PT), ICON_SET_COLUMN_IX_PT),
        entry(key(PK, FK, PT), ICON_SET_COLUMN_PK_FK_PT),
        entry(key(PK, IX, PT), ICON_SET_COLUMN_PK_IX_PT),
        entry(key(FK, IX, PT), ICON_SET_COLUMN_FK_IX_PT),
        entry(key(PK, FK, IX, PT), ICON_SET_COLUMN_PK_FK_IX_PT),

        entry(key(UQ, PT), ICON_SET_COLUMN_UQ_PT),
        entry(key(PK, UQ, PT), ICON_SET_COLUMN_PK_PT),
        entry(key(FK, UQ, PT), ICON_SET_COLUMN_FK_PT),
        entry(key(IX, UQ, PT), ICON_SET_COLUMN_IX_PT),
        entry(key(PK, FK, UQ, PT), ICON_SET_COLUMN_PK_FK_PT),
        entry(key(PK, IX, UQ, PT), ICON_SET_COLUMN_PK_IX_PT),
        entry(key(FK, IX, UQ, PT), ICON_SET_COLUMN_FK_IX_PT),
        entry(key(PK, FK, IX, UQ, PT), ICON_SET_COLUMN_PK_FK_IX_PT)));
  }

  private  IconManager() {
  }

  /**
   * Throws QuabevelRuntimeException instead of returning null when the key has no entry; a null id
   * passes containsKey and then fails on id.toString().
   */
  public static IconSet getExistingIconSet(final Object id){
    // Example: a key built with FK and PT set finds ICON_SET_COLUMN_FK_PT. Passing any object that
    // is not an equal ColumnIconKey finds nothing and throws with that object's text.
    if (!icons.containsKey(id))
      throw new QuabevelRuntimeException(String.format(THE_ICON_ABSENT_FOR_ENTITY_WITH_KEY, id.toString()));
    // Values come from Map.ofEntries and cannot be null, so after containsKey this get never
    // returns null.
    return icons.get(id);
  }

  /**
   * Set.of throws on a repeated or null flag, so key(PK, PK) fails. Argument order does not
   * matter, and no arguments give the all-false key. Each flag becomes one boolean on the builder.
   */
  private static ColumnIconKey key(final ColumnIs... is) {
    final var keyIs = Set.of(is);
    return ColumnIconKey.builder()
      .isPk(keyIs.contains(PK))
      .isFk(keyIs.contains(FK))
      .isIndex(keyIs.contains(IX))
      .isUnique(keyIs.contains(UQ))
      .isPartition(keyIs.contains(PT))
      .build();
  }
}
