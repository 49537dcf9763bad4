// Stand-in for ActiveAndroid's com.activeandroid.query.Select (not served by any registry): starts a
// query of whole rows, new Select().from(Type.class).where(...).and(...).execute()/executeSingle().
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {

    public Select() {
    }

    public From from(Class<? extends Model> table) {
        return new From(table);
    }
}
