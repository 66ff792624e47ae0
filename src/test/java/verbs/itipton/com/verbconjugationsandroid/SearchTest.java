package verbs.itipton.com.verbconjugationsandroid;

import static org.junit.Assert.assertEquals;

import android.app.SearchManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.StrictMode;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /** Each suggestion as "text 1 | text 2 | intent data", queried as the search framework does. */
    private List<String> suggestions(String term) {
        Cursor cursor = context.getContentResolver().query(Uri.parse("content://com.itipton.frenchverbs.VerbContentProvider/verbs/"
                + SearchManager.SUGGEST_URI_PATH_QUERY + "/" + Uri.encode(term) + "?limit=50"), null, null, null, null);
        List<String> rows = new ArrayList<>();
        while (cursor.moveToNext()) {
            rows.add(cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1)) + " | "
                    + cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_2)) + " | "
                    + cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_INTENT_DATA)));
        }
        cursor.close();
        return rows;
    }

    private List<String> searchVerbs(String term) {
        Uri uri = VerbContentProvider.VERBS_URI.buildUpon().appendPath("search_verbs").appendPath(term).build();
        return VerbContentProviderTest.column(context.getContentResolver().query(uri, null, null, null, null), "french");
    }

    private SharedPreferences.Editor preferences() {
        return context.getSharedPreferences("com.verbmaker.fv", Context.MODE_PRIVATE).edit();
    }

    @Test
    public void suggestionsMatchFrenchOrTranslationAndTheChosenOneOpensItsVerb() {
        assertEquals(List.of("être | to be | data://lookup?language=être&localised=to be&id=3&favourite=0"), suggestions("etr"));
        List<String> have = suggestions("have");
        assertEquals(1, have.size());

        String data = have.get(0).split(" \\| ")[2];
        IndexActivity activity = IndexActivityTest.start(new Intent(Intent.ACTION_VIEW, Uri.parse(data)));

        IndexActivityTest.assertOpened(activity, 2, "avoir", "to have");
    }

    @Test
    public void suggestionsCloseTheirDatabaseCursor() {
        List<String> leaks = new ArrayList<>();
        String database = context.getDatabasePath("verbs19.db").getPath();
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects()
                .penaltyListener(Runnable::run, violation -> {
                    if (String.valueOf(violation.getMessage()).contains(database)) {
                        leaks.add(violation.getMessage());
                    }
                }).build());
        suggestions("etr");
        for (int i = 0; i < 5; i++) {
            System.gc();
            System.runFinalization();
        }
        StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
        assertEquals(List.of(), leaks);
    }

    @Test
    public void aSearchListsItsMatches() {
        IndexActivity activity = IndexActivityTest.start(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "al"));

        ListView list = activity.findViewById(R.id.verb_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("aller / to go", IndexActivityTest.row(list, 0));
    }

    @Test
    public void preferencesAndLocaleChooseWhatIsSearchedAndShown() {
        // By default conjugated forms are not searched; with include_conjugations they are.
        assertEquals(List.of(), searchVerbs("étant"));
        preferences().putBoolean("include_conjugations", true).commit();
        assertEquals(List.of("être"), searchVerbs("étant"));

        // Without include_translation only the French columns match: an empty result.
        preferences().putBoolean("include_translation", false).commit();
        assertEquals(List.of(), searchVerbs("have"));
        assertEquals(List.of(), suggestions("have"));
        preferences().clear().commit();

        // The device locale picks the translation column when no language is chosen.
        Locale.setDefault(Locale.ITALIAN);
        assertEquals(List.of("aller"), searchVerbs("andare"));
        assertEquals(List.of(), searchVerbs("to go"));
        assertEquals("aller | andare | data://lookup?language=aller&localised=andare&id=1&favourite=0", suggestions("all").get(0));

        // The chosen language wins over the locale; a favourite is flagged in the suggestion.
        preferences().putString("translation_language", "de").commit();
        ContentValues favourite = new ContentValues();
        favourite.put("verbid", 2);
        context.getContentResolver().insert(VerbContentProvider.FAVOURITES_URI, favourite);
        assertEquals(List.of("avoir"), searchVerbs("haben"));
        assertEquals(List.of("avoir | haben | data://lookup?language=avoir&localised=haben&id=2&favourite=1"), suggestions("avo"));
    }
}
