package verbs.itipton.com.verbconjugationsandroid.utils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Carries the user's favourites and history from an older verb database into a new one.
 */
public class DatabaseMigration {

    /**
     * The user data read from the old database: favourite verb ids and history rows.
     */
    public static class DatabaseMigrationSettings {
        final List<Long> favouriteVerbIds = new ArrayList<>();
        final List<ContentValues> history = new ArrayList<>();
    }

    /**
     * Reads favourites and history from an older database in dir, any ".db" file other than
     * dbName. Returns null when there is none.
     */
    public static DatabaseMigrationSettings userDataFromOldDatabase(File dir, String dbName) {
        String[] fileNames = dir.list();

        if (fileNames == null) {
            return null;
        }

        for (String fileName : fileNames) {
            if (dbName.equals(fileName) || !fileName.endsWith(".db")) {
                continue;
            }

            try (SQLiteDatabase old = SQLiteDatabase.openDatabase(new File(dir, fileName).getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY)) {
                DatabaseMigrationSettings settings = new DatabaseMigrationSettings();

                try (Cursor c = old.query("favourite", new String[]{"verbid"}, null, null, null, null, "_id")) {
                    while (c.moveToNext()) {
                        settings.favouriteVerbIds.add(c.getLong(0));
                    }
                }

                try (Cursor c = old.query("history", new String[]{"verbid", "timestamp"}, null, null, null, null, "_id")) {
                    while (c.moveToNext()) {
                        ContentValues row = new ContentValues();
                        row.put("verbid", c.getLong(0));
                        row.put("timestamp", c.getLong(1));
                        settings.history.add(row);
                    }
                }

                return settings;
            } catch (SQLiteException e) {
                Log.e("itipton", "Unable to read old database " + fileName, e);
            }
        }

        return null;
    }

    /**
     * Writes the user data read from the old database into the new one.
     */
    public static void insertUserData(DatabaseMigrationSettings settings, SQLiteDatabase db) {
        db.beginTransaction();
        try {
            for (Long verbId : settings.favouriteVerbIds) {
                ContentValues row = new ContentValues();
                row.put("verbid", verbId);
                db.insert("favourite", null, row);
            }

            for (ContentValues row : settings.history) {
                db.insert("history", null, row);
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
