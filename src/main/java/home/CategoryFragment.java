/*
 * Fragment that shows one category's hairstyles as a plain list and toggles a favorite on each
 * tap. The category name comes from the arguments set by newInstance, or from a subclass override
 * of getCategoryName. Each time onCreateView runs, it rereads the data file and picks the matching
 * category. Favorite state lives in PrefsManager, which the favorites screen reads as well.
 */
package home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.fenbevio.hairstylesstepbystep.R;

import java.util.ArrayList;
import java.util.List;

import model.CategoryResponse;
import utils.PrefsManager;

/**
 * Lists the hairstyles of one category of the data file; a tap marks a hairstyle as a favorite,
 * or unmarks it.
 */
public class CategoryFragment extends Fragment {

    public static CategoryFragment newInstance(String categoryName) {
        CategoryFragment fragment = new CategoryFragment();
        Bundle arguments = new Bundle();
        // The key "name" must match the one getCategoryName reads.
        arguments.putString("name", categoryName);
        fragment.setArguments(arguments);
        return fragment;
    }

    protected String getCategoryName() {
        // requireArguments throws when no arguments were set, so the base class must be created
        // through newInstance; subclasses avoid this by overriding the method.
        return requireArguments().getString("name");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Starts empty, so a name found in no category gives an empty list; the loop does not stop
        // at a match, so if names repeat, the last one wins.
        List<String> hairstyles = new ArrayList<>();
        for (CategoryResponse.Category category : CategoryResponse.read(requireContext()).categories) {
            if (category.name.equals(getCategoryName())) {
                hairstyles = category.hairstyles;
            }
        }
        ListView listView = new ListView(requireContext());
        listView.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, hairstyles));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            String hairstyle = (String) parent.getItemAtPosition(position);
            // toggleFavorite returns the new state, which picks the added or removed message.
            boolean marked = PrefsManager.getInstance(requireContext()).toggleFavorite(hairstyle);
            Toast.makeText(requireContext(), getString(marked ? R.string.favorite_added : R.string.favorite_removed, hairstyle), Toast.LENGTH_SHORT).show();
        });
        return listView;
    }
}
