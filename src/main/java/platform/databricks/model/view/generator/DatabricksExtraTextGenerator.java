package platform.databricks.model.view.generator;

import com.quabevel.amp.platformplugin.view.generator.BaseExtraTextGenerator;

/**
 * The trailing text shown next to Databricks entities in the tree; Databricks adds nothing to the
 * base text.
 */
public class DatabricksExtraTextGenerator extends BaseExtraTextGenerator {
}
