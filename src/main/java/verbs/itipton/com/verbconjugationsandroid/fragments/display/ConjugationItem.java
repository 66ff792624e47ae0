package verbs.itipton.com.verbconjugationsandroid.fragments.display;

/**
 * A row of a conjugation tab: a tense header, a conjugated form or a native ad.
 */
public interface ConjugationItem {
}
