/*
 * What the main presenter needs from its screen: a network-gated refresh hook and a way to set
 * tabs.
 */
package home;

import com.fenbevio.hairstylesstepbystep.ui.view.NetworkRefreshView;

import java.util.List;

import model.CategoryResponse;

public interface MainView {
    void setRefreshListener(NetworkRefreshView.RefreshListener listener);

    void setTabs(List<CategoryResponse.Category> tabs);
}
