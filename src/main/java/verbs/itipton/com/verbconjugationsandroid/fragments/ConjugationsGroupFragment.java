/*
 * Shows one group of a verb's conjugations as a sectioned list, with an optional banner and
 * in-list ad rows, and lets the host export or share the verb. The groups are indicative,
 * subjunctive, conditional and the other forms. onCreateView reads the group and verb from the
 * fragment arguments, attaches an empty adapter and starts a cursor loader against the app's verb
 * content provider. When the cursor arrives, onLoadFinished sorts each row into one of eighteen
 * per-tense lists by its type string, and updateList turns the chosen group's lists into headers
 * and rows and hands a fresh share intent to the host activity. The export methods read the same
 * lists, so exports and shares reflect the last completed load, and a "TAB.REFRESH" broadcast
 * swaps in another verb and repeats that path.
 */
package verbs.itipton.com.verbconjugationsandroid.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Debug;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;
import java.util.List;

import verbs.itipton.com.verbconjugationsandroid.ConjugationsActivity;
import verbs.itipton.com.verbconjugationsandroid.Export;
import verbs.itipton.com.verbconjugationsandroid.IndexActivity;
import verbs.itipton.com.verbconjugationsandroid.R;
import verbs.itipton.com.verbconjugationsandroid.fragments.display.ConjugationHeader;
import verbs.itipton.com.verbconjugationsandroid.fragments.display.ConjugationItem;
import verbs.itipton.com.verbconjugationsandroid.fragments.display.ConjugationNativeAd;
import verbs.itipton.com.verbconjugationsandroid.fragments.display.ConjugationValue;
import verbs.itipton.com.verbconjugationsandroid.utils.AppUtils;

/**
 * Each instance shows one group, fixed from its arguments when the view is created; the verb can
 * change later through the refresh broadcast, but the group cannot.
 */
public class ConjugationsGroupFragment extends ListFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Selects which Export action doExport runs.
     */
    enum ExportType {SMS, EMAIL, CLIPBOARD}

    /**
     * Holds the rows shown, which mix section headers, conjugation values and native ad
     * placeholders; updateList empties and refills it after every load.
     */
    private ArrayAdapter<ConjugationItem> mAdapter;

    /**
     * The only loader id used here; onCreateLoader returns null for any other id.
     */
    private static final int URL_LOADER = 0;
    /**
     * Set from the "conj_type" argument; it decides which of the tense lists updateList shows.
     */
    private ConjugationsFragment.ConjugationType selectedConjugationType;

    /**
     * True only when the user is not pro and the remote config flag "is_native_ads" is true;
     * updateList then inserts ad placeholder rows between sections.
     */
    private boolean useNativeAds = false;

    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * One list per tense, filled by onLoadFinished from rows whose type string matches exactly;
     * all eighteen are cleared at the start of each load and passed in this order to Export.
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
     * A value of -1 means no verb id was supplied, and onCreateLoader then falls back to the
     * "verb_id" argument.
     */
    private long selectedVerbId;
    /**
     * Both strings come from the arguments at first and are replaced by refresh broadcasts; Export
     * uses them for SMS, email, clipboard and share text.
     */
    private String selectedVerbLocalised;
    private String selectedVerbLanguage;

    /**
     * Stays null when ads are disabled, which is why each lifecycle method checks it before use.
     */
    private AdView adView;

    /**
     * Does all setup here rather than in onCreate, so the receiver registration pairs with the
     * unregister in onDestroyView and the loader starts once the list view exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflate the layout
        View view = inflater.inflate(R.layout.conjugations_list_fragment, null);

        // Set the ad banner
        FrameLayout adContainerView = view.findViewById(R.id.ad_view_container);
        // Check if ads are enabled - ie if there is no pro
        if (AppUtils.shouldShowAds(getActivity())) {
            // The banner is created only when AppUtils.shouldShowAds allows it; otherwise the
            // container is hidden so it takes no space.
            adView = new AdView(getActivity());
            // With a debugger attached, a fixed ad unit id is used in place of the one from string
            // resources.
            if (Debug.isDebuggerConnected()) {
                adView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
            } else {
                adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
            }
            adContainerView.addView(adView);
            // loadBanner uses adView, so it must run after the view is created and placed in the
            // container.
            loadBanner();
        } else {
            adContainerView.setVisibility(View.GONE);
        }

        // Evaluated once per view creation, so a change to the remote flag only shows after the
        // view is recreated.
        useNativeAds = !AppUtils.isPro(getActivity())
                && FirebaseRemoteConfig.getInstance().getBoolean("is_native_ads");

        // register refresh receiver
        getActivity().registerReceiver(receiver, new IntentFilter("TAB.REFRESH"));

        // getInt returns 0 when "conj_type" is absent, so a missing argument selects the first
        // ConjugationType, and an index at or past the number of constants throws
        // ArrayIndexOutOfBoundsException. The fragment must also be created with an argument
        // bundle, since getArguments is dereferenced directly.
        int selectedIndex = getArguments().getInt("conj_type");
        // Defaults to -1 when "verb_id" is absent, which onCreateLoader treats as unset.
        this.selectedVerbId = getArguments().getLong("verb_id", -1);
        this.selectedConjugationType = ConjugationsFragment.ConjugationType.values()[selectedIndex];
        this.selectedVerbLocalised = getArguments().getString("verb_localised");
        this.selectedVerbLanguage = getArguments().getString("verb_language");

        // log
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        // Logs one "conjugation_tab" event per view creation, tagged with the group's enum name,
        // for example "CONJUGATIONS_SUB".
        Bundle bundle = new Bundle();
        bundle.putString("name", selectedConjugationType.name());
        mFirebaseAnalytics.logEvent("conjugation_tab", bundle);

        // The adapter starts empty; rows appear only after the first load finishes and updateList
        // fills it.
        List<ConjugationItem> data = new ArrayList<>();
        mAdapter = new ConjugationsArrayAdapter(getActivity(), this, data, selectedConjugationType, selectedVerbLanguage);

        ListView theListView = view.findViewById(android.R.id.list);
        // The loader starts only after the adapter is attached. initLoader reuses a loader the
        // LoaderManager already holds under the same id and redelivers its last result, so
        // recreating the view need not query again; refreshList uses restartLoader to force a new
        // query.
        theListView.setAdapter(mAdapter);
        // bind the data from the database
        getLoaderManager().initLoader(URL_LOADER, getArguments(), this);

        return view;
    }

    /**
     * Returns early for pro users even if a banner view exists; otherwise it sizes the banner with
     * AppUtils.getAdSize and requests an ad, which loads in the background.
     */
    private void loadBanner() {
        if (AppUtils.isPro(getActivity())) // just in case
            return;

        AdRequest adRequest =
                new AdRequest.Builder().build();
        AdSize adSize = AppUtils.getAdSize(getActivity());
        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);
        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    /**
     * The banner is paused before the fragment pauses and resumed after it resumes, so it only
     * runs while the fragment is in the foreground.
     */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /** Called when the fragment is resumed */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /** Called before the fragment is destroyed */
    @Override
    public void onDestroy() {
        // Destroys the banner when the fragment itself is destroyed; the receiver tied to the view
        // is released separately in onDestroyView.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the registration in onCreateView, which happens once per created view, so each
        // destroyed view must unregister once or the activity reports a leaked receiver.
        getActivity().unregisterReceiver(receiver);
    }

    /**
     * Replaces the verb fields from the broadcast extras and reloads. A missing "selectedVerbId"
     * extra gives -1, so onCreateLoader falls back to the original "verb_id" argument; missing
     * string extras become null.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // check if tab refresh
            if ("TAB.REFRESH".equals(intent.getAction())) {
                selectedVerbId = intent.getLongExtra("selectedVerbId", -1);
                selectedVerbLanguage = intent.getStringExtra("selectedVerbLanguage");
                selectedVerbLocalised = intent.getStringExtra("selectedVerbLocalised");
                refreshList();
            }
        }
    };

    /**
     * Restarts the loader so that onCreateLoader builds a new URI from the current selectedVerbId;
     * the original arguments are passed only as the fallback id. Skips the reload when the
     * fragment is not attached, because getLoaderManager and getActivity need an attached
     * fragment.
     */
    public void refreshList() {
        if (!isAdded()) {
            Log.i("TLC", "Cannot be refreshed. Fragment not in activity");
            return;
        }

        Bundle args = getArguments();
        getLoaderManager().restartLoader(URL_LOADER, args, this);
    }

    /**
     * The three public export entry points share doExport and differ only in the action they
     * choose.
     */
    public void sendSms() {
        doExport(ExportType.SMS);
    }

    public void sendEmail() {
        doExport(ExportType.EMAIL);
    }

    public void copyTextClipboard() {
        doExport(ExportType.CLIPBOARD);
    }

    /**
     * Builds a new Export from the current verb strings and tense lists on each call. Before the
     * first load finishes, every list is empty, so the export has no conjugations.
     */
    private void doExport(ExportType exportType) {
        Export exportEngine = new Export(getActivity(),
                selectedVerbLocalised,
                selectedVerbLanguage,
                conditionnelPasse1reFormeTense,
                conditionnelPasse2eFormeTense,
                conditionnelPresentTense,
                imperatifTense,
                indicatifFuturAnterieurTense,
                indicatifFuturSimpleTense,
                indicatifImparfaitTense,
                indicatifPasseAnterieurTense,
                indicatifPasseComposeTense,
                indicatifPasseSimpleTense,
                indicatifPlusQueParfaitTense,
                indicatifPresentTense,
                infinitifTense,
                participeTense,
                subjonctifImparfaitTense,
                subjonctifPasseTense,
                subjonctifPlusqueParfaitTense,
                subjonctifPresentTense);
        // Exactly one branch runs for each ExportType value.
        if (exportType == ExportType.SMS) {
            exportEngine.sendSMS();
        } else if (exportType == ExportType.EMAIL) {
            exportEngine.sendEmail();
        } else if (exportType == ExportType.CLIPBOARD) {
            exportEngine.copyVerbToClipboard();
        }
    }

    /**
     * Uses the same Export construction as doExport; updateList calls this after each load to give
     * the share intent to the host activity.
     */
    public Intent getHtmlShareIntent() {
        Export exportEngine = new Export(getActivity(),
                selectedVerbLocalised,
                selectedVerbLanguage,
                conditionnelPasse1reFormeTense,
                conditionnelPasse2eFormeTense,
                conditionnelPresentTense,
                imperatifTense,
                indicatifFuturAnterieurTense,
                indicatifFuturSimpleTense,
                indicatifImparfaitTense,
                indicatifPasseAnterieurTense,
                indicatifPasseComposeTense,
                indicatifPasseSimpleTense,
                indicatifPlusQueParfaitTense,
                indicatifPresentTense,
                infinitifTense,
                participeTense,
                subjonctifImparfaitTense,
                subjonctifPasseTense,
                subjonctifPlusqueParfaitTense,
                subjonctifPresentTense);
        return exportEngine.getHtmlShareIntent();
    }

    /**
     * Rebuilds the visible rows for the selected group from the tense lists. Each non-empty tense
     * adds a header and then its values, while an empty tense adds nothing, not even a header. The
     * header uses the translated string resource when the "descriptions_translated" preference is
     * true, which is its default, and the French one otherwise.
     */
    public void updateList() {
        List<ConjugationItem> data = new ArrayList<>();

        // Read on each rebuild, so a preference change shows on the next load rather than
        // immediately.
        SharedPreferences settings = getActivity().getSharedPreferences(AppUtils.getPreferencesKey(getContext()), Context.MODE_PRIVATE);
        boolean displayTranslations = settings.getBoolean("descriptions_translated", true);

        // The indicative order is present, an ad row, passe compose, imparfait, plus-que-parfait,
        // futur simple, an ad row, futur anterieur, passe simple and passe anterieur. With ads on,
        // an indicative page holds two ad rows, and each is added even when the tense before it
        // was empty.
        if (selectedConjugationType == ConjugationsFragment.ConjugationType.CONJUGATIONS_IND) {
            if (!indicatifPresentTense.isEmpty()) {
                data.add(new ConjugationHeader(displayTranslations ? getString(R.string.indicatifPresent) : getString(R.string.indicatifPresent_french)));
                data.addAll(indicatifPresentTense);
            }
            if (useNativeAds) {
                data.add(new ConjugationNativeAd());
            }
            if (!indicatifPasseComposeTense.isEmpty()) {
                data.add(new ConjugationHeader(displayTranslations ? getString(R.string.indicatifPasseCompose) : getString(R.string.indicatifPasseCompose_french)));
                data.addAll(indicatifPasseComposeTense);
            }
            if (!indicatifImparfaitTense.isEmpty()) {
                data.add(new ConjugationHeader(displayTranslations ? getString(R.string.indicatifImparfait) : getString(R.string.indicatifImparfait_french)));
                data.addAll(indicatifImparfaitTense);
            }
            if (!indicatifPlusQueParfaitTense.isEmpty()) {
                data.add(new ConjugationHeader(displayTranslations ? getString(R.string.indicatifPlusQueParfait) : getString(R.string.indicatifPlusQueParfait_french)));
                data.addAll(indicatifPlusQueParfaitTense);
            }
            if (!indicatifFuturSimpleTense.isEmpty()) {
                data.add(new ConjugationHeader(displayTranslations ? getString(R.string.indicatifFuturSimple) : getString(R.string.indicatifFuturSimple_french)));
                data.addAll(indicatifFuturSimpleTense);
            }
            if (useNativeAds) {
                data.add(new ConjugationNativeAd());
            }
            if (!indicatifFuturAnterieurTense.isEmpty()) {
                data.add(new ConjugationHeader(displayTranslations ? getString(R.string.indicatifFuturAnterieur) : getString(R.string.indicatifFuturAnterieur_french)));
                data.addAll(indicatifFuturAnterieurTense);
            }
            if (!indicatifPasseSimpleTense.isEmpty()) {
                data.add(new ConjugationHeader(displayTranslations ? getString(R.string.indicatifPasseSimple) : getString(R.string.indicatifPasseSimple_french)));
                data.addAll(indicatifPasseSimpleTense);
            }
            if (!indicatifPasseAnterieurTense.isEmpty()) {
                data.add(new ConjugationHeader(displayTranslations ? getString(R.string.indicatifPasseAnterieur) : getString(R.string.indicatifPasseAnterieur_french)));
                data.addAll(indicatifPasseAnterieurTense);
            }
        } else if (selectedConjugationType == ConjugationsFragment.ConjugationType.CONJUGATIONS_SUB) {
            if (!subjonctifPresentTense.isEmpty()) {
                data.add(new ConjugationHeader(displayTranslations ? getString(R.string.subjonctifPresent) : getString(R.string.subjonctifPresent_french)));
                data.addAll(subjonctifPresentTense);
            }
            if (useNativeAds) {
                data.add(new ConjugationNativeAd());
            }
            if (!subjonctifPasseTense.isEmpty()) {
                data.add(new ConjugationHeader(displayTranslations ? getString(R.string.subjonctifPasse) : getString(R.string.subjonctifPasse_french)));
                data.addAll(subjonctifPasseTense);
            }
            if (!subjonctifImparfaitTense.isEmpty()) {
                data.add(new ConjugationHeader(displayTranslations ? getString(R.string.subjonctifImparfait) : getString(R.string.subjonctifImparfait_french)));
                data.addAll(subjonctifImparfaitTense);
            }
            if (!subjonctifPlusqueParfaitTense.isEmpty()) {
                data.add(new ConjugationHeader(displayTranslations ? getString(R.string.subjonctifPlusqueParfait) : getString(R.string.subjonctifPlusqueParfait_french)));
                data.addAll(subjonctifPlusqueParfaitTense);
            }
        } else if (selectedConjugationType == ConjugationsFragment.ConjugationType.CONJUGATIONS_CON) {
            if (!conditionnelPresentTense.isEmpty()) {
                data.add(new ConjugationHeader(displayTranslations ? getString(R.string.conditionnelPresent) : getString(R.string.conditionnelPresent_french)));
                data.addAll(conditionnelPresentTense);
            }
            if (useNativeAds) {
                data.add(new ConjugationNativeAd());
            }
            if (!conditionnelPasse1reFormeTense.isEmpty()) {
                data.add(new ConjugationHeader(displayTranslations ? getString(R.string.conditionnelPasse1reForme) : getString(R.string.conditionnelPasse1reForme_french)));
                data.addAll(conditionnelPasse1reFormeTense);
            }
            if (!conditionnelPasse2eFormeTense.isEmpty()) {
                data.add(new ConjugationHeader(displayTranslations ? getString(R.string.conditionnelPasse2eForme) : getString(R.string.conditionnelPasse2eForme_french)));
                data.addAll(conditionnelPasse2eFormeTense);
            }
        } else if (selectedConjugationType == ConjugationsFragment.ConjugationType.CONJUGATIONS_OTHER) {
            if (!imperatifTense.isEmpty()) {
                data.add(new ConjugationHeader(displayTranslations ? getString(R.string.otherImperatif) : getString(R.string.otherImperatif_french)));
                data.addAll(imperatifTense);
            }
            if (useNativeAds) {
                data.add(new ConjugationNativeAd());
            }
            if (!infinitifTense.isEmpty()) {
                data.add(new ConjugationHeader(displayTranslations ? getString(R.string.otherInfinitif) : getString(R.string.otherInfinitif_french)));
                data.addAll(infinitifTense);
            }
            if (!participeTense.isEmpty()) {
                data.add(new ConjugationHeader(displayTranslations ? getString(R.string.otherParticipe) : getString(R.string.otherParticipe_french)));
                data.addAll(participeTense);
            }
        }

        ((ConjugationsArrayAdapter)getListView().getAdapter()).clear();
        // Rows are added one at a time after the clear, and notifyDataSetChanged then refreshes
        // the list once. The adapter is read back from the ListView and cast, so it must still be
        // the ConjugationsArrayAdapter set in onCreateView.
        for (int i = 0; i < data.size(); i++) {
            ((ConjugationsArrayAdapter)getListView().getAdapter()).add(data.get(i));
        }
        ((ConjugationsArrayAdapter)getListView().getAdapter()).notifyDataSetChanged();

        // The share intent is rebuilt after every load so it matches the current verb; host
        // activities other than these two do not receive it.
        Intent shareIntent = getHtmlShareIntent();
        if (getActivity() instanceof ConjugationsActivity) {
            ((ConjugationsActivity) getActivity()).setShareIntent(shareIntent);
        } else if (getActivity() instanceof IndexActivity) {
            ((IndexActivity) getActivity()).setShareIntent(shareIntent);
        }
    }


    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String[] projection = {"_id",
                "pronoun",
                "verb",
                "type",
                "voice_file"};

        long verbId = selectedVerbId;
        // When selectedVerbId is -1 the id comes from args, and if args lack "verb_id" getLong
        // returns 0 and that id is queried.
        if (verbId == -1 && args != null) {
            verbId = args.getLong("verb_id");
        }
        Uri verbUri = Uri.withAppendedPath(Uri.parse("content://" + String.format("%s.VerbContentProvider",
                        getActivity().getPackageName()) + "/verbs"), Long.toString(verbId));

        // Only URL_LOADER produces a loader.
        switch(id){
            case URL_LOADER:
                // get currently selected verb
                return new CursorLoader(getActivity(), verbUri, projection, null, null, "conj_order");
        }
        return null;
    }

    /**
     * Clears every tense list first so that a reload replaces the rows rather than appending to
     * them.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        this.conditionnelPasse1reFormeTense.clear();
        this.conditionnelPasse2eFormeTense.clear();
        this.conditionnelPresentTense.clear();
        this.imperatifTense.clear();
        this.indicatifFuturAnterieurTense.clear();
        this.indicatifFuturSimpleTense.clear();
        this.indicatifImparfaitTense.clear();
        this.indicatifPasseAnterieurTense.clear();
        this.indicatifPasseComposeTense.clear();
        this.indicatifPasseSimpleTense.clear();
        this.indicatifPlusQueParfaitTense.clear();
        this.indicatifPresentTense.clear();
        this.infinitifTense.clear();
        this.participeTense.clear();
        this.subjonctifImparfaitTense.clear();
        this.subjonctifPasseTense.clear();
        this.subjonctifPlusqueParfaitTense.clear();
        this.subjonctifPresentTense.clear();

        // A null or empty cursor leaves all lists empty; updateList still runs and clears the
        // visible list.
        if (data != null) {
            if (data.moveToFirst()) {
                // Column indexes are looked up once before the loop; within each tense list, rows
                // keep the cursor's conj_order sort.
                int pronounColumn = data.getColumnIndex("pronoun");
                int verbColumn = data.getColumnIndex("verb");
                int typeColumn = data.getColumnIndex("type");
                int fileColumn = data.getColumnIndex("voice_file");

                do {
                    String pronoun = data.getString(pronounColumn);
                    String verb = data.getString(verbColumn);
                    String type = data.getString(typeColumn);
                    String file = data.getString(fileColumn);

                    // Rows are matched on exact, case-sensitive type strings, and a type matching
                    // none of these is dropped without error. Each value keeps its pronoun, verb
                    // form, voice file and type string.
                    if ("conditionnelPasse1reForme".equals(type)) {
                        conditionnelPasse1reFormeTense.add(new ConjugationValue(pronoun, verb, file, type));
                    } else if ("conditionnelPasse2eForme".equals(type)) {
                        conditionnelPasse2eFormeTense.add(new ConjugationValue(pronoun, verb, file, type));
                    } else if ("conditionnelPresent".equals(type)) {
                        conditionnelPresentTense.add(new ConjugationValue(pronoun, verb, file, type));
                    } else if ("imperatif".equals(type)) {
                        imperatifTense.add(new ConjugationValue(pronoun, verb, file, type));
                    } else if ("infinitif".equals(type)) {
                        infinitifTense.add(new ConjugationValue(pronoun, verb, file, type));
                    } else if ("participe".equals(type)) {
                        participeTense.add(new ConjugationValue(pronoun, verb, file, type));
                    } else if ("indicatifFuturAnterieur".equals(type)) {
                        indicatifFuturAnterieurTense.add(new ConjugationValue(pronoun, verb, file, type));
                    } else if ("indicatifFuturSimple".equals(type)) {
                        indicatifFuturSimpleTense.add(new ConjugationValue(pronoun, verb, file, type));
                    } else if ("indicatifImparfait".equals(type)) {
                        indicatifImparfaitTense.add(new ConjugationValue(pronoun, verb, file, type));
                    } else if ("indicatifPasseAnterieur".equals(type)) {
                        indicatifPasseAnterieurTense.add(new ConjugationValue(pronoun, verb, file, type));
                    } else if ("indicatifPasseCompose".equals(type)) {
                        indicatifPasseComposeTense.add(new ConjugationValue(pronoun, verb, file, type));
                    } else if ("indicatifPasseSimple".equals(type)) {
                        indicatifPasseSimpleTense.add(new ConjugationValue(pronoun, verb, file, type));
                    } else if ("indicatifPlusQueParfait".equals(type)) {
                        indicatifPlusQueParfaitTense.add(new ConjugationValue(pronoun, verb, file, type));
                    } else if ("indicatifPresent".equals(type)) {
                        indicatifPresentTense.add(new ConjugationValue(pronoun, verb, file, type));
                    } else if ("subjonctifImparfait".equals(type)) {
                        subjonctifImparfaitTense.add(new ConjugationValue(pronoun, verb, file, type));
                    } else if ("subjonctifPasse".equals(type)) {
                        subjonctifPasseTense.add(new ConjugationValue(pronoun, verb, file, type));
                    } else if ("subjonctifPlusqueParfait".equals(type)) {
                        subjonctifPlusqueParfaitTense.add(new ConjugationValue(pronoun, verb, file, type));
                    } else if ("subjonctifPresent".equals(type)) {
                        subjonctifPresentTense.add(new ConjugationValue(pronoun, verb, file, type));
                    }

                } while (data.moveToNext());
            }
        }

        // Runs on every delivered load, including results that initLoader redelivers.
        updateList();
    }

    /**
     * The tense lists hold values built from strings, not the cursor itself, so nothing that
     * references the old cursor needs clearing.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

}
