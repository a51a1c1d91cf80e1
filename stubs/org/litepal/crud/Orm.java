// Stands in for LitePal (not served): its engine, one SQLite table per model class, one column per field.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * The database, its name, version and model classes come from assets/litepal.xml. A model's
 * columns are its (and its superclasses') non-static, non-transient fields of type String,
 * boolean, int, long, short, byte, float or double, named as the fields are, plus an "id" key.
 * Conditions are {clause, values...}: the values are bound to the clause's "?" marks.
 */
public final class Orm {
    private static Context context;
    private static SQLiteOpenHelper helper;

    private Orm() {
    }

    public static synchronized void init(Context appContext) {
        if (helper != null) {
            helper.close();
            helper = null;
        }
        context = appContext;
    }

    private static synchronized SQLiteDatabase db() {
        if (helper == null) {
            if (context == null) {
                throw new IllegalStateException("LitePal.initialize(context) was not called");
            }
            helper = openHelper();
        }
        return helper.getWritableDatabase();
    }

    private static SQLiteOpenHelper openHelper() {
        String name = null;
        int version = 1;
        final List<Class<?>> models = new ArrayList<>();
        try (InputStream in = context.getAssets().open("litepal.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                if (e != XmlPullParser.START_TAG) {
                    continue;
                }
                // Only the dbname, version and mapping tags are read; LitePal also reads a storage
                // tag, which chooses where the file goes, and a cases tag, which sets how table
                // and column names are cased.
                String value = parser.getAttributeValue(null, "value");
                if ("dbname".equals(parser.getName())) {
                    name = value;
                } else if ("version".equals(parser.getName())) {
                    version = Integer.parseInt(value);
                } else if ("mapping".equals(parser.getName())) {
                    models.add(Class.forName(parser.getAttributeValue(null, "class")));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("assets/litepal.xml cannot be read", e);
        }
        // The name is used as given plus ".db", so a missing dbname tag opens "null.db" and a name
        // already ending in ".db" gets the suffix twice; LitePal rejects a file without a dbname
        // and adds the suffix only when it is absent.
        return new SQLiteOpenHelper(context, name + ".db", null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                createTables(db, models);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // An upgrade here only adds tables and columns and never drops the tables of
                // removed mappings or the columns of removed fields; LitePal drops those when the
                // version rises.
                createTables(db, models);
            }
        };
    }

    /** Creates each model's table, and adds the columns of fields that a table lacks. */
    private static void createTables(SQLiteDatabase db, List<Class<?>> models) {
        for (Class<?> model : models) {
            String table = model.getSimpleName();
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT)");
            List<String> existing = new ArrayList<>();
            try (Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
                while (c.moveToNext()) {
                    existing.add(c.getString(c.getColumnIndexOrThrow("name")).toLowerCase());
                }
            }
            for (Field field : fields(model)) {
                if (!existing.contains(field.getName().toLowerCase())) {
                    db.execSQL("ALTER TABLE " + table + " ADD COLUMN \"" + field.getName() + "\" "
                            + columnType(field.getType()));
                }
            }
        }
    }

    private static String columnType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == float.class || type == double.class || type == Float.class || type == Double.class) {
            return "REAL";
        }
        if (type == boolean.class || type == int.class || type == long.class || type == short.class
                || type == byte.class || type == Boolean.class || type == Integer.class
                || type == Long.class || type == Short.class || type == Byte.class) {
            return "INTEGER";
        }
        // Any other type, such as java.util.Date, gets null here, so fields() skips that field and
        // it is never stored or read back; LitePal stores Date fields as well.
        return null;
    }

    static List<Field> fields(Class<?> model) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = model; c != null && c != LitePalSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && !field.isSynthetic()
                        && columnType(field.getType()) != null) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        if (conditions == null || conditions.length < 2) {
            return null;
        }
        String[] args = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, args, 0, args.length);
        return args;
    }

    /** A model without a no-argument constructor gets default values, then the row's fields. */
    private static <T> T newInstance(Class<T> model) throws Exception {
        Constructor<?> shortest = null;
        for (Constructor<?> c : model.getDeclaredConstructors()) {
            if (shortest == null || c.getParameterTypes().length < shortest.getParameterTypes().length) {
                shortest = c;
            }
        }
        Class<?>[] types = shortest.getParameterTypes();
        Object[] values = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            values[i] = Array.get(Array.newInstance(types[i], 1), 0);
        }
        shortest.setAccessible(true);
        return model.cast(shortest.newInstance(values));
    }

    private static void read(Cursor c, Field field, Object target) throws IllegalAccessException {
        int i = c.getColumnIndex(field.getName());
        if (i < 0) {
            return;
        }
        Class<?> t = field.getType();
        if (c.isNull(i) && !t.isPrimitive()) {
            field.set(target, null);
        } else if (t == String.class) {
            field.set(target, c.getString(i));
        } else if (t == boolean.class || t == Boolean.class) {
            field.set(target, c.getInt(i) != 0);
        } else if (t == int.class || t == Integer.class) {
            field.set(target, c.getInt(i));
        } else if (t == long.class || t == Long.class) {
            field.set(target, c.getLong(i));
        } else if (t == short.class || t == Short.class) {
            field.set(target, c.getShort(i));
        } else if (t == byte.class || t == Byte.class) {
            field.set(target, (byte) c.getInt(i));
        } else if (t == float.class || t == Float.class) {
            field.set(target, c.getFloat(i));
        } else {
            field.set(target, c.getDouble(i));
        }
    }

    public static <T> List<T> find(Class<T> model, String[] conditions, String order, String limit) {
        List<T> list = new ArrayList<>();
        List<Field> fields = fields(model);
        try (Cursor c = db().query(model.getSimpleName(), null, clause(conditions), args(conditions),
                null, null, order, limit)) {
            int id = c.getColumnIndexOrThrow("id");
            while (c.moveToNext()) {
                T row = newInstance(model);
                for (Field field : fields) {
                    read(c, field, row);
                }
                if (row instanceof LitePalSupport) {
                    ((LitePalSupport) row).baseObjId = c.getLong(id);
                }
                list.add(row);
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + model.getName(), e);
        }
        return list;
    }

    public static <T> T findFirst(Class<T> model, String[] conditions, String order) {
        List<T> list = find(model, conditions, order, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    public static int count(Class<?> model, String[] conditions) {
        return (int) DatabaseUtils.queryNumEntries(db(), model.getSimpleName(), clause(conditions),
                args(conditions));
    }

    public static int delete(Class<?> model, String[] conditions) {
        return db().delete(model.getSimpleName(), clause(conditions), args(conditions));
    }

    /** Sets the given columns on every row that the conditions select (all rows without any). */
    public static int update(Class<?> model, ContentValues values, String[] conditions) {
        if (values.size() == 0) {
            return 0;
        }
        StringBuilder sql = new StringBuilder("UPDATE ").append(model.getSimpleName()).append(" SET ");
        List<Object> bind = new ArrayList<>();
        for (Map.Entry<String, Object> e : values.valueSet()) {
            sql.append(bind.isEmpty() ? "\"" : ",\"").append(e.getKey()).append("\"=?");
            bind.add(e.getValue());
        }
        if (clause(conditions) != null) {
            sql.append(" WHERE ").append(clause(conditions));
            String[] args = args(conditions);
            if (args != null) {
                for (String arg : args) {
                    bind.add(arg);
                }
            }
        }
        try (SQLiteStatement statement = db().compileStatement(sql.toString())) {
            for (int i = 0; i < bind.size(); i++) {
                DatabaseUtils.bindObjectToProgram(statement, i + 1, bind.get(i));
            }
            return statement.executeUpdateDelete();
        }
    }

    private static ContentValues values(LitePalSupport model) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field field : fields(model.getClass())) {
            Object value = field.get(model);
            if (value == null) {
                values.putNull(field.getName());
            } else if (value instanceof String) {
                values.put(field.getName(), (String) value);
            } else if (value instanceof Boolean) {
                values.put(field.getName(), (Boolean) value);
            } else if (value instanceof Float || value instanceof Double) {
                values.put(field.getName(), ((Number) value).doubleValue());
            } else {
                values.put(field.getName(), ((Number) value).longValue());
            }
        }
        return values;
    }

    private static long insert(String table, ContentValues values) {
        StringBuilder columns = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        List<Object> bind = new ArrayList<>();
        for (Map.Entry<String, Object> e : values.valueSet()) {
            columns.append(bind.isEmpty() ? "\"" : ",\"").append(e.getKey()).append('"');
            marks.append(bind.isEmpty() ? "?" : ",?");
            bind.add(e.getValue());
        }
        String sql = bind.isEmpty() ? "INSERT INTO " + table + " DEFAULT VALUES"
                : "INSERT INTO " + table + " (" + columns + ") VALUES (" + marks + ")";
        try (SQLiteStatement statement = db().compileStatement(sql)) {
            for (int i = 0; i < bind.size(); i++) {
                DatabaseUtils.bindObjectToProgram(statement, i + 1, bind.get(i));
            }
            return statement.executeInsert();
        }
    }

    /** Updates the model's own row once it has one, or else inserts it and keeps the new id. */
    static boolean save(LitePalSupport model) {
        try {
            ContentValues values = values(model);
            if (model.baseObjId > 0 && update(model.getClass(), values,
                    new String[]{"id = ?", String.valueOf(model.baseObjId)}) > 0) {
                return true;
            }
            long id = insert(model.getClass().getSimpleName(), values);
            if (id < 0) {
                return false;
            }
            model.baseObjId = id;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Writes the model over every row that the conditions select, or saves it when none does. */
    static boolean saveOrUpdate(LitePalSupport model, String[] conditions) {
        try {
            List<Long> ids = new ArrayList<>();
            try (Cursor c = db().query(model.getClass().getSimpleName(), new String[]{"id"},
                    clause(conditions), args(conditions), null, null, "id")) {
                while (c.moveToNext()) {
                    ids.add(c.getLong(0));
                }
            }
            if (ids.isEmpty()) {
                return save(model);
            }
            update(model.getClass(), values(model), conditions);
            model.baseObjId = ids.get(0);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Saves each model in one transaction: all of them, or none when one fails. */
    public static boolean saveAll(Collection<? extends LitePalSupport> models) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (LitePalSupport model : models) {
                if (!save(model)) {
                    return false;
                }
            }
            db.setTransactionSuccessful();
            return true;
        } finally {
            db.endTransaction();
        }
    }
}
