// Stand-in for ActiveAndroid's com.activeandroid.query.From (not served by any registry): the
// conditions of a Select, joined with AND, their arguments bound as parameters.
package com.activeandroid.query;

import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class From {

    private final Class<? extends Model> type;
    private final StringBuilder where = new StringBuilder();
    private final List<String> args = new ArrayList<>();

    From(Class<? extends Model> type) {
        this.type = type;
    }

    public From where(String clause, Object... args) {
        return and(clause, args);
    }

    public From and(String clause, Object... args) {
        if (where.length() > 0) {
            where.append(" AND ");
        }
        where.append('(').append(clause).append(')');
        for (Object arg : args) {
            this.args.add(arg instanceof Boolean ? ((Boolean) arg ? "1" : "0")
                    : arg instanceof Date ? String.valueOf(((Date) arg).getTime()) : String.valueOf(arg));
        }
        return this;
    }

    public <T extends Model> List<T> execute() {
        return Model.query(type, clause(), args.toArray(new String[0]), null);
    }

    /** The first matching row, or null. */
    public <T extends Model> T executeSingle() {
        List<T> rows = Model.query(type, clause(), args.toArray(new String[0]), "1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    private String clause() {
        return where.length() == 0 ? null : where.toString();
    }
}
