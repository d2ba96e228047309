/*
 * FragmentPagerAdapter over a fixed category list, with one CategoryFragment for each position.
 */
package home;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import model.CategoryResponse;

/**
 * One page a category, titled with its name.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {
    private final List<CategoryResponse.Category> categories;

    public MainPagerAdapter(FragmentManager fm, List<CategoryResponse.Category> categories) {
        // Only the page on screen is resumed; pages off screen stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.categories = categories;
    }

    @Override
    public Fragment getItem(int position) {
        // The manager calls this only when it holds no fragment for the position yet; the name
        // passes through arguments to the fragment, which looks it up again in the data file.
        return CategoryFragment.newInstance(categories.get(position).name);
    }

    @Override
    public int getCount() {
        // The list is stored as given, not copied, so any later change to it needs
        // notifyDataSetChanged.
        return categories.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).name;
    }
}
