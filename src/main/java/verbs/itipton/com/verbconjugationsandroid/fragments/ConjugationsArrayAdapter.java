package verbs.itipton.com.verbconjugationsandroid.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import verbs.itipton.com.verbconjugationsandroid.fragments.display.ConjugationHeader;
import verbs.itipton.com.verbconjugationsandroid.fragments.display.ConjugationItem;
import verbs.itipton.com.verbconjugationsandroid.fragments.display.ConjugationNativeAd;
import verbs.itipton.com.verbconjugationsandroid.fragments.display.ConjugationValue;

/**
 * Rows of a conjugation tab: a header in bold, a form as pronoun and verb, a native ad as a plain
 * grey placeholder (ads are stand-ins).
 */
public class ConjugationsArrayAdapter extends ArrayAdapter<ConjugationItem> {

    public ConjugationsArrayAdapter(Activity activity, ConjugationsGroupFragment fragment, List<ConjugationItem> items,
                                    ConjugationsFragment.ConjugationType conjugationType, String verbLanguage) {
        super(activity, android.R.layout.simple_list_item_1, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        ConjugationItem item = getItem(position);

        row.setTypeface(null, item instanceof ConjugationHeader ? Typeface.BOLD : Typeface.NORMAL);
        row.setBackgroundColor(item instanceof ConjugationNativeAd ? Color.LTGRAY : Color.TRANSPARENT);

        if (item instanceof ConjugationHeader) {
            row.setText(((ConjugationHeader) item).title);
        } else if (item instanceof ConjugationValue) {
            ConjugationValue value = (ConjugationValue) item;
            row.setText(TextUtils.isEmpty(value.pronoun) ? value.verb : value.pronoun + " " + value.verb);
        } else {
            row.setText("");
        }

        return row;
    }
}
