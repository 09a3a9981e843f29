/*
 * Reads the database name, version and entity classes from assets/litepal.xml in initialize, then
 * maps each entity to a table and reads rows back into new instances through reflection;
 * initialize must run before getDatabase or any query.
 */
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.litepal.crud.LitePalSupport;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for LitePal 3.x (org.litepal.LitePal): the app's small ORM over the platform SQLite.
 * Database name, version and entity classes come from assets/litepal.xml; one table per entity
 * (simple class name lower-cased), one column per non-static, non-transient field of a simple type,
 * plus an "id" INTEGER PRIMARY KEY AUTOINCREMENT kept in LitePalSupport's own field.
 */
public class LitePal {

    /**
     * Only fields of these types become columns; fields of any other type, such as float or Date,
     * are skipped here, while LitePal itself maps those as well.
     */
    private static final List<Class<?>> TYPES = Arrays.<Class<?>>asList(String.class, int.class, long.class,
            boolean.class, Integer.class, Long.class, Boolean.class, double.class);

    private static SQLiteOpenHelper helper;

    public static void initialize(Context context) {
        String name = "litepal";
        int version = 1;
        final List<Class<?>> classes = new ArrayList<>();
        try (InputStream in = context.getAssets().open("litepal.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                if (e != XmlPullParser.START_TAG) continue;
                switch (parser.getName()) {
                    case "dbname": name = parser.getAttributeValue(null, "value"); break;
                    case "version": version = Integer.parseInt(parser.getAttributeValue(null, "value")); break;
                    case "mapping": classes.add(Class.forName(parser.getAttributeValue(null, "class"))); break;
                }
            }
        } catch (Exception e) {
            throw new RuntimeException("litepal.xml", e);
        }
        helper = new SQLiteOpenHelper(context.getApplicationContext(), name + ".db", null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (Class<?> c : classes) {
                    StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + tableName(c)
                            + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
                    for (Field f : fields(c)) {
                        if (f.getName().equals("id")) continue;
                        Class<?> t = f.getType();
                        sql.append(", ").append(f.getName()).append(t == String.class ? " TEXT"
                                : t == double.class ? " REAL" : " INTEGER");
                    }
                    db.execSQL(sql.append(")").toString());
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // An upgrade here drops every mapped table and recreates it empty, so all stored
                // rows are lost, unlike LitePal, which alters the existing tables and keeps their
                // data.
                for (Class<?> c : classes) db.execSQL("DROP TABLE IF EXISTS " + tableName(c));
                onCreate(db);
            }
        };
    }

    public static SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }

    /** where("orderNo = ?", no): the first string is the SQL where clause, the rest its arguments. */
    public static Query where(String... conditions) {
        return new Query(conditions);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new Query(new String[0]).find(modelClass);
    }

    public static class Query {
        private final String selection;
        private final String[] args;

        Query(String[] conditions) {
            selection = conditions.length > 0 ? conditions[0] : null;
            args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        }

        public <T> List<T> find(Class<T> modelClass) {
            return query(modelClass, null);
        }

        public <T> T findFirst(Class<T> modelClass) {
            List<T> list = query(modelClass, "1");
            return list.isEmpty() ? null : list.get(0);
        }

        private <T> List<T> query(Class<T> c, String limit) {
            List<T> list = new ArrayList<>();
            try (Cursor cursor = getDatabase().query(tableName(c), null, selection, args, null, null, "id", limit)) {
                while (cursor.moveToNext()) {
                    java.lang.reflect.Constructor<T> ctor = c.getDeclaredConstructor();
                    ctor.setAccessible(true);
                    T model = ctor.newInstance();
                    for (Field f : fields(c)) {
                        int i = cursor.getColumnIndex(f.getName());
                        if (i < 0 || cursor.isNull(i)) continue;
                        Class<?> t = f.getType();
                        f.set(model, t == String.class ? cursor.getString(i)
                                : t == int.class || t == Integer.class ? (Object) cursor.getInt(i)
                                : t == long.class || t == Long.class ? (Object) cursor.getLong(i)
                                : t == double.class ? (Object) cursor.getDouble(i)
                                : (Object) (cursor.getInt(i) != 0));
                    }
                    list.add(model);
                }
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
            return list;
        }
    }

    /** Table of an entity class: its simple name lower-cased (used by LitePalSupport too). */
    public static String tableName(Class<?> c) {
        return c.getSimpleName().toLowerCase();
    }

    /** Column values of an entity, its mapped fields except "id" and null ones, which LitePal leaves out of a save (used by LitePalSupport). */
    public static ContentValues values(Object model) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields(model.getClass())) {
                if (f.getName().equals("id")) continue;
                Object v = f.get(model);
                if (v == null) continue;
                else if (v instanceof Boolean) values.put(f.getName(), (Boolean) v ? 1 : 0);
                else values.put(f.getName(), v.toString());
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return values;
    }

    /** Mapped fields of the class and its superclasses (LitePalSupport's own "id" included). */
    private static List<Field> fields(Class<?> c) {
        List<Field> list = new ArrayList<>();
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || !TYPES.contains(f.getType())) continue;
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }
}
