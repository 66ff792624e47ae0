package verbs.itipton.com.verbconjugationsandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VerbContentProviderTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = context.getContentResolver();

    static List<String> column(Cursor cursor, String name) {
        List<String> values = new ArrayList<>();
        while (cursor.moveToNext()) {
            values.add(cursor.getString(cursor.getColumnIndexOrThrow(name)));
        }
        cursor.close();
        return values;
    }

    private List<String> verbs(String selection, String... args) {
        return column(resolver.query(VerbContentProvider.VERBS_URI, new String[]{"verb._id", "french"},
                selection, args, "simplified_french"), "french");
    }

    @Test
    public void firstStartInstallsTheDatabaseAndServesTheVerbs() {
        assertEquals(List.of("aller", "avoir", "être"), verbs(null));
        assertTrue(context.getDatabasePath("verbs19.db").exists());
    }

    @Test
    public void upgradeKeepsFavouritesAndHistoryOfTheOldDatabase() {
        File old = context.getDatabasePath("verbs18.db");
        old.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(old, null);
        db.execSQL("CREATE TABLE favourite (_id INTEGER PRIMARY KEY, verbid INTEGER)");
        db.execSQL("CREATE TABLE history (_id INTEGER PRIMARY KEY, verbid INTEGER, timestamp INTEGER)");
        db.execSQL("INSERT INTO favourite (verbid) VALUES (3)");
        db.execSQL("INSERT INTO history (verbid, timestamp) VALUES (2, 1234)");
        db.close();

        assertEquals(List.of("être"), column(resolver.query(VerbContentProvider.FAVOURITES_URI,
                new String[]{"french"}, null, null, null), "french"));
        assertEquals(List.of("1234"), column(resolver.query(VerbContentProvider.HISTORY_URI,
                new String[]{"timestamp"}, "history.verbid = ?", new String[]{"2"}, null), "timestamp"));
        assertFalse(old.exists());
    }

    @Test
    public void favouritesAreAddedListedFlaggedAndRemovedWithNotification() {
        List<Uri> changes = new ArrayList<>();
        resolver.registerContentObserver(VerbContentProvider.VERBS_URI, true, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                changes.add(uri);
            }
        });
        ContentValues values = new ContentValues();
        values.put("verbid", 2);

        Uri added = resolver.insert(VerbContentProvider.FAVOURITES_URI, values);

        assertEquals(List.of(added), changes);
        assertEquals(List.of("avoir"), column(resolver.query(VerbContentProvider.FAVOURITES_URI,
                new String[]{"french"}, null, null, null), "french"));
        // The verb list joins the favourite flag: NULL for the others.
        Cursor list = resolver.query(VerbContentProvider.VERBS_URI, new String[]{"verb._id"}, null, null, "verb._id");
        List<Boolean> flags = new ArrayList<>();
        while (list.moveToNext()) {
            flags.add(!list.isNull(list.getColumnIndexOrThrow("favourite_available")));
        }
        list.close();
        assertEquals(List.of(false, true, false), flags);

        assertEquals(1, resolver.delete(VerbContentProvider.FAVOURITES_URI, "verbid = ?", new String[]{"2"}));
        assertEquals(2, changes.size());
        assertEquals(0, resolver.query(VerbContentProvider.FAVOURITES_URI, new String[]{"french"}, null, null, null).getCount());
    }

    @Test
    public void historyIsAddedListedWithVerbAndFavouriteFlagAndRemoved() {
        ContentValues favourite = new ContentValues();
        favourite.put("verbid", 1);
        resolver.insert(VerbContentProvider.FAVOURITES_URI, favourite);
        for (int verbId : new int[]{1, 3}) {
            ContentValues values = new ContentValues();
            values.put("verbid", verbId);
            values.put("timestamp", 100 + verbId);
            assertTrue(resolver.insert(VerbContentProvider.HISTORY_URI, values) != null);
        }

        Cursor history = resolver.query(VerbContentProvider.HISTORY_URI,
                new String[]{"french", "timestamp"}, null, null, "timestamp");
        assertTrue(history.moveToFirst());
        assertEquals("aller", history.getString(0));
        assertFalse(history.isNull(2));
        assertTrue(history.moveToNext());
        assertEquals("être", history.getString(0));
        assertTrue(history.isNull(2));
        history.close();

        assertEquals(2, resolver.delete(VerbContentProvider.HISTORY_URI, null, null));
        assertEquals(0, resolver.query(VerbContentProvider.HISTORY_URI, new String[]{"french"}, null, null, null).getCount());
    }

    @Test
    public void sectionIndexesPointAtTheFirstVerbOfEachLetter() {
        Cursor sections = resolver.query(Uri.withAppendedPath(VerbContentProvider.VERBS_URI, "sections"),
                new String[]{"section", "position"}, null, null, "position");
        assertEquals(List.of("A", "E"), column(sections, "section"));
    }

    @Test
    public void conjugationRouteServesOnlyDisplayedFormsOfThePathsVerb() {
        Uri avoir = Uri.withAppendedPath(VerbContentProvider.VERBS_URI, "2");
        int shown = resolver.query(avoir, new String[]{"verb"}, null, null, null).getCount();
        // A form hidden with display = 0 is left out, and the caller's selection is replaced.
        File file = context.getDatabasePath("verbs19.db");
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("UPDATE conjugation SET display = 0 WHERE verbid = 2 AND type = 'participe'");
        db.close();

        List<String> forms = column(resolver.query(avoir, new String[]{"verb"}, "verbid = ?", new String[]{"1"}, "conj_order"), "verb");

        assertEquals(97, shown);
        assertEquals(95, forms.size());
        assertEquals("ai", forms.get(0));
        assertFalse(forms.contains("ayant"));
    }

    @Test
    public void typesUpdatesAndUnknownRoutes() {
        Uri verbs = VerbContentProvider.VERBS_URI;
        assertEquals("vnd.android.cursor.dir/com.verbmaker.frenchverbs.verbs", resolver.getType(verbs));
        assertEquals("vnd.android.cursor.item/com.verbmaker.frenchverbs.verbs", resolver.getType(Uri.withAppendedPath(verbs, "3")));
        assertEquals("vnd.android.cursor.dir/com.verbmaker.frenchverbs.history", resolver.getType(VerbContentProvider.HISTORY_URI));
        assertNull(resolver.getType(Uri.withAppendedPath(verbs, "unknown/route")));
        assertEquals(0, resolver.update(VerbContentProvider.FAVOURITES_URI, new ContentValues(), null, null));

        for (Uri refused : new Uri[]{verbs, Uri.withAppendedPath(verbs, "sections")}) {
            try {
                resolver.insert(refused, new ContentValues());
                throw new AssertionError("insert accepted " + refused);
            } catch (IllegalArgumentException expected) {
            }
            try {
                resolver.delete(refused, null, null);
                throw new AssertionError("delete accepted " + refused);
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    @Test
    public void aFailingQueryIsReportedToCrashReportingAndAnsweredWithNull() {
        assertNull(resolver.query(VerbContentProvider.VERBS_URI, new String[]{"no_such_column"}, null, null, null));
        assertTrue(ShadowLog.getLogsForTag("FirebaseCrashlytics").stream()
                .anyMatch(log -> log.msg.startsWith("Uri: content://com.itipton.frenchverbs.VerbContentProvider/verbs")));
    }
}
