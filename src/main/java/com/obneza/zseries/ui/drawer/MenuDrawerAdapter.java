/*
 * Supplies the side menu rows: a fixed list whose first entry is a profile header and whose others
 * link to app screens. Rows use two view types so header and item views are recycled separately,
 * and the row whose screen class matches the hosting context's class is drawn as selected.
 */
package com.obneza.zseries.ui.drawer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obneza.zseries.R;
import com.obneza.zseries.ui.account.AccountActivity;
import com.obneza.zseries.ui.home.HomeActivity;
import com.obneza.zseries.ui.myshows.MyShowsActivity;
import com.obneza.zseries.ui.planning.PlanningActivity;
import com.obneza.zseries.ui.search.SearchActivity;
import com.obneza.zseries.ui.settings.SettingsActivity;

import java.util.ArrayList;

/**
 * Adapter for the menu drawer
 */
public class MenuDrawerAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Index of the current screen's row; stays 0, the header, which is never drawn as an item,
     * when no entry matches.
     */
    private int selected;
    private ArrayList<DrawerItem> items;

    public MenuDrawerAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();

        // This all-zero, null-class entry is how isHeaderItem recognises the header, and it must
        // stay first to line up with getItemViewType.
        items.add(new DrawerItem(0, 0, null));
        items.add(new DrawerItem(R.drawable.icon_to_see, R.string.episodes_to_watch, HomeActivity.class));
        items.add(new DrawerItem(R.drawable.icon_search, R.string.search, SearchActivity.class));
        items.add(new DrawerItem(R.drawable.icon_myshows, R.string.myshows, MyShowsActivity.class));
        items.add(new DrawerItem(R.drawable.icon_planning, R.string.planning, PlanningActivity.class));
        items.add(new DrawerItem(R.drawable.icon_account, R.string.account, AccountActivity.class));
        items.add(new DrawerItem(R.drawable.icon_settings, R.string.settings, SettingsActivity.class));

        // The selection is computed once, from the context given here.
        updateSelected();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public DrawerItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The list is never changed after construction, so positions serve as stable ids.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the header and 1 an item; keyed on index 0, matching the list order, so a
        // recycled convertView is always the class getView's branch casts to.
        return position == 0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DrawerItem item = getItem(position);
        if (item.isHeaderItem()) {
            return getHeaderView(convertView);
        } else {
            return getItemView(convertView, item, (selected == position));
        }
    }

    @Override
    public boolean isEnabled(int position) {
        // A disabled header never reaches the drawer's item click handler.
        return !getItem(position).isHeaderItem();
    }

    private View getHeaderView(View convertView) {
        MenuDrawerHeaderView view;
        if (convertView == null) {
            view = new MenuDrawerHeaderView(context);
        } else {
            view = (MenuDrawerHeaderView) convertView;
        }
        // refresh runs on every bind, so the header reloads the account each time the list
        // redraws.
        view.refresh();
        return view;
    }

    private View getItemView(View convertView, DrawerItem item, boolean selected) {
        MenuDrawerItemView view;
        if (convertView == null) {
            view = new MenuDrawerItemView(context);
        } else {
            view = (MenuDrawerItemView) convertView;
        }
        // selected is true only for the row whose index equals the stored selection.
        view.bindData(item.getIcon(), item.getLabel(), selected);
        return view;
    }

    private void updateSelected() {
        int i = 0;
        for (DrawerItem item : items) {
            // Compares canonical names, e.g. with a SearchActivity context index 2 matches and
            // selected becomes 2; the header's null class is skipped.
            if ((item.getClazz() != null) && context.getClass().getCanonicalName().equals(item.getClazz().getCanonicalName())) {
                selected = i;
            }
            i++;
        }
    }

    /**
     * Immutable menu entry: drawable and string resource ids plus the screen class to open.
     */
    public static class DrawerItem {

        private final int icon;
        private final int label;
        private final Class<?> clazz;

        public DrawerItem(int icon, int label, Class<?> clazz) {
            this.icon = icon;
            this.label = label;
            this.clazz = clazz;
        }

        public int getIcon() {
            return icon;
        }

        public int getLabel() {
            return label;
        }

        public Class<?> getClazz() {
            return clazz;
        }

        /**
         * Zero ids together with a null class mark the header; no screen entry uses that
         * combination.
         */
        public boolean isHeaderItem() {
            return (icon == 0 && label == 0 && clazz == null);
        }
    }
}
