/*
 * Manages a prebuilt SQLite database file instead of letting SQLiteOpenHelper create one.
 * createDataBase must run before openDataBase: if the file can't be opened, it saves user data
 * from any older database through DatabaseMigration, joins nine raw resource parts into the file,
 * and deletes every other file in the databases directory. openDataBase opens the file read-write
 * into the dataBase field and writes in any saved migration data. getReadableDatabase and
 * getWritableDatabase both return that field, so they give null until openDataBase has run.
 */
package verbs.itipton.com.verbconjugationsandroid;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import verbs.itipton.com.verbconjugationsandroid.utils.DatabaseMigration;

public class FrenchVerbData extends SQLiteOpenHelper {

    /**
     * Also the only file name that deleteOldDatabase keeps in the databases directory.
     */
    private static String DB_NAME = "verbs19.db";

    private SQLiteDatabase dataBase;
    private final Context context;
    /**
     * Set only when createDataBase copies a new file. It stays null otherwise, so openDataBase
     * inserts migrated data only on the same instance that did the copy.
     */
    private DatabaseMigration.DatabaseMigrationSettings migrationSettings = null;

    public FrenchVerbData(Context context) {
        super(context, DB_NAME, null, 1);
        this.context = context;
    }

    public File getDatabasePath() {
        // Parent of the database file, the directory that deleteOldDatabase clears and
        // copyDataBase creates.
        return this.getDatabaseFilePath().getParentFile();
    }

    public File getDatabaseFilePath() {
        return this.context.getDatabasePath(DB_NAME);
    }

    /**
     * Copies the bundled database into place if it does not exist yet.
     */
    public void createDataBase() throws IOException {

        // Existence is tested by opening the file, so any file that fails to open counts as
        // missing and is overwritten.
        boolean dbExist = checkDataBase();

        if (!dbExist) {
            // checks if there is an old database to migrate
            migrationSettings = DatabaseMigration.userDataFromOldDatabase(getDatabasePath(), DB_NAME);

            copyDataBase();

            deleteOldDatabase();
        }
    }

    public void openDataBase() throws SQLException {
        String myPath = getDatabaseFilePath().getAbsolutePath();
        dataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);

        // copies over the old user data
        if (migrationSettings != null) {
            DatabaseMigration.insertUserData(migrationSettings, dataBase);
        }
    }

    private boolean checkDataBase() {

        SQLiteDatabase checkDB = null;

        try {
            // Without the CREATE flag a missing file throws SQLiteException here instead of
            // creating an empty database.
            checkDB = SQLiteDatabase.openDatabase(getDatabaseFilePath().getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);
        } catch (SQLiteException e) {

            Log.e("itipton", "Unable to check for DB");
            e.printStackTrace();
        }

        if (checkDB != null) {
            checkDB.close();
        }

        return checkDB != null;
    }

    /**
     * Deletes old database file after migration
     */
    private void deleteOldDatabase() {
        // Every file other than DB_NAME is removed, whatever its name, not only earlier database
        // files.
        for (String fileName : getDatabasePath().list()) {
            if (!DB_NAME.equals(fileName)) {
                File f = new File(getDatabasePath(), fileName);
                f.delete();
            }
        }
    }

    /**
     * Joins the database parts stored as raw resources into the database file.
     */
    private void copyDataBase() throws IOException {

        File parent = this.getDatabasePath();

        if (!parent.exists()) {
            // mkdir creates only the last directory level.
            parent.mkdir();
        }

        File dbFile = this.getDatabaseFilePath();
        OutputStream myOutput = new FileOutputStream(dbFile);

        byte[] buffer = new byte[1024];
        int length;

        // read in all the database parts
        int[] inputs = new int[]{R.raw.verb_aa, R.raw.verb_ab, R.raw.verb_ac, R.raw.verb_ad, R.raw.verb_ae, R.raw.verb_af, R.raw.verb_ag, R.raw.verb_ah, R.raw.verb_ai};
        try {
            // Parts are appended in array order into one output stream, so the array order must
            // match the order in which the file was split.
            for (int x : inputs) {
                InputStream stream = context.getResources().openRawResource(x);
                try {
                    // read returns -1 at end of stream, which ends the loop; each chunk is at most
                    // the 1024-byte buffer.
                    while ((length = stream.read(buffer)) > 0) {
                        myOutput.write(buffer, 0, length);
                    }
                } finally {
                    // Each part's stream is closed in the finally block even when a write fails.
                    stream.close();
                }
            }

            //Close the streams
            myOutput.flush();
            myOutput.close();
        } catch (IOException e) {
            // A partial file would pass checkDataBase on the next start, so it is removed
            myOutput.close();
            dbFile.delete();
            throw e;
        }
    }

    @Override
    public synchronized void close() {

        // dataBase is null if openDataBase never ran.
        if (dataBase != null)
            dataBase.close();

        super.close();
    }

    @Override
    public synchronized SQLiteDatabase getReadableDatabase() {
        // Both getters return the single connection opened by openDataBase, not one opened by the
        // helper.
        return dataBase;
    }

    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        return dataBase;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
