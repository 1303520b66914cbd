/* Stand-in for the LitePal ORM library (not served): a query started by LitePal.where(..). */
package org.litepal;

import org.litepal.crud.ModelStore;

import java.util.List;

/**
 * Only find is offered here; LitePal's FluentQuery also offers select, order, limit, offset and
 * findFirst.
 */
public class FluentQuery {

    String[] mConditions;

    FluentQuery() {
    }

    /** The rows of the model class matching the where-clause, in the order they were stored. */
    public <T> List<T> find(Class<T> modelClass) {
        return ModelStore.find(modelClass, LitePal.whereOf(mConditions), LitePal.argsOf(mConditions));
    }
}
