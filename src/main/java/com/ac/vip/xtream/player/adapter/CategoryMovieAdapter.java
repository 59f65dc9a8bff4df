/*
 * Binds VodCategory entries to rows that show only the category name, reusing rows through a
 * ViewHolder kept in each row's tag. The series category grid uses this adapter and reads the
 * tapped category back through getItem.
 */
package com.ac.vip.xtream.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ac.vip.xtream.player.R;
import com.ac.vip.xtream.player.model.VodCategory;

import java.util.List;

public class CategoryMovieAdapter extends ArrayAdapter<VodCategory> {


    Context context;
    int layoutResource;
    List<VodCategory> categorielist;
    /**
     * Holds the holder of the row being bound in the current getView call only; every call
     * overwrites it.
     */
    ViewHolder holder;
    LayoutInflater inflater;


    static class ViewHolder {
        TextView txtName;
    }

    public CategoryMovieAdapter(Context context,
                                int layoutResource,
                                List<VodCategory> categorielist) {
        super(context, layoutResource, categorielist);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutResource = layoutResource;
        this.categorielist = categorielist;
        this.context = context;


    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;


        // Inflates the row and caches its text view only for a new row; a recycled row brings its
        // holder in its tag.
        if (rowView == null) {

            holder = new ViewHolder();
            context = getContext();
            rowView = inflater.inflate(layoutResource, null);
            holder.txtName = rowView.findViewById(R.id.txtName);


            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        // Indexes the same list given to the superclass, so position matches getItem(position).
        holder.txtName.setText(categorielist.get(position).getCategory_name());
        return rowView;
    }
}
