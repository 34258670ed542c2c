// Stand-in for LitePal (org.litepal.crud), written from the app's calls.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Base class of the stored models. Each model class has a table of its simple name with an
 * {@code id} INTEGER primary key and one column per non-static, non-transient field of a
 * primitive, boxed, String or Date type (dates as epoch milliseconds). A model's own field named
 * {@code id} is the primary key and is set on save and load. Tables are created, and missing
 * columns added, the first time a class is used.
 */
public abstract class DataSupport {

    private static final String TAG = "LitePal";
    private static final String ID = "id";

    /** Tables checked in {@link #checkedDatabase}; cleared when another database is opened. */
    private static final Set<Class<?>> checkedTables = new HashSet<>();
    private static SQLiteDatabase checkedDatabase;

    /** Row id of this object; 0 until it is saved or loaded. */
    private long baseObjId;

    /** Inserts the object, or updates its row when it was saved or loaded before. */
    public synchronized boolean save() {
        try {
            SQLiteDatabase db = database(getClass());
            ContentValues values = new ContentValues();
            for (Field field : columnFields(getClass())) {
                if (!isIdField(field)) {
                    putValue(values, field.getName(), field.get(this));
                }
            }
            if (baseObjId > 0) {
                int rows = db.update(tableName(getClass()), values, ID + " = ?",
                        new String[]{String.valueOf(baseObjId)});
                if (rows > 0) {
                    return true;
                }
            }
            long id = db.insertOrThrow(tableName(getClass()), null, values);
            assignId(this, id);
            return true;
        } catch (android.database.SQLException e) {
            Log.e(TAG, "save " + getClass().getName() + " failed", e);
            return false;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The row with the lowest id, or null when the table is empty. */
    public static <T> T findFirst(Class<T> modelClass) {
        List<T> list = new ClusterQuery().order(ID).limit(1).find(modelClass);
        return list.isEmpty() ? null : list.get(0);
    }

    /** The row with this id, or null. */
    public static <T> T find(Class<T> modelClass, long id) {
        List<T> list = new ClusterQuery().where(ID + " = ?", String.valueOf(id)).find(modelClass);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Starts a query: the first string is the condition with {@code ?} placeholders, the others
     * the values bound to them.
     */
    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery().where(conditions);
    }

    /** Starts a query that loads only these columns (and the id). */
    public static ClusterQuery select(String... columns) {
        ClusterQuery query = new ClusterQuery();
        query.columns = columns;
        return query;
    }

    // ------------------------------------------------------------------ used by ClusterQuery

    /** Runs the query against the model's table and builds one object per row. */
    static <T> List<T> query(Class<T> modelClass, String[] columns, String selection,
                             String[] selectionArgs, String orderBy, String limit) {
        SQLiteDatabase db = database(modelClass);
        if (columns != null) {
            boolean hasId = false;
            for (String column : columns) {
                hasId |= ID.equalsIgnoreCase(column);
            }
            if (!hasId) {
                String[] withId = new String[columns.length + 1];
                System.arraycopy(columns, 0, withId, 0, columns.length);
                withId[columns.length] = ID;
                columns = withId;
            }
        }
        List<T> result = new ArrayList<>();
        Cursor cursor = db.query(tableName(modelClass), columns, selection, selectionArgs,
                null, null, orderBy, limit);
        try {
            List<Field> fields = columnFields(modelClass);
            while (cursor.moveToNext()) {
                T object = newInstance(modelClass);
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getName().toLowerCase(Locale.ROOT));
                    if (index >= 0) {
                        readValue(cursor, index, field, object);
                    }
                }
                assignId(object, cursor.getLong(cursor.getColumnIndexOrThrow(ID)));
                result.add(object);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return result;
    }

    // ------------------------------------------------------------------ tables

    private static synchronized SQLiteDatabase database(Class<?> modelClass) {
        SQLiteDatabase db = LitePal.getDatabase();
        if (db != checkedDatabase) {
            checkedTables.clear();
            checkedDatabase = db;
        }
        // Each model class is checked once per opened database, on first use: its table is created
        // and any missing columns are added. This stub ignores the mapping list and version in
        // litepal.xml, whereas LitePal creates the tables listed there when the database is
        // created and changes them when the version goes up.
        if (checkedTables.add(modelClass)) {
            createOrUpgradeTable(db, modelClass);
        }
        return db;
    }

    private static void createOrUpgradeTable(SQLiteDatabase db, Class<?> modelClass) {
        String table = tableName(modelClass);
        Map<String, String> wanted = new HashMap<>();
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                .append(" (").append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columnFields(modelClass)) {
            if (!isIdField(field)) {
                String column = field.getName().toLowerCase(Locale.ROOT);
                wanted.put(column, sqlType(field.getType()));
                sql.append(", ").append(column).append(' ').append(sqlType(field.getType()));
            }
        }
        db.execSQL(sql.append(')').toString());

        Set<String> existing = new HashSet<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        try {
            int nameIndex = cursor.getColumnIndexOrThrow("name");
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(nameIndex).toLowerCase(Locale.ROOT));
            }
        } finally {
            cursor.close();
        }
        // Columns are only ever added here, never dropped or retyped. A LitePal version upgrade
        // also removes the columns of fields that are gone.
        for (Map.Entry<String, String> column : wanted.entrySet()) {
            if (!existing.contains(column.getKey())) {
                db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + column.getKey() + ' ' + column.getValue());
            }
        }
    }

    private static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase(Locale.ROOT);
    }

    /** The stored fields of the model class and its superclasses below DataSupport. */
    private static List<Field> columnFields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // A field whose type has no SQL type here is skipped, so this stub stores no
                // associations. LitePal maps references to other models and their collections onto
                // foreign keys or join tables.
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || sqlType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static boolean isIdField(Field field) {
        Class<?> type = field.getType();
        return ID.equalsIgnoreCase(field.getName())
                && (type == int.class || type == long.class || type == Integer.class || type == Long.class);
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class || type == char.class || type == Character.class) {
            return "TEXT";
        } else if (type == float.class || type == double.class || type == Float.class || type == Double.class) {
            return "REAL";
        } else if (type == int.class || type == long.class || type == short.class || type == byte.class
                || type == boolean.class || type == Integer.class || type == Long.class || type == Short.class
                || type == Byte.class || type == Boolean.class || type == Date.class) {
            return "INTEGER";
        }
        return null;
    }

    // ------------------------------------------------------------------ values

    private static void putValue(ContentValues values, String field, Object value) {
        String column = field.toLowerCase(Locale.ROOT);
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Date) {
            values.put(column, ((Date) value).getTime());
        } else if (value instanceof Boolean) {
            values.put(column, ((Boolean) value) ? 1 : 0);
        } else if (value instanceof Character || value instanceof String) {
            values.put(column, value.toString());
        } else if (value instanceof Float || value instanceof Double) {
            values.put(column, ((Number) value).doubleValue());
        } else {
            values.put(column, ((Number) value).longValue());
        }
    }

    private static void readValue(Cursor cursor, int index, Field field, Object object) throws IllegalAccessException {
        Class<?> type = field.getType();
        if (cursor.isNull(index)) {
            if (!type.isPrimitive()) {
                field.set(object, null);
            }
            return;
        }
        if (type == String.class) {
            field.set(object, cursor.getString(index));
        } else if (type == char.class || type == Character.class) {
            String s = cursor.getString(index);
            if (!s.isEmpty()) {
                field.set(object, s.charAt(0));
            }
        } else if (type == int.class || type == Integer.class) {
            field.set(object, cursor.getInt(index));
        } else if (type == long.class || type == Long.class) {
            field.set(object, cursor.getLong(index));
        } else if (type == short.class || type == Short.class) {
            field.set(object, cursor.getShort(index));
        } else if (type == byte.class || type == Byte.class) {
            field.set(object, (byte) cursor.getInt(index));
        } else if (type == boolean.class || type == Boolean.class) {
            field.set(object, cursor.getInt(index) != 0);
        } else if (type == float.class || type == Float.class) {
            field.set(object, cursor.getFloat(index));
        } else if (type == double.class || type == Double.class) {
            field.set(object, cursor.getDouble(index));
        } else if (type == Date.class) {
            field.set(object, new Date(cursor.getLong(index)));
        }
    }

    /** Records the row id on the object and in the model's own {@code id} field, if it has one. */
    private static void assignId(Object object, long id) throws IllegalAccessException {
        if (object instanceof DataSupport) {
            ((DataSupport) object).baseObjId = id;
        }
        for (Field field : columnFields(object.getClass())) {
            if (isIdField(field)) {
                Class<?> type = field.getType();
                field.set(object, type == int.class || type == Integer.class ? (Object) (int) id : (Object) id);
            }
        }
    }

    /**
     * Makes an empty model object through the constructor with the fewest parameters, passing
     * zero, false or null for each; the stored fields are then set from the row.
     */
    private static <T> T newInstance(Class<T> modelClass) {
        Constructor<?> best = null;
        for (Constructor<?> constructor : modelClass.getDeclaredConstructors()) {
            if (best == null || constructor.getParameterTypes().length < best.getParameterTypes().length) {
                best = constructor;
            }
        }
        if (best == null) {
            throw new IllegalStateException("no constructor in " + modelClass.getName());
        }
        Class<?>[] types = best.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            args[i] = defaultValue(types[i]);
        }
        try {
            best.setAccessible(true);
            return modelClass.cast(best.newInstance(args));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + modelClass.getName(), e);
        }
    }

    private static Object defaultValue(Class<?> type) {
        if (!type.isPrimitive()) {
            return null;
        } else if (type == boolean.class) {
            return false;
        } else if (type == char.class) {
            return '\0';
        } else if (type == long.class) {
            return 0L;
        } else if (type == float.class) {
            return 0f;
        } else if (type == double.class) {
            return 0d;
        } else if (type == short.class) {
            return (short) 0;
        } else if (type == byte.class) {
            return (byte) 0;
        }
        return 0;
    }
}
