// Stand-in for the LitePal ORM library (not served): a model class extending DataSupport is stored as
// rows of a SQLite table named after the class, one column per non-static field, plus "id".
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.LitePalApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataSupport {
    private static SQLiteOpenHelper helper;
    private static Object helperContext;
    private static final Set<String> created = new HashSet<>();

    protected long id;

    public long getBaseObjId() {
        return id;
    }

    public boolean isSaved() {
        return id > 0;
    }

    /** Inserts the row, or updates it when it was saved before. */
    public boolean save() {
        SQLiteDatabase db = db(getClass());
        ContentValues values = values(this);
        if (id > 0) {
            return db.update(table(getClass()), values, "id = ?", new String[]{String.valueOf(id)}) > 0;
        }
        id = db.insert(table(getClass()), null, values);
        setIdField(this, id);
        return id > 0;
    }

    /** Writes the fields of a saved row again. */
    public int update() {
        return id > 0 && save() ? 1 : 0;
    }

    public int delete() {
        if (id <= 0) return 0;
        int n = db(getClass()).delete(table(getClass()), "id = ?", new String[]{String.valueOf(id)});
        id = 0;
        return n;
    }

    public static <T> List<T> findAll(Class<T> cls, long... ids) {
        if (ids.length == 0) return query(cls, null, null);
        List<T> all = new ArrayList<>();
        for (long one : ids) all.addAll(query(cls, "id = ?", new String[]{String.valueOf(one)}));
        return all;
    }

    public static int deleteAll(Class<?> cls, String... conditions) {
        String where = conditions.length > 0 ? conditions[0] : null;
        return db(cls).delete(table(cls), where, args(conditions));
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    /** The query started by where(...). */
    public static class ClusterQuery {
        private final String[] conditions;

        ClusterQuery(String[] conditions) {
            this.conditions = conditions;
        }

        public <T> List<T> find(Class<T> cls) {
            return query(cls, conditions.length > 0 ? conditions[0] : null, args(conditions));
        }
    }

    static String[] args(String[] conditions) {
        if (conditions.length < 2) return null;
        String[] a = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, a, 0, a.length);
        return a;
    }

    static <T> List<T> query(Class<T> cls, String where, String[] args) {
        List<T> list = new ArrayList<>();
        Cursor c = db(cls).query(table(cls), null, where, args, null, null, "id");
        try {
            while (c.moveToNext()) {
                T row = cls.newInstance();
                for (Field f : fields(cls)) {
                    int i = c.getColumnIndex(f.getName());
                    if (i < 0 || c.isNull(i)) continue;
                    Class<?> t = f.getType();
                    if (t == String.class) f.set(row, c.getString(i));
                    else if (t == int.class || t == Integer.class) f.set(row, c.getInt(i));
                    else if (t == long.class || t == Long.class) f.set(row, c.getLong(i));
                    else if (t == boolean.class || t == Boolean.class) f.set(row, c.getInt(i) != 0);
                    else if (t == float.class || t == Float.class) f.set(row, c.getFloat(i));
                    else if (t == double.class || t == Double.class) f.set(row, c.getDouble(i));
                    else if (t == byte[].class) f.set(row, c.getBlob(i));
                }
                ((DataSupport) row).id = c.getLong(c.getColumnIndex("id"));
                setIdField(row, ((DataSupport) row).id);
                list.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            c.close();
        }
        return list;
    }

    /** A model's own "id" field, as in LitePal, is the row's id. */
    static void setIdField(Object row, long id) {
        for (Class<?> k = row.getClass(); k != null && k != DataSupport.class; k = k.getSuperclass()) {
            try {
                Field f = k.getDeclaredField("id");
                f.setAccessible(true);
                if (f.getType() == int.class) f.setInt(row, (int) id);
                else if (f.getType() == long.class) f.setLong(row, id);
                return;
            } catch (ReflectiveOperationException e) {
                // not declared here
            }
        }
    }

    static String table(Class<?> cls) {
        return cls.getSimpleName().toLowerCase();
    }

    static List<Field> fields(Class<?> cls) {
        List<Field> list = new ArrayList<>();
        for (Class<?> k = cls; k != null && k != DataSupport.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) continue;
                if (f.getName().equalsIgnoreCase("id") || type(f.getType()) == null) continue;
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    static String type(Class<?> t) {
        if (t == String.class) return "TEXT";
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == boolean.class || t == Boolean.class) return "INTEGER";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        if (t == byte[].class) return "BLOB";
        return null;
    }

    static ContentValues values(Object row) {
        ContentValues v = new ContentValues();
        try {
            for (Field f : fields(row.getClass())) {
                Object o = f.get(row);
                if (o == null) v.putNull(f.getName());
                else if (o instanceof Boolean) v.put(f.getName(), (Boolean) o ? 1 : 0);
                else if (o instanceof byte[]) v.put(f.getName(), (byte[]) o);
                else v.put(f.getName(), o.toString());
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return v;
    }

    static synchronized SQLiteDatabase db(Class<?> cls) {
        if (helper == null || helperContext != LitePalApplication.getContext()) {
            // a new process (or test) opens its own database
            created.clear();
            helperContext = LitePalApplication.getContext();
            helper = new SQLiteOpenHelper(LitePalApplication.getContext(), "litepal.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        String table = table(cls);
        if (created.add(table)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table
                    + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : fields(cls)) sql.append(", ").append(f.getName()).append(' ').append(type(f.getType()));
            db.execSQL(sql.append(')').toString());
        }
        return db;
    }
}
