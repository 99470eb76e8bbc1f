/*
 * Keeps each play as one row of the SQLite table history, whose AUTOINCREMENT id follows insertion
 * order. getAllData turns rows back into Items with their ids set, which deleteHistory then uses
 * to remove a single row.
 */
package c.b.a.g;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/** The play history, one row a play, in the order played. */
public class DatabaseHandler extends SQLiteOpenHelper {

    public DatabaseHandler(Context context) {
        super(context, "history.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // This column order fixes the cursor indexes read in getAllData: 0 id, 1 file, 2 title, 3
        // description, 4 type.
        db.execSQL("CREATE TABLE history (id INTEGER PRIMARY KEY AUTOINCREMENT, file TEXT,"
                + " title TEXT, description TEXT, type TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addHistory(c.b.a.f.Item item) {
        ContentValues values = new ContentValues();
        values.put("file", item.file);
        values.put("title", item.title);
        values.put("description", item.description);
        values.put("type", item.type);
        getWritableDatabase().insert("history", null, values);
    }

    /** Oldest first. */
    public List<c.b.a.f.Item> getAllData() {
        List<c.b.a.f.Item> list = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query("history", null, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                c.b.a.f.Item item = new c.b.a.f.Item(cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4));
                item.id = cursor.getLong(0);
                list.add(item);
            }
        }
        return list;
    }

    public void deleteHistory(c.b.a.f.Item item) {
        // An Item whose id was never set keeps 0, which no AUTOINCREMENT row has, so nothing is
        // deleted.
        getWritableDatabase().delete("history", "id = ?", new String[] {String.valueOf(item.id)});
    }

    public void deleteAllHistory() {
        getWritableDatabase().delete("history", null, null);
    }
}
