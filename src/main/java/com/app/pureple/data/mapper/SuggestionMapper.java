/*
 * Turns a Suggestion entity into a SuggestionModel. The image field is not set, so it stays 0.
 */
package com.app.pureple.data.mapper;

import com.app.pureple.data.common.IModelMapper;
import com.app.pureple.data.entities.Suggestion;
import com.app.pureple.data.models.SuggestionModel;
import com.app.pureple.utils.Utility;

public class SuggestionMapper implements IModelMapper<Suggestion, SuggestionModel> {
    @Override
    public SuggestionModel map(Suggestion entity) {
        SuggestionModel suggestionModel = new SuggestionModel();
        suggestionModel.setId(entity.getId());
        // getFromJsonString is used here rather than getFromJson because the model holds these ids
        // as plain strings, not as FilterModel objects.
        suggestionModel.setEntityIds(Utility.getFromJsonString(entity.getEntityIds()));
        suggestionModel.setIsLiked(entity.getIsLiked());
        return suggestionModel;
    }
}
