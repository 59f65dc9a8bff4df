/*
 * Binds a list of Category entries to rows that show a drawable icon and a name. Each row keeps a
 * ViewHolder in its tag, so a recycled row skips findViewById. The icon size comes from the
 * cat_width and cat_height dimensions, read once in the constructor, and is scaled up when
 * Function.isBoxTV reports a TV box.
 */
package com.ac.vip.xtream.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ac.vip.xtream.player.R;
import com.ac.vip.xtream.player.helper.Function;
import com.ac.vip.xtream.player.model.Category;

import java.util.ArrayList;

public class CategorieAdapter extends ArrayAdapter<Category> {


    Context context;
    int layoutResource;
    ArrayList<Category> categorielist;
    ViewHolder holder;
    LayoutInflater inflater;
    /**
     * Fixed at construction from Function.isBoxTV; it chooses the icon size for every row.
     */
    Boolean isBoxTv = false;
    /**
     * Base icon size in pixels, from getDimension truncated to int. getView scales from these
     * stored values, never from the current layout params, so binding the same row again does not
     * make the icon grow.
     */
    int width = 0;
    int height = 0;

    static class ViewHolder {
        ImageView iconCategoryLive;
        TextView txtName;
    }

    public CategorieAdapter(Context context,
                            int layoutResource,
                            ArrayList<Category> categorielist) {
        super(context, layoutResource, categorielist);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutResource = layoutResource;
        this.categorielist = categorielist;
        this.context = context;
        this.isBoxTv = Function.isBoxTV(this.context);
        width = (int) this.context.getResources().getDimension(R.dimen.cat_width);
        height = (int) this.context.getResources().getDimension(R.dimen.cat_height);

    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;


        // A null convertView means no row can be reused, so one is inflated and its views are
        // looked up once.
        if (rowView == null) {

            holder = new ViewHolder();
            context = getContext();
            rowView = inflater.inflate(layoutResource, null);
            holder.iconCategoryLive = rowView.findViewById(R.id.iconCategoryLive);
            holder.txtName = rowView.findViewById(R.id.txtName);


            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }
        ViewGroup.LayoutParams params = holder.iconCategoryLive.getLayoutParams();

        // icons are drawn larger on TV boxes
        if (isBoxTv) {
            // For example, a width of 100 px becomes 150 px. The cast drops any fraction, so 101
            // px gives 151.
            params.width = (int) (width * 1.5);
            params.height = (int) (height * 1.5);

        } else {
            params.width = width;
            params.height = height;

        }
        holder.iconCategoryLive.setLayoutParams(params);
        // getIcon supplies a drawable resource id, not a URL, so the image is set directly rather
        // than loaded.
        holder.iconCategoryLive.setImageResource(categorielist.get(position).getIcon());
        holder.txtName.setText(categorielist.get(position).getName());
        return rowView;
    }
}
