package verbs.itipton.com.verbconjugationsandroid.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.ShareActionProvider;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import verbs.itipton.com.verbconjugationsandroid.R;

/**
 * One verb's conjugations in four tabs, one ConjugationsGroupFragment each, with the share, SMS,
 * email and copy actions for the table.
 */
public class ConjugationsFragment extends Fragment {

    /**
     * The tabs, in order; a tab gets its ordinal as the "conj_type" argument.
     */
    public enum ConjugationType {CONJUGATIONS_IND, CONJUGATIONS_SUB, CONJUGATIONS_CON, CONJUGATIONS_OTHER}

    private static final int[] TAB_TITLES = {R.string.indicative, R.string.subjunctive, R.string.conditional, R.string.other};

    private ViewPager pager;
    private ShareActionProvider shareActionProvider;
    Intent shareIntent;

    public static ConjugationsFragment newInstance(long verbId, String verbLanguage, String verbLocalised) {
        Bundle args = new Bundle();
        args.putLong("verb_id", verbId);
        args.putString("verb_language", verbLanguage);
        args.putString("verb_localised", verbLocalised);

        ConjugationsFragment fragment = new ConjugationsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.conjugations_fragment, container, false);
        setHasOptionsMenu(true);

        pager = view.findViewById(R.id.pager);
        // All four tabs stay loaded, so each follows a TAB.REFRESH broadcast.
        pager.setOffscreenPageLimit(TAB_TITLES.length - 1);
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return TAB_TITLES.length;
            }

            @Override
            public Fragment getItem(int position) {
                Bundle args = new Bundle(getArguments());
                args.putInt("conj_type", position);

                ConjugationsGroupFragment tab = new ConjugationsGroupFragment();
                tab.setArguments(args);
                return tab;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(TAB_TITLES[position]);
            }
        });
        ((TabLayout) view.findViewById(R.id.tabs)).setupWithViewPager(pager);

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.conjugations, menu);
        shareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(menu.findItem(R.id.menu_share));
        shareActionProvider.setShareIntent(shareIntent);
    }

    /**
     * The host hands on the share intent of the table now shown.
     */
    public void setShareIntent(Intent intent) {
        shareIntent = intent;
        if (shareActionProvider != null) {
            shareActionProvider.setShareIntent(intent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // FragmentPagerAdapter tags each tab with the pager's id and the tab's position.
        ConjugationsGroupFragment shown = (ConjugationsGroupFragment) getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + pager.getCurrentItem());
        int id = item.getItemId();

        if (shown != null && id == R.id.menu_sms) {
            shown.sendSms();
        } else if (shown != null && id == R.id.menu_email) {
            shown.sendEmail();
        } else if (shown != null && id == R.id.menu_copy) {
            shown.copyTextClipboard();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
