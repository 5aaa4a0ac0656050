/*
 * Validates asset attributes through CatalogConsistencyValidator, but leniently for project
 * actions. When both the command and the asset are project actions, only
 * ProjectActionCriticalException is thrown. Any other failure becomes an error message stored on
 * both the action and the command. Any other asset is validated normally, so failures propagate.
 */
package com.quabevel.pro.catalog.core.service.validation;

import com.quabevel.pro.action.common.api.exception.ProjectActionCriticalException;
import com.quabevel.pro.catalog.api.commands.AssetCommand;
import com.quabevel.pro.catalog.api.commands.ProjectActionCommand;
import com.quabevel.pro.catalog.core.model.Asset;
import com.quabevel.pro.catalog.core.model.ProjectAction;

import jakarta.inject.Inject;

public class SoftCatalogConsistencyValidationStrategy implements CatalogConsistencyValidationStrategy {

    private final CatalogConsistencyValidator catalogConsistencyValidator;

    @Inject
    public SoftCatalogConsistencyValidationStrategy(CatalogConsistencyValidator catalogConsistencyValidator) {
        this.catalogConsistencyValidator = catalogConsistencyValidator;
    }

    @Override
    public void validateAssetAttributes(Asset asset, AssetCommand command) {
        if (command instanceof ProjectActionCommand actionCommand && asset instanceof ProjectAction projectAction) {
            validateProjectActionContent(actionCommand, projectAction);
        } else {
            catalogConsistencyValidator.validateAssetAttributes(asset);
        }
    }

    /**
     * The critical exception is rethrown first so that the general catch does not turn it into a
     * stored error.
     */
    private void validateProjectActionContent(ProjectActionCommand command, ProjectAction projectAction) {
        try {
            catalogConsistencyValidator.validateAssetAttributes(projectAction);
        } catch (ProjectActionCriticalException e) {
            throw e;
        } catch (Exception e) {
            // The same message is written to the entity and the command, so both carry the
            // validation failure.
            projectAction.setError(e.getMessage());
            command.setError(e.getMessage());
        }
    }
}
