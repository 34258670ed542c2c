// Stand-in for LitePal (org.litepal), written from the app's calls.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Holds the SQLite database that the {@link org.litepal.crud.DataSupport} models are stored in.
 * {@link #initialize(Context)} must run first, normally in the Application's onCreate.
 */
public class LitePal {

    /**
     * A fixed name in this stub; real LitePal takes the database name from litepal.xml.
     */
    private static final String DB_NAME = "litepal.db";

    private static Context context;
    private static SQLiteDatabase database;

    /** Keeps the application context; the database is opened on first use. */
    public static synchronized void initialize(Context ctx) {
        Context app = ctx.getApplicationContext();
        context = app != null ? app : ctx;
        if (database != null) {
            database.close();
            database = null;
        }
    }

    /** The open database; throws when {@link #initialize(Context)} has not been called. */
    public static synchronized SQLiteDatabase getDatabase() {
        if (context == null) {
            throw new IllegalStateException("LitePal.initialize(Context) was not called");
        }
        if (database == null || !database.isOpen()) {
            database = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
        }
        return database;
    }

}
