package verbs.itipton.com.verbconjugationsandroid;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import verbs.itipton.com.verbconjugationsandroid.fragments.ConjugationsFragment;

/**
 * A verb's conjugation tabs on a screen of their own; Up goes to IndexActivity.
 */
public class ConjugationsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conjugations);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        String french = intent.getStringExtra(Constants.SELECTED_VERB_FRENCH_KEY);
        setTitle(french);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.conjugations_container, ConjugationsFragment.newInstance(
                            intent.getLongExtra(Constants.SELECTED_VERB_ID_KEY, -1), french,
                            intent.getStringExtra(Constants.SELECTED_VERB_ENGLISH_KEY)))
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.menu_about, Menu.NONE, R.string.menu_contact_label);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_about) {
            startActivity(new Intent(this, AboutActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void setShareIntent(Intent intent) {
        ((ConjugationsFragment) getSupportFragmentManager().findFragmentById(R.id.conjugations_container)).setShareIntent(intent);
    }
}
