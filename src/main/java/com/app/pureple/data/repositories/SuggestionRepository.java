/*
 * Persists suggestions as Suggestion rows via greenDAO under BaseRepository, together with the
 * liked flag. map turns the model's list of entity ids into a single text column. Paged queries
 * ignore every PageQuery key and return all suggestions in ascending id order, while single
 * lookups go by id.
 */
package com.app.pureple.data.repositories;

import com.app.pureple.data.common.IModelMapper;
import com.app.pureple.data.common.PageQuery;
import com.app.pureple.data.common.repository.BaseRepository;
import com.app.pureple.data.contracts.ISuggestionRepository;
import com.app.pureple.data.entities.Suggestion;
import com.app.pureple.data.entities.SuggestionDao;
import com.app.pureple.data.models.SuggestionModel;
import com.app.pureple.utils.Utility;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.query.QueryBuilder;

public class SuggestionRepository extends BaseRepository<Suggestion, SuggestionModel> implements ISuggestionRepository {
    private AbstractDao<Suggestion, Long> dao;

    public SuggestionRepository(IModelMapper<Suggestion, SuggestionModel> mapper, AbstractDao<Suggestion, Long> dao) {
        super(mapper, dao, "SuggestionRepository");
        this.dao = dao;
    }

    @Override
    protected QueryBuilder<Suggestion> query(Long id) {
        return dao.queryBuilder().where(SuggestionDao.Properties.Id.eq(id));
    }

    @Override
    protected QueryBuilder<Suggestion> query(PageQuery pageQuery) {
        QueryBuilder<Suggestion> q = dao.queryBuilder();

        // No key is read from pageQuery, so any filter or paging it carries has no effect here;
        // rows come back oldest id first.
        q.orderAsc(SuggestionDao.Properties.Id);
        return q;
    }

    @Override
    protected void map(Suggestion suggestion, SuggestionModel suggestionModel) {
        suggestion.setId(suggestionModel.getId());
        // The entity id list is flattened to one string by Utility.convertToJsonString so it fits
        // a single column.
        suggestion.setEntityIds(Utility.convertToJsonString(suggestionModel.getEntityIds()));
        // isLiked is read straight from the model's field rather than through a getter.
        suggestion.setIsLiked(suggestionModel.isLiked);
    }
    @Override
    protected Suggestion newEntity() {
        return new Suggestion();
    }
    @Override
    protected void map(SuggestionModel formModel) {

    }

}
