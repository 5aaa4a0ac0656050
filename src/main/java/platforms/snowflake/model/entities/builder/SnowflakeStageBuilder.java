/*
 * Builds and refreshes stage entities inside a schema. A Try of stage infos is either expanded
 * into one internal or external stage per info, or turned into a list error on the stages
 * category. Both build and refresh resolve the owner name to a role through
 * SnowflakeSecurityBuilder.getOrFakeRole. External stages also resolve their storage integration
 * by name, searching the server above the given entity.
 */
package platforms.snowflake.model.entities.builder;

import com.quabevel.amp.platformplugin.model.entities.builder.BaseModelBuilder;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;

import io.vavr.control.Try;

import java.util.List;

import platforms.snowflake.SnowflakeEntityCategories;
import platforms.snowflake.model.entities.AbstractSnowflakeSchema;
import platforms.snowflake.model.entities.SnowflakeStorageIntegration;
import platforms.snowflake.model.entities.security.SnowflakeRole;
import platforms.snowflake.model.entities.stage.AbstractSnowflakeStage;
import platforms.snowflake.model.entities.stage.SnowflakeExternalStage;
import platforms.snowflake.model.entities.stage.SnowflakeInternalStage;
import platforms.snowflake.model.info.stage.BaseSnowflakeStageInfo;
import platforms.snowflake.model.info.stage.SnowflakeExternalStageInfo;
import platforms.snowflake.model.info.stage.SnowflakeInternalStageInfo;

public final class SnowflakeStageBuilder {

    private SnowflakeStageBuilder() {
    }

    public static void buildStages(final Try<List<BaseSnowflakeStageInfo>> tryStages,
                                    final AbstractSnowflakeSchema parent,
                                    final SqlQuoter sqlQuoter) {
        tryStages.onSuccess(stages -> {
                    for (BaseSnowflakeStageInfo stage : stages) {
                        buildStage(stage, parent, sqlQuoter);
                    }
                })
                .onFailure(BaseModelBuilder.addListErrorProperty(parent, SnowflakeEntityCategories.STAGES));
    }

    /**
     * Updates an existing stage in place only when the stage and the new info are the same kind.
     * Internal is tried first, and external only if that returns false. An internal stage given
     * external info, or the reverse, is left untouched and false is returned.
     */
    public static boolean refreshStage(final AbstractSnowflakeStage stage,
                                        final BaseSnowflakeStageInfo newInfo,
                                        final SqlQuoter sqlQuoter) {
        return refreshInternalStage(stage, newInfo, sqlQuoter)
                || refreshExternalStage(stage, newInfo, sqlQuoter);
    }

    private static void buildStage(final BaseSnowflakeStageInfo stageInfo,
                                    final AbstractSnowflakeSchema schema,
                                    final SqlQuoter sqlQuoter) {
        // The owner is resolved before the kind check because both kinds take it. A blank owner
        // name yields null.
        final SnowflakeRole owner = SnowflakeSecurityBuilder.getOrFakeRole(schema, stageInfo.getOwner(), sqlQuoter);

        if (stageInfo instanceof SnowflakeExternalStageInfo externalStageInfo) {
            new SnowflakeExternalStage(stageInfo.getHeader(),
                    externalStageInfo.getStageProperties(),
                    SnowflakeStorageIntegrationBuilder
                            .getOrFakeStorageIntegration(schema, externalStageInfo.getStorageIntegration(), sqlQuoter),
                    owner,
                    schema);
        } else {
            // Every info that is not external is cast to the internal kind, so any other
            // BaseSnowflakeStageInfo subtype throws ClassCastException here.
            final SnowflakeInternalStageInfo internalStageInfo = (SnowflakeInternalStageInfo) stageInfo;
            new SnowflakeInternalStage(stageInfo.getHeader(),
                    internalStageInfo.getStageProperties(),
                    owner,
                    schema);
        }
    }

    private static boolean refreshInternalStage(final AbstractSnowflakeStage baseStage,
                                                 final BaseSnowflakeStageInfo baseNewInfo,
                                                 final SqlQuoter sqlQuoter) {
        if (baseStage instanceof SnowflakeInternalStage && baseNewInfo instanceof SnowflakeInternalStageInfo) {
            final SnowflakeInternalStage stage = (SnowflakeInternalStage) baseStage;
            final SnowflakeInternalStageInfo newInfo = (SnowflakeInternalStageInfo) baseNewInfo;
            updateBaseStage(stage, newInfo, sqlQuoter);
            stage.setStageProperties(newInfo.getStageProperties());
            return true;
        }
        return false;
    }

    private static boolean refreshExternalStage(final AbstractSnowflakeStage baseStage,
                                                 final BaseSnowflakeStageInfo baseNewInfo,
                                                 final SqlQuoter sqlQuoter) {
        if (baseStage instanceof SnowflakeExternalStage && baseNewInfo instanceof SnowflakeExternalStageInfo) {
            final SnowflakeExternalStage stage = (SnowflakeExternalStage) baseStage;
            final SnowflakeExternalStageInfo newInfo = (SnowflakeExternalStageInfo) baseNewInfo;
            updateBaseStage(stage, newInfo, sqlQuoter);
            stage.setStageProperties(newInfo.getStageProperties());
            // The storage integration is looked up again starting from the existing stage. A name
            // that no longer matches becomes a not-found placeholder, and a blank name sets it to
            // null.
            final SnowflakeStorageIntegration storageIntegration = SnowflakeStorageIntegrationBuilder.getOrFakeStorageIntegration(
                    baseStage, newInfo.getStorageIntegration(), sqlQuoter);
            stage.setStorageIntegration(storageIntegration);
            return true;
        }
        return false;
    }

    /**
     * Shared by both refresh paths: the header is refreshed from the new header, and the owner
     * role is resolved again from its name.
     */
    private static void updateBaseStage(final AbstractSnowflakeStage stage,
                                         final BaseSnowflakeStageInfo stageInfo,
                                         final SqlQuoter sqlQuoter) {
        stage.getHeader().refresh(stageInfo.getHeader());
        stage.setOwner(SnowflakeSecurityBuilder.getOrFakeRole(stage, stageInfo.getOwner(), sqlQuoter));
    }
}
