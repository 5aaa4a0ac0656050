/*
 * Entities that keep their original source text, such as HiveView.
 */
package platforms.hive.model.entities.api;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;

public interface HiveEntityWithText extends ModelEntity {
    String getOriginalText();

    void setOriginalText(String originalText);
}
