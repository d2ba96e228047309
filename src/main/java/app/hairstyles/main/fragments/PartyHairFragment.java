/*
 * Category page named by the partyhair string instead of by arguments; a name that matches no
 * category gives an empty list.
 */
package app.hairstyles.main.fragments;

import com.fenbevio.hairstylesstepbystep.R;

import home.CategoryFragment;

public class PartyHairFragment extends CategoryFragment {
    @Override
    protected String getCategoryName() {
        return getString(R.string.partyhair);
    }
}
