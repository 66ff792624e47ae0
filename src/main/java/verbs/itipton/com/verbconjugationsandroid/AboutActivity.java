/*
 * Shows the app's contact screen, with a toolbar whose up arrow leads back to IndexActivity and
 * two buttons that show the app URL and the support email as underlined text. The activity is the
 * click listener for both buttons. onClick tells them apart by comparing the clicked view with the
 * fields set in onCreate. The URL button opens its address with ACTION_VIEW. The email button
 * starts an ACTION_SEND addressed to the support email, with a body footer giving the app name,
 * the device, the SDK level and the app version.
 */
package verbs.itipton.com.verbconjugationsandroid;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;

public class AboutActivity extends AppCompatActivity implements View.OnClickListener {
    private Button appURLButton;
    private Button emailLinkButton;

    /**
     * The single-argument Html.fromHtml used on older platforms is deprecated, so that warning is
     * suppressed for the whole method.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        this.setTitle(R.string.menu_contact_label);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        appURLButton = findViewById(R.id.app_url_textbox);
        appURLButton.setOnClickListener(this);

        emailLinkButton = findViewById(R.id.app_url_supportemail);
        emailLinkButton.setOnClickListener(this);

        Spanned urlHtml = null;
        Spanned emailHtml = null;

        // The two-argument fromHtml with a mode flag exists only from API 24 (N), so older devices
        // take the single-argument branch; both branches wrap the text in u tags to underline it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            urlHtml = Html.fromHtml(String.format("<u>%s</u>", getString(R.string.app_url)), Html.FROM_HTML_MODE_COMPACT);
            emailHtml = Html.fromHtml(String.format("<u>%s</u>", getString(R.string.support_email)), Html.FROM_HTML_MODE_COMPACT);
        } else {
            urlHtml = Html.fromHtml(String.format("<u>%s</u>", getString(R.string.app_url)));
            emailHtml = Html.fromHtml(String.format("<u>%s</u>", getString(R.string.support_email)));
        }

        appURLButton.setText(urlHtml);
        emailLinkButton.setText(emailHtml);

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // android.R.id.home is the up arrow enabled at the end of onCreate, and it navigates up to
        // IndexActivity explicitly.
        if (id == android.R.id.home) {
            Intent intent = new Intent(this, IndexActivity.class);
            NavUtils.navigateUpTo(this, intent);
        }
        // Returns true for every item, so the superclass never sees any menu selection.
        return true;
    }


    @Override
    public void onClick(View v) {
        if (v.equals(appURLButton)) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse(getString(R.string.app_url)));
            startActivity(browserIntent);
        } else if (v.equals(emailLinkButton)) {

            // The leading breaks leave empty lines above the divider for the user's message; the
            // first App line gets the app name and the second the version string.
            String template = "<br /><br /><br />------------------<br />App: %s<br />Device: %s<br />Android: %s<br />App: %s";

            // The version is formatted as "%s (%d)", so VERSION_NAME 3.3.9 and VERSION_CODE 108
            // give "3.3.9 (108)"; the device line joins manufacturer and model with one space.
            String text = String.format(template, getString(R.string.app_name), String.format("%s %s", Build.MANUFACTURER, Build.MODEL), String.valueOf(Build.VERSION.SDK_INT), String.format("%s (%d)", BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE));

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/html");

            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.support_email)});
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            // The HTML template is converted to a Spanned, so the br tags arrive as line breaks
            // and not as literal tags.
            intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(text));


            startActivity(intent);
        }
    }


}
