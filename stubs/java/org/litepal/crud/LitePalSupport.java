// Stand-in for LitePal 3's org.litepal.crud.LitePalSupport (not served by any registry): the base of
// the rows the app keeps in its SQLite database. Each non-static field of the subclass is a column of
// the table named after the class; a field named "id" (int or long, boxed or not) holds the row id.
package org.litepal.crud;

public class LitePalSupport {

    /** The row id once the object is stored or loaded; 0 while it is new. */
    long baseObjId;

    /** The row id once the object is stored or loaded; 0 while it is new. */
    public long getBaseObjId() {
        return baseObjId;
    }

    /** Inserts the object, or updates its row when it was stored or loaded before. */
    public boolean save() {
        try {
            Rows.save(this);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * Writes the fields that hold a value other than their type's default to every row that
     * matches conditions (a where clause, then its arguments); returns the number of rows changed.
     */
    public int updateAll(String... conditions) {
        return Rows.update(getClass(), Rows.values(this, true), conditions);
    }

    /** Deletes the object's row; returns the number of rows deleted. */
    public int delete() {
        int deleted = Rows.delete(getClass(), "id = ?", String.valueOf(baseObjId));
        baseObjId = 0;
        return deleted;
    }
}
