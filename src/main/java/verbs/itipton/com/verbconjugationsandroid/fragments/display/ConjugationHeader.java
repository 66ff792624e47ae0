package verbs.itipton.com.verbconjugationsandroid.fragments.display;

/**
 * The name of a tense, shown above its forms.
 */
public class ConjugationHeader implements ConjugationItem {
    public final String title;

    public ConjugationHeader(String title) {
        this.title = title;
    }
}
