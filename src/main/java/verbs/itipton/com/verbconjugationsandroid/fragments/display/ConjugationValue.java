package verbs.itipton.com.verbconjugationsandroid.fragments.display;

/**
 * One conjugated form: its pronoun, the form, its voice file and its tense type.
 */
public class ConjugationValue implements ConjugationItem {
    public final String pronoun;
    public final String verb;
    public final String file;
    public final String type;

    public ConjugationValue(String pronoun, String verb, String file, String type) {
        this.pronoun = pronoun;
        this.verb = verb;
        this.file = file;
        this.type = type;
    }
}
