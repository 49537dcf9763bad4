// Stand-in for LitePal 3's org.litepal.FluentQuery (not served by any registry): the query that
// LitePal.where(...) starts.
package org.litepal;

import org.litepal.crud.Rows;

import java.util.List;

public class FluentQuery {

    private final String[] conditions;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    /** The rows of modelClass's table that match, in the order they were stored. */
    public <T> List<T> find(Class<T> modelClass) {
        return Rows.query(modelClass, null, conditions);
    }
}
