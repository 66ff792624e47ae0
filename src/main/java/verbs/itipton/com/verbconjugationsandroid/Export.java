/*
 * Turns one verb's conjugations into shareable output. The constructor takes the English and
 * French labels and eighteen tense lists. The public methods send the result by SMS, share it as
 * HTML through a chooser, or copy plain text to the clipboard. Each of these calls getVerb, which
 * reads the descriptions_translated preference to pick translated or French headings, groups the
 * lists into indicative, subjunctive, conditional and other moods, and renders each mood with
 * getConjugationsAsHtml or getConjugationsAsText. The Activity is needed for string resources,
 * preferences, starting intents, the clipboard service and the Snackbar's content view.
 */
package verbs.itipton.com.verbconjugationsandroid;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Html;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import verbs.itipton.com.verbconjugationsandroid.fragments.display.ConjugationValue;

public class Export {
    private Activity context;
    private String english;
    private String french;

    /**
     * The empty initial lists are replaced in the constructor by the caller's list references, not
     * copies, so later changes to those lists show up in the next export.
     */
    private List<ConjugationValue> conditionnelPasse1reFormeTense = new ArrayList<>();
    private List<ConjugationValue> conditionnelPasse2eFormeTense = new ArrayList<>();
    private List<ConjugationValue> conditionnelPresentTense = new ArrayList<>();
    private List<ConjugationValue> imperatifTense = new ArrayList<>();
    private List<ConjugationValue> indicatifFuturAnterieurTense = new ArrayList<>();
    private List<ConjugationValue> indicatifFuturSimpleTense = new ArrayList<>();
    private List<ConjugationValue> indicatifImparfaitTense = new ArrayList<>();
    private List<ConjugationValue> indicatifPasseAnterieurTense = new ArrayList<>();
    private List<ConjugationValue> indicatifPasseComposeTense = new ArrayList<>();
    private List<ConjugationValue> indicatifPasseSimpleTense = new ArrayList<>();
    private List<ConjugationValue> indicatifPlusQueParfaitTense = new ArrayList<>();
    private List<ConjugationValue> indicatifPresentTense = new ArrayList<>();
    private List<ConjugationValue> infinitifTense = new ArrayList<>();
    private List<ConjugationValue> participeTense = new ArrayList<>();
    private List<ConjugationValue> subjonctifImparfaitTense = new ArrayList<>();
    private List<ConjugationValue> subjonctifPasseTense = new ArrayList<>();
    private List<ConjugationValue> subjonctifPlusqueParfaitTense = new ArrayList<>();
    private List<ConjugationValue> subjonctifPresentTense = new ArrayList<>();


    /**
     * All eighteen list parameters share one type, so passing two of them in swapped positions
     * still compiles and only shows up as tenses under the wrong headings.
     */
    public Export(Activity context, String english, String french,
                  List<ConjugationValue> conditionnelPasse1reFormeTense,
                  List<ConjugationValue> conditionnelPasse2eFormeTense,
                  List<ConjugationValue> conditionnelPresentTense, List<ConjugationValue> imperatifTense,
                  List<ConjugationValue> indicatifFuturAnterieurTense, List<ConjugationValue> indicatifFuturSimpleTense,
                  List<ConjugationValue> indicatifImparfaitTense, List<ConjugationValue> indicatifPasseAnterieurTense,
                  List<ConjugationValue> indicatifPasseComposeTense, List<ConjugationValue> indicatifPasseSimpleTense,
                  List<ConjugationValue> indicatifPlusQueParfaitTense, List<ConjugationValue> indicatifPresentTense,
                  List<ConjugationValue> infinitifTense, List<ConjugationValue> participeTense, List<ConjugationValue> subjonctifImparfaitTense, List<ConjugationValue> subjonctifPasseTense, List<ConjugationValue> subjonctifPlusqueParfaitTense,
                  List<ConjugationValue> subjonctifPresentTense

    ) {
        super();
        this.context = context;
        this.english = english;
        this.french = french;
        this.conditionnelPasse1reFormeTense = conditionnelPasse1reFormeTense;
        this.conditionnelPasse2eFormeTense = conditionnelPasse2eFormeTense;
        this.conditionnelPresentTense = conditionnelPresentTense;
        this.imperatifTense = imperatifTense;
        this.indicatifFuturAnterieurTense = indicatifFuturAnterieurTense;
        this.indicatifFuturSimpleTense = indicatifFuturSimpleTense;
        this.indicatifImparfaitTense = indicatifImparfaitTense;
        this.indicatifPasseAnterieurTense = indicatifPasseAnterieurTense;
        this.indicatifPasseComposeTense = indicatifPasseComposeTense;
        this.indicatifPasseSimpleTense = indicatifPasseSimpleTense;
        this.indicatifPlusQueParfaitTense = indicatifPlusQueParfaitTense;
        this.indicatifPresentTense = indicatifPresentTense;
        this.infinitifTense = infinitifTense;
        this.participeTense = participeTense;
        this.subjonctifImparfaitTense = subjonctifImparfaitTense;
        this.subjonctifPasseTense = subjonctifPasseTense;
        this.subjonctifPlusqueParfaitTense = subjonctifPlusqueParfaitTense;
        this.subjonctifPresentTense = subjonctifPresentTense;
    }

    /**
     * The plain-text export goes in the sms_body extra, and the MIME type asks for messaging apps;
     * the chooser lets the user pick one.
     */
    public void sendSMS() {
        Intent intent = new Intent(Intent.ACTION_VIEW);


        intent.putExtra("sms_body", getVerb(ExportType.TEXT));
        intent.setType("vnd.android-dir/mms-sms");
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.menu_sms_intent_title)));
    }

    public void sendEmail() {
        Intent intent = getHtmlShareIntent();

        context.startActivity(Intent.createChooser(intent, context.getString(R.string.menu_email_intent_title)));
    }

    public Intent getHtmlShareIntent() {
        // formatted_subject takes two arguments, French first and English second; getVerb builds
        // the same subject again for its heading.
        String template = context.getString(R.string.formatted_subject);
        String subject = String.format(template, french, english);

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/html");
        intent.putExtra(Intent.EXTRA_EMAIL, "");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // The HTML export is built twice, once for EXTRA_TEXT and once for EXTRA_HTML_TEXT, so the
        // preference and all resources are read twice per share.
        intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(getVerb(ExportType.HTML)));

        intent.putExtra(Intent.EXTRA_HTML_TEXT, Html.fromHtml(getVerb(ExportType.HTML)));

        return intent;
    }

    public void copyVerbToClipboard() {
        // The format-argument form of getString gives the same subject as the String.format in
        // getHtmlShareIntent.
        String subject = context.getString(R.string.formatted_subject, french, english);
        // The subject is only the clip's label; the copied content is the plain-text export.
        ClipData clip = ClipData.newPlainText(subject, getVerb(ExportType.TEXT));
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(clip);

        // The Snackbar is anchored to the activity's content view, so this needs an activity whose
        // layout is already set.
        Snackbar sb = Snackbar.make(context.findViewById(android.R.id.content), R.string.menu_copy_success, Snackbar.LENGTH_SHORT);
        sb.show();
    }


    private String getVerb(ExportType type) {

        SharedPreferences settings = context.getSharedPreferences(Constants.PREFERENCES_KEY, Context.MODE_PRIVATE);
        // When the preference has never been written the default true is used, so translated
        // headings are shown.
        boolean descriptionsTranslated = settings.getBoolean("descriptions_translated", true);


        Integer[] indicatifDisplay;


        // Each heading array is paired by index with the tense list built after it, so reordering
        // one without the other puts tenses under the wrong headings.
        if (descriptionsTranslated) {
            indicatifDisplay = new Integer[]{R.string.indicatifPresent, R.string.indicatifPasseCompose, R.string.indicatifImparfait, R.string.indicatifPlusQueParfait, R.string.indicatifFuturSimple, R.string.indicatifFuturAnterieur, R.string.indicatifPasseSimple, R.string.indicatifPasseAnterieur};
        } else {
            indicatifDisplay = new Integer[]{R.string.indicatifPresent_french, R.string.indicatifPasseCompose_french, R.string.indicatifImparfait_french, R.string.indicatifPlusQueParfait_french, R.string.indicatifFuturSimple_french, R.string.indicatifFuturAnterieur_french, R.string.indicatifPasseSimple_french, R.string.indicatifPasseAnterieur_french};
        }

        // The order of these adds sets the output order: present, passé composé, imparfait,
        // plus-que-parfait, futur simple, futur antérieur, passé simple, passé antérieur.
        List<List<ConjugationValue>> indicatifTense = new ArrayList<List<ConjugationValue>>();
        indicatifTense.add(indicatifPresentTense);
        indicatifTense.add(indicatifPasseComposeTense);
        indicatifTense.add(indicatifImparfaitTense);
        indicatifTense.add(indicatifPlusQueParfaitTense);
        indicatifTense.add(indicatifFuturSimpleTense);
        indicatifTense.add(indicatifFuturAnterieurTense);
        indicatifTense.add(indicatifPasseSimpleTense);
        indicatifTense.add(indicatifPasseAnterieurTense);


        Integer[] subjonctifDisplay;
        if (descriptionsTranslated) {
            subjonctifDisplay = new Integer[]{R.string.subjonctifPresent, R.string.subjonctifPasse, R.string.subjonctifImparfait, R.string.subjonctifPlusqueParfait};
        } else {
            subjonctifDisplay = new Integer[]{R.string.subjonctifPresent_french, R.string.subjonctifPasse_french, R.string.subjonctifImparfait_french, R.string.subjonctifPlusqueParfait_french};
        }

        List<List<ConjugationValue>> subjonctifTense = new ArrayList<List<ConjugationValue>>();
        subjonctifTense.add(subjonctifPresentTense);
        subjonctifTense.add(subjonctifPasseTense);
        subjonctifTense.add(subjonctifImparfaitTense);
        subjonctifTense.add(subjonctifPlusqueParfaitTense);

        Integer[] conditionnelDisplay;
        if (descriptionsTranslated) {
            conditionnelDisplay = new Integer[]{R.string.conditionnelPresent, R.string.conditionnelPasse1reForme, R.string.conditionnelPasse2eForme};
        } else {
            conditionnelDisplay = new Integer[]{R.string.conditionnelPresent_french, R.string.conditionnelPasse1reForme_french, R.string.conditionnelPasse2eForme_french};
        }

        List<List<ConjugationValue>> conditionnelTense = new ArrayList<List<ConjugationValue>>();
        conditionnelTense.add(conditionnelPresentTense);
        conditionnelTense.add(conditionnelPasse1reFormeTense);
        conditionnelTense.add(conditionnelPasse2eFormeTense);

        Integer[] otherDisplay;
        if (descriptionsTranslated) {
            otherDisplay = new Integer[]{R.string.otherImperatif, R.string.otherInfinitif, R.string.otherParticipe};
        } else {
            otherDisplay = new Integer[]{R.string.otherImperatif_french, R.string.otherInfinitif_french, R.string.otherParticipe_french};
        }


        List<List<ConjugationValue>> otherTense = new ArrayList<List<ConjugationValue>>();
        otherTense.add(imperatifTense);
        otherTense.add(infinitifTense);
        otherTense.add(participeTense);

        StringBuilder conjugations = new StringBuilder();

        String template = context.getString(R.string.formatted_subject);

        String subject = String.format(template, french, english);

        // HTML output is an h2 subject followed by one h3 block per mood; text output is the
        // subject followed by a blank line, then one block per mood in the same order.
        if (type == ExportType.HTML) {
            template = "<h2>%s</h2>";
            String subjectString = String.format(template, subject);
            conjugations.append(subjectString);

            conjugations.append(getConjugationsAsHtml(context.getString(R.string.indicative), indicatifDisplay, indicatifTense));
            conjugations.append(getConjugationsAsHtml(context.getString(R.string.subjunctive), subjonctifDisplay, subjonctifTense));
            conjugations.append(getConjugationsAsHtml(context.getString(R.string.conditional), conditionnelDisplay, conditionnelTense));
            conjugations.append(getConjugationsAsHtml(context.getString(R.string.other), otherDisplay, otherTense));
        } else {
            conjugations.append(subject + "\n\n");
            conjugations.append(getConjugationsAsText(context.getString(R.string.indicative), indicatifDisplay, indicatifTense));
            conjugations.append(getConjugationsAsText(context.getString(R.string.subjunctive), subjonctifDisplay, subjonctifTense));
            conjugations.append(getConjugationsAsText(context.getString(R.string.conditional), conditionnelDisplay, conditionnelTense));
            conjugations.append(getConjugationsAsText(context.getString(R.string.other), otherDisplay, otherTense));

        }

        return conjugations.toString();
    }

    /**
     * Builds one mood as an h3 heading, then for each tense an h4 heading and one line per
     * conjugation value.
     */
    private String getConjugationsAsHtml(String tense, Integer[] displayIds, List<List<ConjugationValue>> aspects) {
        StringBuilder conjugations = new StringBuilder();

        conjugations.append("<h3>" + tense + "</h3>");

        // The loop stops at the shorter of the headings array and the list of lists, so an extra
        // heading or tense list is dropped without error; for the conditional both have 3 entries,
        // so x runs from 0 to 2.
        for (int x = 0; x < displayIds.length && x < aspects.size(); x++) {
            String aspectName = context.getString(displayIds[x]);
            List<ConjugationValue> values = aspects.get(x);

            conjugations.append("<h4>" + aspectName + "</h4>");
            for (ConjugationValue cv : values) {


                // With pronoun je and verb parle this gives "<strong>je</strong> parle<br />"
                // followed by a newline.
                String verb = String.format("<strong>%s</strong> %s<br />\n", cv.pronoun, cv.verb);
                conjugations.append(verb);

            }
        }

        return conjugations.toString();
    }

    /**
     * Text counterpart of getConjugationsAsHtml, with the mood framed as "=== name ===" and the
     * same bound on the loop.
     */
    private String getConjugationsAsText(String tense, Integer[] displayIds, List<List<ConjugationValue>> aspects) {
        StringBuilder conjugations = new StringBuilder();

        conjugations.append("=== " + tense + " ===\n\n");

        for (int x = 0; x < displayIds.length && x < aspects.size(); x++) {

            String aspectName = context.getString(displayIds[x]);
            List<ConjugationValue> values = aspects.get(x);

            conjugations.append(aspectName + "\n\n");
            for (ConjugationValue cv : values) {

                String verb;

                // A null or whitespace-only pronoun prints only the verb, so no leading space
                // appears on that line.
                if ((cv.pronoun == null) || ("".equals(cv.pronoun.trim()))) {
                    verb = String.format("%s\n", cv.verb);
                } else {
                    verb = String.format("%s %s\n", cv.pronoun, cv.verb);
                }

                conjugations.append(verb);
            }
            // Two newlines follow each tense, and three more follow each whole mood, which
            // separates the blocks in the plain text.
            conjugations.append("\n\n");
        }

        conjugations.append("\n\n\n");

        return conjugations.toString();
    }

    /**
     * Selects the renderer in getVerb: HTML for the share intent, TEXT for SMS and the clipboard.
     */
    enum ExportType {
        HTML,
        TEXT
    }
}
