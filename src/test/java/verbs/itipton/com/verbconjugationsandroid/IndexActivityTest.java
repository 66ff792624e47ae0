package verbs.itipton.com.verbconjugationsandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import verbs.itipton.com.verbconjugationsandroid.fragments.ConjugationsFragment;
import verbs.itipton.com.verbconjugationsandroid.fragments.ConjugationsScreenTest;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

    static IndexActivity start(Intent intent) {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.verb_list);
        ConjugationsScreenTest.idleUntil(() -> ((CursorAdapter) list.getAdapter()).getCursor() != null);
        return activity;
    }

    static String row(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(android.R.id.text1)).getText() + " / "
                + ((TextView) list.getAdapter().getView(position, null, list).findViewById(android.R.id.text2)).getText();
    }

    private static void click(IndexActivity activity, int position) {
        ListView list = activity.findViewById(R.id.verb_list);
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theListShowsTheVerbsAndAPickOpensItsConjugations() {
        IndexActivity activity = start(new Intent(Intent.ACTION_MAIN));
        ListView list = activity.findViewById(R.id.verb_list);

        assertEquals(3, list.getAdapter().getCount());
        assertEquals("aller / to go", row(list, 0));
        assertEquals("être / to be", row(list, 2));

        click(activity, 2);

        assertOpened(activity, 3, "être", "to be");
    }

    /** The activity started ConjugationsActivity for this verb. */
    static void assertOpened(IndexActivity activity, long id, String french, String english) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConjugationsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(id, started.getLongExtra(Constants.SELECTED_VERB_ID_KEY, -1));
        assertEquals(french, started.getStringExtra(Constants.SELECTED_VERB_FRENCH_KEY));
        assertEquals(english, started.getStringExtra(Constants.SELECTED_VERB_ENGLISH_KEY));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void onALargeScreenALaterPickRefreshesTheTabsBesideTheList() {
        IndexActivity activity = start(new Intent(Intent.ACTION_MAIN));
        click(activity, 0);
        ConjugationsScreenTest.idleUntil(() -> ConjugationsScreenTest.loaded(activity));
        ConjugationsFragment tabs = (ConjugationsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.conjugations_container);
        assertEquals("je vais", ConjugationsScreenTest.rows(activity, 0).get(1));
        assertNull(shadowOf(activity).getNextStartedActivity());

        click(activity, 1);
        ConjugationsScreenTest.idleUntil(() -> ConjugationsScreenTest.rows(activity, 0).get(1).equals("j' ai"));

        assertSame(tabs, activity.getSupportFragmentManager().findFragmentById(R.id.conjugations_container));
        assertEquals("j' ai", ConjugationsScreenTest.rows(activity, 0).get(1));
        assertEquals(List.of("# Imperative", "aie"), ConjugationsScreenTest.rows(activity, 3).subList(0, 2));
        assertTrue(ConjugationsScreenTest.share(activity).getStringExtra(Intent.EXTRA_SUBJECT).startsWith("avoir (to have)"));
    }

    @Test
    public void aboutOpensFromTheMenuFiresItsLinksAndGoesUpToTheIndex() {
        IndexActivity index = start(new Intent(Intent.ACTION_MAIN));
        shadowOf(index).clickMenuItem(R.id.menu_about);
        Intent about = shadowOf(index).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());

        UpRecordingAboutActivity activity = Robolectric.buildActivity(UpRecordingAboutActivity.class, about).setup().get();
        Button url = activity.findViewById(R.id.app_url_textbox);
        assertEquals(activity.getString(R.string.app_url), url.getText().toString());

        url.performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(activity.getString(R.string.app_url), browser.getDataString());

        ((Button) activity.findViewById(R.id.app_url_supportemail)).performClick();
        Intent email = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.getString(R.string.support_email), email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        String footer = email.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        assertTrue(footer, footer.contains("App: French Verbs") && footer.contains("App: 3.3.9 (108)"));

        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(IndexActivity.class.getName(), activity.up.getComponent().getClassName());
    }

    /** Robolectric does not perform navigateUpTo, so the Up intent is recorded here. */
    public static class UpRecordingAboutActivity extends AboutActivity {
        Intent up;

        @Override
        public boolean navigateUpTo(Intent upIntent) {
            up = upIntent;
            return true;
        }
    }
}
