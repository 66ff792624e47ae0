/*
 * Serves French verb data from a local SQLite database through Android content URIs, routing each
 * request by its URI pattern to a table, a join or a search. List, single-verb, favourites,
 * history and section URIs build an SQLiteQueryBuilder query and return its cursor. The two search
 * URIs build a LIKE filter from the user's preferences, and either return the rows as they are or
 * reshape them into search-suggestion rows. Inserts and deletes reach only the favourite and
 * history tables and notify observers. The static block fixes the authority and the public URIs at
 * class load; onCreate opens the database helper that every later call shares.
 */
package verbs.itipton.com.verbconjugationsandroid;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;
import java.util.Arrays;
import java.util.Locale;

/**
 * Each entry point matches the incoming URI once, then picks its behaviour from the code it gets
 * back.
 */
public class VerbContentProvider extends ContentProvider {
    /**
     * Every registered pattern and every public URI below starts with this segment, so changing it
     * changes all of them together.
     */
    private static final String VERBS_BASE_PATH = "verbs";
    /**
     * match returns NO_MATCH (-1) for any unregistered URI. In query such URIs fall to the default
     * branch and read the verb table, while insert and delete throw for them.
     */
    private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    // Used during query to build queries
    public static final int VERBS = 100;
    /**
     * Matches verbs/ followed by a numeric segment; query treats that segment as the verb id and
     * reads its conjugations.
     */
    public static final int VERB_ID = 110;
    /**
     * Registered both with and without a trailing term segment. Results are reshaped into
     * suggestion rows for the platform search UI.
     */
    public static final int VERB_SEARCH = 120;
    /**
     * Runs the same search as VERB_SEARCH but returns the grouped verb rows unchanged.
     */
    public static final int VERB_SEARCH_VERBS = 130;
    public static final int VERB_SECTION_INDEXES = 140;
    /**
     * One of the two codes that insert and delete accept; the other is VERB_HISTORY.
     */
    public static final int VERB_FAVOURITES = 150;
    public static final int VERB_HISTORY = 160;

    /**
     * These three URIs are assigned in the static block from the same authority as the matcher
     * patterns, so they always resolve back to VERBS, VERB_FAVOURITES and VERB_HISTORY.
     */
    public static Uri VERBS_URI = null;
    public static Uri FAVOURITES_URI = null;
    public static Uri HISTORY_URI = null;


    /**
     * Created by initDatabase and used by every query, insert and delete. query re-creates it if
     * it is found null.
     */
    private FrenchVerbData database;
    /**
     * Assigned only when onCreate succeeds. The search branch of query reads the same preferences
     * file again instead of using this field.
     */
    private SharedPreferences prefs;


    /**
     * Returns false when creating or opening the database throws IOException. In that case the
     * exception skips the preferences assignment as well.
     */
    @Override
    public boolean onCreate() {
        try {
            initDatabase();

            prefs = getContext().getSharedPreferences(
                    "com.verbmaker.fv", Context.MODE_PRIVATE);
        } catch (IOException e) {
            Log.e("verbmaker", "Unable to copy database");

            return false;
        }

        return true;
    }

    /**
     * createDataBase must run before openDataBase, because the helper is opened only after
     * creation. query also calls this to replace the helper, and any IOException it throws there
     * lands in query's catch block.
     */
    private void initDatabase() throws IOException {
        database = new FrenchVerbData(getContext());

        database.createDataBase();
        database.openDataBase();
    }

    static {
        // The authority is derived from the application id, e.g. an id of a.b gives
        // a.b.VerbContentProvider. URIs carrying any other authority match no pattern.
        final String AUTHORITY = String.format("%s.VerbContentProvider", BuildConfig.APPLICATION_ID);

        sURIMatcher.addURI(AUTHORITY, VERBS_BASE_PATH, VERBS);
        // "#" accepts only a numeric segment, so verbs/42 maps to VERB_ID while verbs/abc maps to
        // NO_MATCH.
        sURIMatcher.addURI(AUTHORITY, VERBS_BASE_PATH + "/#", VERB_ID);
        sURIMatcher.addURI(AUTHORITY, VERBS_BASE_PATH + "/" + SearchManager.SUGGEST_URI_PATH_QUERY, VERB_SEARCH);
        // "*" accepts any single text segment, such as verbs/search_suggest_query/aller; query
        // later reads that last segment as the search term.
        sURIMatcher.addURI(AUTHORITY, VERBS_BASE_PATH + "/" + SearchManager.SUGGEST_URI_PATH_QUERY + "/*", VERB_SEARCH);
        sURIMatcher.addURI(AUTHORITY, VERBS_BASE_PATH + "/search_verbs", VERB_SEARCH_VERBS);
        sURIMatcher.addURI(AUTHORITY, VERBS_BASE_PATH + "/search_verbs" + "/*", VERB_SEARCH_VERBS);
        sURIMatcher.addURI(AUTHORITY, VERBS_BASE_PATH + "/sections", VERB_SECTION_INDEXES);
        sURIMatcher.addURI(AUTHORITY, VERBS_BASE_PATH + "/favourites", VERB_FAVOURITES);

        // Built from the same authority and paths that were registered above, so each parsed URI
        // matches its own code.
        String verbsUri = String.format("content://%s/verbs", AUTHORITY);
        String favouritesUri = String.format("content://%s/verbs/favourites", AUTHORITY);
        String urlToVerbHistory = String.format("content://%s/verbs/history", AUTHORITY);

        FAVOURITES_URI = Uri.parse(favouritesUri);
        VERBS_URI = Uri.parse(verbsUri);
        HISTORY_URI = Uri.parse(urlToVerbHistory);

        // The paths are all distinct, so registering this pattern after the others does not change
        // how any URI matches.
        sURIMatcher.addURI(AUTHORITY, VERBS_BASE_PATH + "/history", VERB_HISTORY);
    }



    /**
     * The two search codes follow a separate path from every other code. A null return means a
     * failure was logged, so callers must allow for a null cursor.
     */
    @Override
    public Cursor query(Uri uri, String[] uncheckedProjection, String selection, String[] selectionArgs, String sortOrder) {
        String[] projection = uncheckedProjection;
        SQLiteQueryBuilder queryBuilder;
        int uriType = sURIMatcher.match(uri);

        FirebaseCrashlytics fc = FirebaseCrashlytics.getInstance();

        // VERB_SEARCH and VERB_SEARCH_VERBS go to the else branch. Every other code, including
        // NO_MATCH, is served here.
        if (uriType != VERB_SEARCH && uriType != VERB_SEARCH_VERBS) {
            queryBuilder = new SQLiteQueryBuilder();

            switch (uriType) {
                case VERBS:
                    // The outer join keeps verbs that have no favourite row. For those verbs the
                    // added favourite_available column comes back null.
                    projection = addFavouriteToProjections(uncheckedProjection);

                    queryBuilder.setTables("verb LEFT OUTER JOIN favourite ON verb._id = favourite.verbid");
                    break;
                case VERB_ID:
                    // The caller's selection and selectionArgs are replaced here. Only displayed
                    // conjugations of the verb named by the last path segment are returned.
                    queryBuilder.setTables("conjugation");
                    // Criteria to only allow conjugations which are to be shown.
                    String criteria = "display = 1";
                    // The last path segment contains the verb id.
                    selectionArgs = new String[]{
                            uri.getLastPathSegment()
                    };


                    // For verbs/42 this runs "display = 1 AND verbid = ?" with the argument "42".
                    // The early return skips the database check and the setNotificationUri call
                    // below.
                    return queryBuilder.query(database.getReadableDatabase(),
                            projection, criteria + " AND verbid = ?", selectionArgs, null, null, sortOrder);
                case VERB_FAVOURITES:
                    // Every row of the inner join has a favourite, so the flag is the constant 1.
                    // A null projection becomes a one-slot array, so the query then returns only
                    // this flag column, not every column.
                    projection = uncheckedProjection == null
                            ? new String[1]
                            : Arrays.copyOf(uncheckedProjection, uncheckedProjection.length + 1);

                    projection[projection.length - 1] = "1 as 'favourite_available'";
                    queryBuilder.setTables("favourite INNER JOIN verb ON favourite.verbid = verb._id");
                    break;
                case VERB_HISTORY:
                    // The inner join drops history entries whose verb is missing. The outer join
                    // adds a favourite flag that is null for verbs that are not favourites.
                    projection = addFavouriteToProjections(uncheckedProjection);

                    queryBuilder.setTables("history INNER JOIN verb ON history.verbid = verb._id" +
                        " LEFT OUTER JOIN favourite ON history.verbid = favourite.verbid");
                    break;
                case VERB_SECTION_INDEXES:
                    queryBuilder.setTables("verb_section_indexes" );
                    break;
                default:
                    // Also reached by unmatched URIs, which read the plain verb table with the
                    // caller's arguments.
                    queryBuilder.setTables("verb");
                    break;
            }
            try {
                // Make sure that the database is valid
                if (database == null) {
                    // A null helper or a null readable database causes a full re-initialisation
                    // before the query runs.
                    fc.log("Database is null");
                    initDatabase();
                } else if (database.getReadableDatabase() == null) {
                    fc.log("Readable is null");
                    initDatabase();
                }

                // The caller's selection, arguments and sort order pass through unchanged, with no
                // grouping and no limit.
                Cursor cursor = queryBuilder.query(database.getReadableDatabase(),
                        projection, selection, selectionArgs, null, null, sortOrder);
                // Make sure that potential listeners observe changes to this listener
                cursor.setNotificationUri(getContext().getContentResolver(), uri);

                return cursor;
            } catch (Exception ex) {
                // Log details before reporting the error
                String projectionString = "";

                // Each entry is joined with a trailing comma, e.g. ["french","english"] is logged
                // as "french,english,". The exception is recorded, not rethrown.
                if (projection != null) {
                    StringBuilder sb = new StringBuilder();

                    for (String column : projection) {
                        sb.append(column).append(",");
                    }

                    projectionString = sb.toString();
                }


                String selectionArgsString = "";

                if (selectionArgs != null) {
                    StringBuilder sb = new StringBuilder();

                    for (String selectionArg : selectionArgs) {
                        sb.append(selectionArg).append(",");
                    }

                    selectionArgsString = sb.toString();
                }

                fc.log("Projection: " + projectionString);
                fc.log("Selection: " + selection);
                fc.log("Selection args: " + selectionArgsString);
                fc.log("Sort order: " + sortOrder);
                fc.log("Uri: " + (uri == null ? "" : uri.toString()));

                FirebaseCrashlytics.getInstance().recordException(ex);

                return null;
            }
        } else {
            // A missing last segment gives an empty term. After wrapping in "%" that becomes "%%",
            // which matches every non-null value.
            String term = uri.getLastPathSegment() == null ? "" : uri.getLastPathSegment().trim();

            queryBuilder = new SQLiteQueryBuilder();
            queryBuilder.setDistinct(true);

            // Get the user's preferences
            SharedPreferences prefs = getContext().getSharedPreferences("com.verbmaker.fv", Context.MODE_PRIVATE);
            // The preferences are read on every search, so changes apply to the next query. The
            // defaults are no translation language, conjugations excluded and translation
            // included.
            String translationPreference = prefs.getString("translation_language", "");
            boolean includeConjugations = prefs.getBoolean("include_conjugations", false);
            boolean includeTranslation = prefs.getBoolean("include_translation", true);

            String query;
            String[] params;
            String[] projectionsNew;

            // Including conjugations joins the conjugation table and adds a condition on the verb
            // column, so a match in any conjugation row can return the verb.
            if (includeConjugations) {
                projectionsNew = new String[]{
                        String.format("%s.%s", "verb", "_id"),
                        "french",
                        "english",
                        "german",
                        "italian",
                        "portuguese",
                        "spanish",
                        "dutch",
                        "voice_available"
                };
                // Appends favourite._id aliased as favourite_available, which the suggestion loop
                // reads.
                projectionsNew = addFavouriteToProjections(projectionsNew);

                queryBuilder.setTables("verb LEFT OUTER JOIN favourite ON verb._id = favourite.verbid" +
                        " LEFT OUTER JOIN conjugation ON (verb._id = conjugation.verbid)");
                // The translation column is chosen from the explicit preference first, then from
                // the device language, and English is used otherwise. For example, an empty
                // preference on a German device searches the german column.
                if (!includeTranslation) {
                    query = "french like ? OR simplified_french like ? OR verb like ?";
                } else if ("en".equals(translationPreference)) {
                    query = "french like ? OR simplified_french like ? OR english like ? OR verb like ?";
                } else if ("fr".equals(translationPreference)) {
                    query = "french like ? OR simplified_french like ? OR french like ? OR verb like ?";
                } else if ("de".equals(translationPreference)) {
                    query = "french like ? OR simplified_french like ? OR german like ? OR verb like ?";
                } else if ("es".equals(translationPreference)) {
                    query = "french like ? OR simplified_french like ? OR spanish like ? OR verb like ?";
                } else if ("pt".equals(translationPreference)) {
                    query = "french like ? OR simplified_french like ? OR portuguese like ? OR verb like ?";
                } else if ("it".equals(translationPreference)) {
                    query = "french like ? OR simplified_french like ? OR italian like ? OR verb like ?";
                } else if ("nl".equals(translationPreference)) {
                    query = "french like ? OR simplified_french like ? OR dutch like ? OR verb like ?";
                } else if (Locale.getDefault().getLanguage().toLowerCase(Locale.getDefault()).startsWith("es")) {
                    query = "french like ? OR simplified_french like ? OR spanish like ? OR verb like ?";
                } else if (Locale.getDefault().getLanguage().toLowerCase(Locale.getDefault()).startsWith("it")) {
                    query = "french like ? OR simplified_french like ? OR italian like ? OR verb like ?";
                } else if (Locale.getDefault().getLanguage().toLowerCase(Locale.getDefault()).startsWith("pt")) {
                    query = "french like ? OR simplified_french like ? OR portuguese like ? OR verb like ?";
                } else if (Locale.getDefault().getLanguage().toLowerCase(Locale.getDefault()).startsWith("de")) {
                    query = "french like ? OR simplified_french like ? OR german like ? OR verb like ?";
                } else if (Locale.getDefault().getLanguage().toLowerCase(Locale.getDefault()).startsWith("nl")) {
                    query = "french like ? OR simplified_french like ? OR dutch like ? OR verb like ?";
                } else if (Locale.getDefault().getLanguage().toLowerCase(Locale.getDefault()).startsWith("fr")) {
                    // French speakers query the simplified French entry in the db
                    query = "french like ? OR simplified_french like ? OR simplified_french like ? OR verb like ?";
                } else {
                    query = "french like ? OR simplified_french like ? OR english like ? OR verb like ?";
                }
                // The number of parameters must equal the number of "?" placeholders: four when
                // translation is included and three when it is not. For the term aller, each
                // parameter is "%aller%". A "%" or "_" typed in the term also acts as a LIKE
                // wildcard.
                if (includeTranslation) {
                    params = new String[]{
                            "%" + term + "%",
                            "%" + term + "%",
                            "%" + term + "%",
                            "%" + term + "%"
                    };
                } else {
                    params = new String[]{
                            "%" + term + "%",
                            "%" + term + "%",
                            "%" + term + "%"
                    };
                }
            } else {
                // These are the same columns as the conjugation branch, but here only the verb and
                // favourite tables are joined.
                projectionsNew = new String[]{
                        String.format("%s.%s", "verb", "_id"),
                        "french",
                        "english",
                        "german",
                        "italian",
                        "portuguese",
                        "spanish",
                        "dutch",
                        "voice_available"
                };

                projectionsNew = addFavouriteToProjections(projectionsNew);

                queryBuilder.setTables("verb LEFT OUTER JOIN favourite ON verb._id = favourite.verbid");
                // Without conjugations there are three placeholders when translation is included
                // and two when it is not, matching the params built below.
                if (!includeTranslation) {
                    query = "french like ? OR simplified_french like ?";
                } else if ("en".equals(translationPreference)) {
                    query = "french like ? OR simplified_french like ? OR english like ?";
                } else if ("fr".equals(translationPreference)) {
                    query = "french like ? OR simplified_french like ? OR french like ?";
                } else if ("de".equals(translationPreference)) {
                    query = "french like ? OR simplified_french like ? OR german like ?";
                } else if ("es".equals(translationPreference)) {
                    query = "french like ? OR simplified_french like ? OR spanish like ?";
                } else if ("pt".equals(translationPreference)) {
                    query = "french like ? OR simplified_french like ? OR portuguese like ?";
                } else if ("it".equals(translationPreference)) {
                    query = "french like ? OR simplified_french like ? OR italian like ?";
                } else if ("nl".equals(translationPreference)) {
                    query = "french like ? OR simplified_french like ? OR dutch like ?";
                } else if (Locale.getDefault().getLanguage().toLowerCase(Locale.getDefault()).startsWith("es")) {
                    query = "french like ? OR simplified_french like ? OR spanish like ?";
                } else if (Locale.getDefault().getLanguage().toLowerCase(Locale.getDefault()).startsWith("it")) {
                    query = "french like ? OR simplified_french like ? OR italian like ?";
                } else if (Locale.getDefault().getLanguage().toLowerCase(Locale.getDefault()).startsWith("pt")) {
                    query = "french like ? OR simplified_french like ? OR portuguese like ?";
                } else if (Locale.getDefault().getLanguage().toLowerCase(Locale.getDefault()).startsWith("de")) {
                    query = "french like ? OR simplified_french like ? OR german like ?";
                } else if (Locale.getDefault().getLanguage().toLowerCase(Locale.getDefault()).startsWith("nl")) {
                    query = "french like ? OR simplified_french like ? OR dutch like ?";
                } else if (Locale.getDefault().getLanguage().toLowerCase(Locale.getDefault()).startsWith("fr")) {
                    query = "french like ? OR simplified_french like ? OR simplified_french like ?";
                } else {
                    query = "french like ? OR simplified_french like ? OR english like ?";
                }

                if (includeTranslation) {
                    params = new String[]{
                            "%" + term + "%",
                            "%" + term + "%",
                            "%" + term + "%"
                    };
                } else {
                    params = new String[]{
                            "%" + term + "%",
                            "%" + term + "%"
                    };
                }
            }

            queryBuilder.setDistinct(true);
            Cursor cursor;


            try {
                // Grouping by verb._id folds the repeated rows from the joins into one row per
                // verb. Rows are ordered by simplified_french and capped at 100.
                cursor = queryBuilder.query(database.getReadableDatabase(),
                        projectionsNew, query, params, "verb._id", null, "simplified_french", "100");
            } catch (Exception e) {
                // Log details before reporting the error
                String projectionString = "";

                // This logs the caller's projection and arguments, not the generated search
                // projection and parameters.
                if (projection != null) {
                    StringBuilder sb = new StringBuilder();

                    for (String column : projection) {
                        sb.append(column).append(",");
                    }

                    projectionString = sb.toString();
                }

                String selectionArgsString = "";
                if (selectionArgs != null) {
                    StringBuilder sb = new StringBuilder();

                    for (String selectionArg : selectionArgs) {
                        sb.append(selectionArg).append(",");
                    }

                    selectionArgsString = sb.toString();
                }

                fc.log("Projection: " + projectionString);
                fc.log("Selection: " + selection);
                fc.log("Selection args: " + selectionArgsString);
                fc.log("Sort order: " + sortOrder);
                fc.log("Uri: " + (uri == null ? "" : uri.toString()));

                FirebaseCrashlytics.getInstance().recordException(e);

                return null;
            }

            // The raw cursor is handed back open, and closing it is left to the caller.
            if (uriType == VERB_SEARCH_VERBS) {
                return cursor;
            }
            // Convert the returned rows into a format suited for the search engine of Android
            MatrixCursor matrixCursor = new MatrixCursor(new String[]{
                    BaseColumns._ID,
                    SearchManager.SUGGEST_COLUMN_ICON_1,
                    SearchManager.SUGGEST_COLUMN_ICON_2,
                    SearchManager.SUGGEST_COLUMN_TEXT_1,
                    SearchManager.SUGGEST_COLUMN_TEXT_2,
                    SearchManager.SUGGEST_COLUMN_INTENT_DATA
            });

            // The output rows use the platform's suggestion columns. On an empty result,
            // isAfterLast is already true, the loop never runs, and an empty MatrixCursor is
            // returned.
            cursor.moveToFirst();

            int idColumnIndex, frenchColumnIndex, englishColumnIndex, germanColumnIndex, italianColumnIndex,
                    portugueseColumnIndex, spanishColumnIndex, dutchColumnIndex, voiceAvailableColumnIndex, favouriteAvailableColumnIndex;
            Integer id;
            String french, english, german, italian, portuguese, spanish, dutch;
            String verbResult;
            String intentData;
            while (!cursor.isAfterLast()) {
                // Indices are looked up again for each row. For a row that lacks one of the
                // columns, getColumnIndex returns -1.
                idColumnIndex = cursor.getColumnIndex("_id");
                frenchColumnIndex = cursor.getColumnIndex("french");
                englishColumnIndex = cursor.getColumnIndex("english");
                germanColumnIndex = cursor.getColumnIndex("german");
                italianColumnIndex = cursor.getColumnIndex("italian");
                portugueseColumnIndex = cursor.getColumnIndex("portuguese");
                spanishColumnIndex = cursor.getColumnIndex("spanish");
                dutchColumnIndex = cursor.getColumnIndex("dutch");
                // Both of these columns are always in projectionsNew. The OrThrow lookups sit
                // outside any try block, so a missing column would propagate as
                // IllegalArgumentException.
                voiceAvailableColumnIndex = cursor.getColumnIndexOrThrow("voice_available");
                favouriteAvailableColumnIndex = cursor.getColumnIndexOrThrow("favourite_available");

                // A row is skipped when any of the looked-up columns is absent. The loop must
                // still advance the cursor first, or it would never end.
                if (frenchColumnIndex == -1 ||
                        idColumnIndex == -1 ||
                        englishColumnIndex == -1 || germanColumnIndex == -1 || italianColumnIndex == -1
                        || portugueseColumnIndex == -1 || spanishColumnIndex == -1 ||
                        dutchColumnIndex == -1 || voiceAvailableColumnIndex == -1) {
                    cursor.moveToNext();

                    continue;
                }

                id = cursor.getInt(idColumnIndex);
                french = cursor.getString(frenchColumnIndex);
                english = cursor.getString(englishColumnIndex);
                german = cursor.getString(germanColumnIndex);
                italian = cursor.getString(italianColumnIndex);
                portuguese = cursor.getString(portugueseColumnIndex);
                spanish = cursor.getString(spanishColumnIndex);
                dutch = cursor.getString(dutchColumnIndex);
                // Voice counts as available only when the column holds exactly 1. The favourite
                // flag holds favourite._id, so any positive row id counts as a favourite.
                boolean voiceAvailable = cursor.getInt(voiceAvailableColumnIndex) == 1;
                boolean favouriteAvailable = cursor.getInt(favouriteAvailableColumnIndex) >= 1;

                // Uses the same precedence as the filter above, so the localised text comes from
                // the same column that was searched.
                if ("en".equals(translationPreference)) {
                    verbResult = english;
                } else if ("fr".equals(translationPreference)) {
                    verbResult = french;
                } else if ("de".equals(translationPreference)) {
                    verbResult = german;
                } else if ("es".equals(translationPreference)) {
                    verbResult = spanish;
                } else if ("pt".equals(translationPreference)) {
                    verbResult = portuguese;
                } else if ("it".equals(translationPreference)) {
                    verbResult = italian;
                } else if ("nl".equals(translationPreference)) {
                    verbResult = dutch;
                } else if (Locale.getDefault().getLanguage().toLowerCase(Locale.getDefault()).startsWith("es")) {
                    verbResult = spanish;
                } else if (Locale.getDefault().getLanguage().toLowerCase(Locale.getDefault()).startsWith("it")) {
                    verbResult = italian;
                } else if (Locale.getDefault().getLanguage().toLowerCase(Locale.getDefault()).startsWith("pt")) {
                    verbResult = portuguese;
                } else if (Locale.getDefault().getLanguage().toLowerCase(Locale.getDefault()).startsWith("de")) {
                    verbResult = german;
                } else if (Locale.getDefault().getLanguage().toLowerCase(Locale.getDefault()).startsWith("nl")) {
                    verbResult = dutch;
                } else if (Locale.getDefault().getLanguage().toLowerCase(Locale.getDefault()).startsWith("fr")) {
                    verbResult = french;
                } else {
                    verbResult = english;
                }

                intentData = String.format("data://lookup?language=%s&localised=%s&id=%s&favourite=%d", french, verbResult, id.toString(), (favouriteAvailable ? 1 : 0));

                // The order of values must match the MatrixCursor header: id, two icons, two text
                // lines, then the intent data.
                matrixCursor.addRow(new Object[]{
                        id,
                        // The audio icon is never shown in the suggestions
                        (voiceAvailable && false ? R.mipmap.ic_audio_white : R.mipmap.blank),
                        (favouriteAvailable ? R.mipmap.ic_favorite_white_24dp : R.mipmap.blank),
                        french,
                        verbResult,
                        intentData
                });

                cursor.moveToNext();
            }

            // The MatrixCursor holds its own rows, so the source cursor is no longer needed once
            // the loop ends.
            cursor.close();

            return matrixCursor;
        }
    }

    /**
     * Arrays.copyOf returns a new array one slot longer, so the caller's array is not modified.
     * For example, ["french"] becomes ["french", "favourite._id as 'favourite_available'"]. A null
     * input gives a single slot holding only this column.
     */
    private String[] addFavouriteToProjections(final String[] uncheckedProjection) {
        String[] projection;

        if (uncheckedProjection == null) {
            projection = new String[1];
        } else {
            projection = Arrays.copyOf(uncheckedProjection, uncheckedProjection.length + 1);
        }

        projection[projection.length - 1] = "favourite._id as 'favourite_available'";

        return projection;
    }

    @Override
    public String getType(Uri uri) {
        // Single-verb URIs get an item type and every other matched URI gets a dir type. An
        // unmatched URI returns null.
        int uriType = sURIMatcher.match(uri);

        switch (uriType) {
            case VERBS:
                return String.format("vnd.android.cursor.dir/%s.verbs", "com.verbmaker.frenchverbs");
            case VERB_ID:
                return String.format("vnd.android.cursor.item/%s.verbs", "com.verbmaker.frenchverbs");
            case VERB_FAVOURITES:
                return String.format("vnd.android.cursor.dir/%s.favourites", "com.verbmaker.frenchverbs");
            case VERB_SEARCH_VERBS:
                return String.format("vnd.android.cursor.dir/%s.verbsearch", "com.verbmaker.frenchverbs");
            case VERB_SECTION_INDEXES:
                return String.format("vnd.android.cursor.dir/%s.sectionindexes", "com.verbmaker.frenchverbs");
            case VERB_SEARCH:
                return String.format("vnd.android.cursor.dir/%s.search", "com.verbmaker.frenchverbs");
            case VERB_HISTORY:
                return String.format("vnd.android.cursor.dir/%s.history", "com.verbmaker.frenchverbs");
            default: return null;
        }
    }


    /**
     * Only favourites and history accept inserts; any other URI throws. A returned id of 0 or
     * below, which includes the -1 that SQLiteDatabase.insert returns on failure, yields null and
     * sends no notification. For example, favourite row 5 yields the favourites URI with /5
     * appended.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int uriType = sURIMatcher.match(uri);
        long id = 0;

        switch (uriType) {
            case VERB_FAVOURITES:
                id = database.getWritableDatabase().insert("favourite", "", values);

                if (id > 0) {
                    Uri _uri = ContentUris.withAppendedId(FAVOURITES_URI, id);

                    getContext().getContentResolver().notifyChange(_uri, null);

                    return _uri;
                }
                break;
            case VERB_HISTORY:
                id = database.getWritableDatabase().insert("history", "", values);

                if (id > 0) {
                    Uri _uri = ContentUris.withAppendedId(HISTORY_URI, id);

                    getContext().getContentResolver().notifyChange(_uri, null);

                    return _uri;
                }
                break;
            default: throw new IllegalArgumentException("Unknown URI " + uri);
        }

        return null;
    }


    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Only favourites and history entries can be deleted
        int uriType = sURIMatcher.match(uri);
        // Deletes run on the table behind the URI using the caller's selection. A null selection
        // removes every row of that table.
        int rowsDeleted = 0;

        switch (uriType) {
            case VERB_FAVOURITES:
                rowsDeleted = database.getWritableDatabase().delete("favourite", selection, selectionArgs);
                break;
            case VERB_HISTORY:
                rowsDeleted = database.getWritableDatabase().delete("history", selection, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // Notify any listeners that the data has changed
        getContext().getContentResolver().notifyChange(uri, null);

        // Observers of the given URI are notified even when zero rows were removed.
        return rowsDeleted;
    }

    /**
     * Returns 0 for every URI and leaves every row unchanged.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

}
