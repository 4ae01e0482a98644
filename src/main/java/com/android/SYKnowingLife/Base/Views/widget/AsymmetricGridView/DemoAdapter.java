/*
 * Declares the list-adapter contract for appending items to the shown list or replacing them all.
 */
package com.android.SYKnowingLife.Base.Views.widget.AsymmetricGridView;

import android.widget.ListAdapter;

import java.util.List;

public interface DemoAdapter extends ListAdapter {
    public void appendItems(List<ParentTeamItem> newItems);
    public void setItems(List<ParentTeamItem> moreItems);
}
