// Stand-in for LitePal (org.litepal.crud), written from the app's calls.
package org.litepal.crud;

import java.util.List;

/**
 * A query being built by chained calls; {@link #find(Class)} runs it. Condition values are bound
 * as SQL parameters.
 */
public class ClusterQuery {

    /** Columns to load; null loads all. */
    String[] columns;
    private String selection;
    private String[] selectionArgs;
    private String orderBy;
    private String limit;

    ClusterQuery() {
    }

    /** The first string is the condition with {@code ?} placeholders, the others their values. */
    public ClusterQuery where(String... conditions) {
        if (conditions != null && conditions.length > 0) {
            selection = conditions[0];
            selectionArgs = new String[conditions.length - 1];
            System.arraycopy(conditions, 1, selectionArgs, 0, selectionArgs.length);
        }
        return this;
    }

    /** An ORDER BY clause such as {@code "id desc"}. */
    public ClusterQuery order(String column) {
        orderBy = column;
        return this;
    }

    public ClusterQuery limit(int value) {
        limit = String.valueOf(value);
        return this;
    }

    /** The matching rows as model objects; an empty list when none match. */
    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.query(modelClass, columns, selection, selectionArgs, orderBy, limit);
    }
}
