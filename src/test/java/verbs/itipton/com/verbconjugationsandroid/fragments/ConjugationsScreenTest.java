/*
 * Robolectric tests that open the conjugations screen for one verb from the bundled database and
 * check its four pager tabs, the share, SMS, email and copy exports, and the banner ads and
 * analytics events. The start method sends the verb's id and names in the launch intent and waits
 * through idleUntil until loaded reports rows in every tab. The tab method looks up each pager
 * page by its fragment tag, and rows turns that page's adapter items into plain strings, so
 * expectations can be written as simple lists.
 */
package verbs.itipton.com.verbconjugationsandroid.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import verbs.itipton.com.verbconjugationsandroid.ConjugationsActivity;
import verbs.itipton.com.verbconjugationsandroid.Constants;
import verbs.itipton.com.verbconjugationsandroid.R;
import verbs.itipton.com.verbconjugationsandroid.VerbContentProvider;
import verbs.itipton.com.verbconjugationsandroid.fragments.display.ConjugationHeader;
import verbs.itipton.com.verbconjugationsandroid.fragments.display.ConjugationItem;
import verbs.itipton.com.verbconjugationsandroid.fragments.display.ConjugationNativeAd;
import verbs.itipton.com.verbconjugationsandroid.fragments.display.ConjugationValue;

@RunWith(RobolectricTestRunner.class)
public class ConjugationsScreenTest {

    /**
     * Robolectric's setup() takes the activity through create, start and resume. Rows only arrive
     * after the loaders finish, so each test runs after idleUntil has seen every tab filled or has
     * run out of rounds.
     */
    private ConjugationsActivity start(long id, String french, String english) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConjugationsActivity.class)
                .putExtra(Constants.SELECTED_VERB_ID_KEY, id)
                .putExtra(Constants.SELECTED_VERB_FRENCH_KEY, french)
                .putExtra(Constants.SELECTED_VERB_ENGLISH_KEY, english);
        ConjugationsActivity activity = Robolectric.buildActivity(ConjugationsActivity.class, intent).setup().get();
        idleUntil(() -> loaded(activity));
        return activity;
    }

    /** Whether all four tabs show rows. */
    public static boolean loaded(FragmentActivity activity) {
        // There are four tabs. A tab the pager hasn't created yet (null) or one with an empty
        // adapter means loading isn't done.
        for (int position = 0; position < 4; position++) {
            if (tab(activity, position) == null || tab(activity, position).getListView().getAdapter().isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /** Loaders query on a background thread: the main looper is idled until their results arrive. */
    public static void idleUntil(BooleanSupplier done) {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            SystemClock.sleep(50);
        }
    }

    public static ConjugationsFragment conjugations(FragmentActivity activity) {
        return (ConjugationsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.conjugations_container);
    }

    public static ConjugationsGroupFragment tab(FragmentActivity activity, int position) {
        // "android:switcher:<pager id>:<position>" is the tag a FragmentPagerAdapter gives its
        // pages. A lookup before the pager has created the page returns null.
        return (ConjugationsGroupFragment) conjugations(activity).getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
    }

    /** The tab's rows: "# header", "pronoun form", or "AD". */
    public static List<String> rows(FragmentActivity activity, int position) {
        ListAdapter adapter = tab(activity, position).getListView().getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // An item of any other ConjugationItem subclass adds no row.
            ConjugationItem item = (ConjugationItem) adapter.getItem(i);
            if (item instanceof ConjugationHeader) {
                rows.add("# " + ((ConjugationHeader) item).title);
            } else if (item instanceof ConjugationValue) {
                // trim drops the separating space when the pronoun is empty. For example, an
                // infinitive row with no pronoun becomes "avoir" instead of " avoir".
                rows.add((((ConjugationValue) item).pronoun + " " + ((ConjugationValue) item).verb).trim());
            } else if (item instanceof ConjugationNativeAd) {
                rows.add("AD");
            }
        }
        return rows;
    }

    public static Intent share(FragmentActivity activity) {
        return conjugations(activity).shareIntent;
    }

    private static long headers(List<String> rows) {
        // Counts the tense sections in a tab by the "# " prefix that rows gives to header rows.
        return rows.stream().filter(row -> row.startsWith("# ")).count();
    }

    @Test
    public void fourTabsShowTheVerbsTensesFromTheDatabase() {
        ConjugationsActivity activity = start(2, "avoir", "to have");

        List<String> indicative = rows(activity, 0);
        // Indicative starts with the six persons of the Present and then the Perfect. It has 8
        // tense headers in all, and the other tabs have 4, 3 and 3.
        assertEquals(List.of("# Present", "j' ai", "tu as", "il a", "nous avons", "vous avez", "ils ont", "# Perfect", "j' ai eu"),
                indicative.subList(0, 9));
        assertEquals(8, headers(indicative));
        assertEquals(List.of("# Present", "que j' aie"), rows(activity, 1).subList(0, 2));
        assertEquals(4, headers(rows(activity, 1)));
        assertEquals(List.of("# Present", "j' aurais"), rows(activity, 2).subList(0, 2));
        assertEquals(3, headers(rows(activity, 2)));
        assertEquals(List.of("# Imperative", "aie", "ayons", "ayez", "# Infinitive", "avoir", "avoir eu", "# Participle", "ayant", "eu"),
                rows(activity, 3));
        assertEquals("avoir", activity.getTitle().toString());
    }

    @Test
    public void headersFollowThePreferenceAndEmptyTensesAreLeftOut() {
        Context context = RuntimeEnvironment.getApplication();
        // commit writes the preference synchronously, so the screen reads it on launch. With
        // translated descriptions off, the headers come out in French, such as "Présent".
        context.getSharedPreferences(Constants.PREFERENCES_KEY, Context.MODE_PRIVATE).edit()
                .putBoolean("descriptions_translated", false).commit();
        // Querying the provider first makes it open its database, so the file exists at the path
        // opened on the next line.
        context.getContentResolver().query(VerbContentProvider.VERBS_URI, null, null, null, null).close();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("verbs19.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Hiding every infinitif row leaves that tense with no rows, so its header must disappear
        // from the last tab.
        db.execSQL("UPDATE conjugation SET display = 0 WHERE type = 'infinitif'");
        db.close();

        ConjugationsActivity activity = start(3, "être", "to be");

        assertEquals(List.of("# Présent", "je suis"), rows(activity, 0).subList(0, 2));
        assertEquals(List.of("# Impératif", "sois", "soyons", "soyez", "# Participe", "étant", "été"), rows(activity, 3));
    }

    @Test
    public void theShareActionGetsTheHtmlTable() {
        ConjugationsActivity activity = start(1, "aller", "to go");

        Intent share = share(activity);
        assertEquals("text/html", share.getType());
        assertEquals("aller (to go): conjugations", share.getStringExtra(Intent.EXTRA_SUBJECT));
        String html = share.getCharSequenceExtra(Intent.EXTRA_HTML_TEXT).toString();
        // The html itself is passed as the assertion message, so a failure prints the full table.
        assertTrue(html, html.contains("Indicative") && html.contains("je vais") && html.contains("nous sommes allés"));
        assertTrue(html, html.contains("Subjunctive") && html.contains("qu'ils aillent"));
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().findItem(R.id.menu_share).isVisible());
    }

    @Test
    public void smsEmailAndCopyExportTheTable() {
        ConjugationsActivity activity = start(2, "avoir", "to have");

        shadowOf(activity).clickMenuItem(R.id.menu_sms);
        // The started intent carries the real SMS intent in EXTRA_INTENT, as a chooser does.
        Intent sms = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        String text = sms.getStringExtra("sms_body");
        // The plain-text format has a subject line, then "=== Mood ===" sections, then the tense
        // names and one form per line.
        assertTrue(text, text.startsWith("avoir (to have): conjugations\n\n=== Indicative ===\n\nPresent\n\nj' ai\n"));
        assertTrue(text, text.contains("=== Other ===\n\nImperative\n\naie\nayons\n"));

        shadowOf(activity).clickMenuItem(R.id.menu_email);
        Intent email = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertTrue(email.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("qu'il eût eu"));

        shadowOf(activity).clickMenuItem(R.id.menu_copy);
        // Idling runs the work that the copy action posted to the main thread, so the clipboard
        // and confirmation message are set before they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text must equal the SMS body exactly, so both exports build the same plain
        // text.
        assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(shows(activity.getWindow().getDecorView(), activity.getString(R.string.menu_copy_success)));
    }

    /**
     * Searches the view tree depth-first for a TextView whose text equals the given string.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void liteBuildShowsBannersNoNativeAdsAndLogsEachTab() {
        ConjugationsActivity activity = start(1, "aller", "to go");

        for (int position = 0; position < 4; position++) {
            // Each tab has its own banner container, which holds the AdView as its first child.
            FrameLayout banner = tab(activity, position).getView().findViewById(R.id.ad_view_container);
            assertEquals(View.VISIBLE, banner.getVisibility());
            assertTrue(banner.getChildAt(0) instanceof AdView);
            // In this build, ads appear only as banners, so no tab has a native "AD" row.
            assertTrue(!rows(activity, position).contains("AD"));
        }
        List<String> events = new ArrayList<>();
        // FirebaseAnalytics logs "name params", so the first word is the event name. Exactly four
        // events are expected, one conjugation_tab event for each tab.
        ShadowLog.getLogsForTag("FirebaseAnalytics").forEach(log -> events.add(log.msg.split(" ")[0]));
        assertEquals(List.of("conjugation_tab", "conjugation_tab", "conjugation_tab", "conjugation_tab"), events);
    }
}
