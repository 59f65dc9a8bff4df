/*
 * Binds LiveCategory entries to rows that show only the category name, reusing rows through a
 * ViewHolder kept in each row's tag. getAllItems hands the whole list on to the channel screen.
 */
package com.ac.vip.xtream.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ac.vip.xtream.player.R;
import com.ac.vip.xtream.player.model.LiveCategory;

import java.util.ArrayList;

public class CategoryLiveAdapter extends ArrayAdapter<LiveCategory> {


    int layoutResource;
    ArrayList<LiveCategory> categorielist;
    /**
     * One holder field is shared by every getView call; it only points at the current row's holder
     * while that call runs.
     */
    ViewHolder holder;
    LayoutInflater inflater;


    static class ViewHolder {
        TextView txtName;
    }

    public CategoryLiveAdapter(Context context,
                               int layoutResource,
                               ArrayList<LiveCategory> categorielist) {
        super(context, layoutResource, categorielist);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutResource = layoutResource;
        this.categorielist = categorielist;
    }

    /**
     * This returns the same list given to the constructor, not a copy, so a change made through
     * either reference shows in the other.
     */
    public ArrayList<LiveCategory> getAllItems() {
        return categorielist;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;

        // A row is inflated only when no recycled row is offered; a recycled row carries its
        // ViewHolder in its tag, so findViewById is skipped.
        if (rowView == null) {
            holder = new ViewHolder();
            rowView = inflater.inflate(layoutResource, null);
            holder.txtName = rowView.findViewById(R.id.txtName);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        // position indexes categorielist, the same list ArrayAdapter counts, so it stays within
        // range.
        holder.txtName.setText(categorielist.get(position).getCategory_name());
        return rowView;
    }
}
