/*
 * Shared constant names for the app: the preferences file name, the table and column names of the
 * verb, conjugation, favourite, history and section index tables, the stored values of the
 * conjugation type column, the keys for the selected verb, analytics keys and an ads switch.
 * Interface fields are implicitly public static final, so any class can read them as
 * Constants.NAME or inherit them by implementing the interface.
 */
package verbs.itipton.com.verbconjugationsandroid;

import android.provider.BaseColumns;

/**
 * Extending BaseColumns brings in the standard _ID column name that the favourites and history id
 * columns reuse.
 */
public interface Constants extends BaseColumns {

    /**
     * Export passes this to getSharedPreferences as the private preferences file name, so changing
     * it points the app at a different preferences file.
     */
    String PREFERENCES_KEY = "com.itipton.fv";

    String VERB_TABLE_NAME = "verb";

    String VERB_VOICE_AVAILABLE = "voice_available";
    String VERB_LOCALE_ENGLISH = "english";
    String VERB_LOCALE_GERMAN = "german";
    String VERB_LOCALE_SPANISH = "spanish";
    String VERB_LOCALE_ITALIAN = "italian";
    String VERB_LOCALE_DUTCH = "dutch";
    String VERB_LOCALE_PORTUGUESE = "portuguese";
    String VERB_FRENCH = "french";

    String VERB_SIMPLIFIED_FRENCH = "simplified_french";

    String VERB_FAVOURITE_AVAILABLE = "favourite_available";

    String VERB_SECTION_INDEX_TABLE_NAME = "verb_section_indexes";
    String FAVOURITES_TABLE_NAME = "favourite";
    /**
     * Both id constants are the BaseColumns _ID name, not a separate column name.
     */
    String FAVOURITES_ID = _ID;
    String FAVOURITES_VERB_ID = "verbid";
    String HISTORY_TABLE_NAME = "history";
    String HISTORY_ID = _ID;
    String HISTORY_VERB_ID = "verbid";
    String HISTORY_VERB_TIMESTAMP = "timestamp";
    /**
     * Declared as a boxed Integer, so comparing it with == against another Integer compares
     * references, not values.
     */
    Integer HISTORY_ITEMS = 50;

    String CONJ_TABLE_NAME = "conjugation";

    String CONJ_TYPE = "type";
    String CONJ_DISPLAY = "display";
    String CONJ_PRONOUN = "pronoun";
    String CONJ_ORDER = "conj_order";
    String CONJ_VOICE_FILE = "voice_file";
    String CONJ_VERB_ID = "verbid";
    String CONJ_VERB = "verb";
    /**
     * The suffixes match the tense names of the Export lists and of the R.string heading
     * resources, and each value is the same text as its suffix.
     */
    String CONJ_TYPE_infinitif = "infinitif";
    String CONJ_TYPE_participe = "participe";
    String CONJ_TYPE_indicatifPresent = "indicatifPresent";
    String CONJ_TYPE_indicatifImparfait = "indicatifImparfait";
    String CONJ_TYPE_indicatifPasseSimple = "indicatifPasseSimple";
    String CONJ_TYPE_indicatifFuturSimple = "indicatifFuturSimple";
    String CONJ_TYPE_indicatifPasseCompose = "indicatifPasseCompose";
    String CONJ_TYPE_indicatifPlusQueParfait = "indicatifPlusQueParfait";
    String CONJ_TYPE_indicatifFuturAnterieur = "indicatifFuturAnterieur";
    String CONJ_TYPE_indicatifPasseAnterieur = "indicatifPasseAnterieur";
    String CONJ_TYPE_conditionnelPresent = "conditionnelPresent";
    String CONJ_TYPE_conditionnelPasse1reForme = "conditionnelPasse1reForme";
    String CONJ_TYPE_conditionnelPasse2eForme = "conditionnelPasse2eForme";
    String CONJ_TYPE_subjonctifPresent = "subjonctifPresent";
    String CONJ_TYPE_subjonctifImparfait = "subjonctifImparfait";
    String CONJ_TYPE_subjonctifPasse = "subjonctifPasse";
    String CONJ_TYPE_subjonctifPlusqueParfait = "subjonctifPlusqueParfait";
    String CONJ_TYPE_imperatif = "imperatif";


    /**
     * Four keys for the selected verb's id, French form, English form and position; they are plain
     * strings with no type attached.
     */
    String SELECTED_VERB_ID_KEY = "selectedVerbId";
    String SELECTED_VERB_FRENCH_KEY = "selectedVerbFrench";
    String SELECTED_VERB_ENGLISH_KEY = "selectedVerbEnglish";
    String SELECTED_VERB_POSITION_KEY = "selectedVerbPosition";

    String FLURRY_KEY = "YOUR_FLURRY_KEY";
    String FLURRY_KEY_PRO = "YOUR_FLURRY_KEY_PRO";

    String GA_ANALYTICS_KEY = "YOUR_GA_ANALYTICS_KEY";
    String GA_ANALYTICS_KEY_PRO = "YOUR_GA_ANALYTICS_KEY_PRO";

    // allows us to easily remove ads
    boolean ENABLE_ADS = true;

}
