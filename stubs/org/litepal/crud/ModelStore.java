/* Stand-in for the LitePal ORM library (not served): the part that maps model classes to SQLite tables.
   Not a class of the real library's API: LitePal and LitePalSupport call it.
   A model class gets a table named after it, created on first use, with one column per field of a
   stored type (numbers, boolean, char, String, Date, byte[]; lists and sets of those as JSON text).
   A numeric field named "id" is the row id; other fields keep their own columns. Values always go to
   SQLite as parameters. */
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.google.gson.Gson;

import org.litepal.annotation.Column;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ModelStore {

    private static final String TAG = "LitePal";
    /**
     * The database name is fixed in this stub, unlike LitePal, which takes it from litepal.xml.
     */
    private static final String DB_NAME = "litepal.db";
    private static final String ROW_ID = "lp_rowid";

    private static Context sContext;
    private static SQLiteOpenHelper sHelper;
    private static final Map<Class<?>, Table> TABLES = new HashMap<>();
    private static final Gson GSON = new Gson();

    private ModelStore() {
    }

    public static synchronized void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private static SQLiteDatabase db() {
        if (sHelper == null) {
            if (sContext == null) {
                throw new IllegalStateException("LitePal.initialize(Context) has not been called");
            }
            // The version is always 1 and onUpgrade is empty here, and missing columns are added
            // in Table.create instead, unlike LitePal, which upgrades its tables when the version
            // in litepal.xml grows.
            sHelper = new SQLiteOpenHelper(sContext, DB_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // Tables are created per model class on first use.
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return sHelper.getWritableDatabase();
    }

    // ---- public operations ----

    public static synchronized boolean save(LitePalSupport model) {
        SQLiteDatabase db = db();
        return saveOne(db, table(db, model.getClass()), model);
    }

    public static synchronized void saveAll(Collection<? extends LitePalSupport> models) {
        if (models == null || models.isEmpty()) {
            return;
        }
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (LitePalSupport model : models) {
                saveOne(db, table(db, model.getClass()), model);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public static synchronized <T> List<T> find(Class<T> modelClass, String where, String[] args) {
        SQLiteDatabase db = db();
        Table table = table(db, modelClass);
        StringBuilder sql = new StringBuilder("SELECT rowid AS " + ROW_ID + ", * FROM ").append(q(table.name));
        if (where != null && where.length() > 0) {
            sql.append(" WHERE ").append(where);
        }
        sql.append(" ORDER BY rowid");
        ArrayList<T> list = new ArrayList<>();
        Cursor c = db.rawQuery(sql.toString(), args);
        try {
            while (c.moveToNext()) {
                list.add(table.read(c, modelClass));
            }
        } finally {
            c.close();
        }
        return list;
    }

    public static synchronized int delete(Class<?> modelClass, String where, String[] args) {
        SQLiteDatabase db = db();
        Table table = table(db, modelClass);
        return db.delete(q(table.name), where == null || where.length() == 0 ? null : where, args);
    }

    // ---- rows ----

    private static boolean saveOne(SQLiteDatabase db, Table table, LitePalSupport model) {
        ContentValues values = table.values(model);
        if (model.baseObjId > 0) {
            int rows = db.update(q(table.name), values, "rowid = ?",
                    new String[]{String.valueOf(model.baseObjId)});
            if (rows > 0) {
                return true;
            }
        }
        long rowId = db.insert(q(table.name), null, values);
        if (rowId == -1) {
            return false;
        }
        model.baseObjId = rowId;
        table.setId(model, rowId);
        return true;
    }

    // ---- tables ----

    private static Table table(SQLiteDatabase db, Class<?> modelClass) {
        Table table = TABLES.get(modelClass);
        if (table == null) {
            table = new Table(modelClass);
            table.create(db);
            TABLES.put(modelClass, table);
        }
        return table;
    }

    private static String q(String name) {
        return "\"" + name + "\"";
    }

    private static final class Table {
        final String name;
        final List<Field> fields = new ArrayList<>();
        /** The numeric "id" field that mirrors the row id, or null. */
        Field idField;

        Table(Class<?> modelClass) {
            name = modelClass.getSimpleName();
            Set<String> seen = new HashSet<>();
            for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class;
                 c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) {
                        continue;
                    }
                    if (sqlType(f) == null || !seen.add(f.getName().toLowerCase())) {
                        continue;
                    }
                    f.setAccessible(true);
                    if (isIdName(f.getName()) && isWholeNumber(f.getType())) {
                        idField = f;
                    } else {
                        fields.add(f);
                    }
                }
            }
        }

        void create(SQLiteDatabase db) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(q(name)).append(" (");
            // A class without an id field gets a key column named lp_id in this stub, unlike
            // LitePal, which always names that column id.
            sql.append(q(idField != null ? idField.getName() : "lp_id")).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : fields) {
                sql.append(", ").append(q(f.getName())).append(' ').append(sqlType(f));
                Column column = f.getAnnotation(Column.class);
                if (column != null && column.unique()) {
                    sql.append(" UNIQUE");
                }
            }
            sql.append(')');
            db.execSQL(sql.toString());
            // A table made by an earlier version of the class gets the columns of newer fields.
            Set<String> existing = new HashSet<>();
            Cursor c = db.rawQuery("PRAGMA table_info(" + q(name) + ")", null);
            try {
                int nameIndex = c.getColumnIndex("name");
                while (c.moveToNext()) {
                    existing.add(c.getString(nameIndex).toLowerCase());
                }
            } finally {
                c.close();
            }
            for (Field f : fields) {
                if (!existing.contains(f.getName().toLowerCase())) {
                    db.execSQL("ALTER TABLE " + q(name) + " ADD COLUMN " + q(f.getName()) + " " + sqlType(f));
                }
            }
        }

        ContentValues values(Object model) {
            ContentValues values = new ContentValues();
            try {
                for (Field f : fields) {
                    put(values, f.getName(), f, f.get(model));
                }
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
            return values;
        }

        void setId(Object model, long rowId) {
            if (idField == null) {
                return;
            }
            try {
                Class<?> t = idField.getType();
                if (t == int.class || t == Integer.class) {
                    idField.set(model, (int) rowId);
                } else if (t == short.class || t == Short.class) {
                    idField.set(model, (short) rowId);
                } else {
                    idField.set(model, rowId);
                }
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }

        <T> T read(Cursor c, Class<T> modelClass) {
            T model = newInstance(modelClass);
            long rowId = c.getLong(c.getColumnIndex(ROW_ID));
            if (model instanceof LitePalSupport) {
                ((LitePalSupport) model).baseObjId = rowId;
            }
            setId(model, rowId);
            try {
                for (Field f : fields) {
                    int i = c.getColumnIndex(f.getName());
                    if (i < 0 || c.isNull(i)) {
                        continue;
                    }
                    Object value = get(c, i, f);
                    if (value != null) {
                        f.set(model, value);
                    }
                }
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
            return model;
        }
    }

    // ---- field types ----

    private static boolean isIdName(String name) {
        return "id".equalsIgnoreCase(name) || "_id".equalsIgnoreCase(name);
    }

    private static boolean isWholeNumber(Class<?> t) {
        return t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class;
    }

    /** The SQLite type of a stored field, or null for a field LitePal does not store. */
    private static String sqlType(Field f) {
        Class<?> t = f.getType();
        if (isWholeNumber(t) || t == byte.class || t == Byte.class || t == boolean.class
                || t == Boolean.class || t == Date.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t == String.class || t == char.class || t == Character.class) {
            return "TEXT";
        }
        if (t == byte[].class) {
            return "BLOB";
        }
        // Lists and sets go into one JSON TEXT column here, unlike LitePal, which keeps generic
        // collections in a table of their own.
        if (List.class.isAssignableFrom(t) || Set.class.isAssignableFrom(t)) {
            return "TEXT";
        }
        // Fields whose type is another model class get no column and are skipped, so associations
        // are not stored here, unlike LitePal, which stores them through foreign keys or join
        // tables.
        return null;
    }

    private static void put(ContentValues v, String key, Field f, Object value) {
        if (value == null) {
            v.putNull(key);
            return;
        }
        Class<?> t = f.getType();
        if (value instanceof Integer) {
            v.put(key, (Integer) value);
        } else if (value instanceof Long) {
            v.put(key, (Long) value);
        } else if (value instanceof Short) {
            v.put(key, (Short) value);
        } else if (value instanceof Byte) {
            v.put(key, (Byte) value);
        } else if (value instanceof Boolean) {
            v.put(key, (Boolean) value ? 1 : 0);
        } else if (value instanceof Float) {
            v.put(key, (Float) value);
        } else if (value instanceof Double) {
            v.put(key, (Double) value);
        } else if (value instanceof Date) {
            v.put(key, ((Date) value).getTime());
        } else if (value instanceof byte[]) {
            v.put(key, (byte[]) value);
        } else if (value instanceof Collection) {
            v.put(key, GSON.toJson(value));
        } else {
            v.put(key, String.valueOf(value));
        }
    }

    private static Object get(Cursor c, int i, Field f) {
        Class<?> t = f.getType();
        if (t == int.class || t == Integer.class) {
            return c.getInt(i);
        } else if (t == long.class || t == Long.class) {
            return c.getLong(i);
        } else if (t == short.class || t == Short.class) {
            return c.getShort(i);
        } else if (t == byte.class || t == Byte.class) {
            return (byte) c.getInt(i);
        } else if (t == boolean.class || t == Boolean.class) {
            return c.getInt(i) != 0;
        } else if (t == float.class || t == Float.class) {
            return c.getFloat(i);
        } else if (t == double.class || t == Double.class) {
            return c.getDouble(i);
        } else if (t == Date.class) {
            return new Date(c.getLong(i));
        } else if (t == byte[].class) {
            return c.getBlob(i);
        } else if (t == char.class || t == Character.class) {
            String s = c.getString(i);
            return s.isEmpty() ? null : s.charAt(0);
        } else if (t == String.class) {
            return c.getString(i);
        }
        // Lists and sets were stored as JSON; read back into the field's declared type.
        Type type = f.getGenericType();
        Object value = GSON.fromJson(c.getString(i), type);
        if (value != null && !t.isInstance(value)) {
            Collection<Object> copy = t.isAssignableFrom(HashSet.class) ? new HashSet<>() : new ArrayList<>();
            copy.addAll((Collection<?>) value);
            value = copy;
        }
        return value;
    }

    /**
     * A new object of the model class: through its constructor without parameters, else through the
     * constructor with the fewest parameters given default values (0, false, "", null).
     */
    private static <T> T newInstance(Class<T> modelClass) {
        Constructor<?>[] ctors = modelClass.getDeclaredConstructors();
        Arrays.sort(ctors, new Comparator<Constructor<?>>() {
            @Override
            public int compare(Constructor<?> a, Constructor<?> b) {
                return a.getParameterTypes().length - b.getParameterTypes().length;
            }
        });
        Exception last = null;
        for (Constructor<?> ctor : ctors) {
            Class<?>[] types = ctor.getParameterTypes();
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                args[i] = defaultValue(types[i]);
            }
            try {
                ctor.setAccessible(true);
                return modelClass.cast(ctor.newInstance(args));
            } catch (Exception e) {
                last = e;
            }
        }
        Log.e(TAG, "cannot create " + modelClass.getName(), last);
        throw new RuntimeException("cannot create " + modelClass.getName(), last);
    }

    private static Object defaultValue(Class<?> t) {
        if (t == boolean.class) {
            return false;
        } else if (t == char.class) {
            return ' ';
        } else if (t == byte.class) {
            return (byte) 0;
        } else if (t == short.class) {
            return (short) 0;
        } else if (t == int.class) {
            return 0;
        } else if (t == long.class) {
            return 0L;
        } else if (t == float.class) {
            return 0f;
        } else if (t == double.class) {
            return 0d;
        } else if (t == String.class) {
            return "";
        }
        return null;
    }
}
