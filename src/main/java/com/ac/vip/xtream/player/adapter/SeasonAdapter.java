/*
 * Binds Season entries to rows that show the season name and a cover loaded by Glide. When the
 * season has no cover, it falls back to the cover of the Serie passed to the constructor. This is
 * the same picture rule as the episode list, so seasons and episodes of one series share a default
 * image.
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
import com.ac.vip.xtream.player.model.serie.Season;
import com.ac.vip.xtream.player.model.serie.Serie;
import com.bumptech.glide.Glide;

import java.util.List;

public class SeasonAdapter extends ArrayAdapter<Season> {


    Context context;
    int layoutResource;
    List<Season> seasonList;
    ViewHolder holder;
    LayoutInflater inflater;
    /**
     * Read only for its cover, and only when a season's own cover is null or empty.
     */
    Serie serie;


    static class ViewHolder {
        TextView txtName;
        ImageView icon;

    }

    public SeasonAdapter(Context context,
                         int layoutResource,
                         List<Season> seasonList,
                         Serie serie) {
        super(context, layoutResource, seasonList);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutResource = layoutResource;
        this.seasonList = seasonList;
        this.context = context;
        this.serie = serie;

    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;


        if (rowView == null) {

            holder = new ViewHolder();
            context = getContext();
            rowView = inflater.inflate(layoutResource, null);
            holder.txtName = rowView.findViewById(R.id.txtName);
            holder.icon = rowView.findViewById(R.id.icon);


            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }
        holder.txtName.setText(seasonList.get(position).getName());
        try {
            // fall back to the serie cover when the season has no cover
            String pic = null;
            // Example: a season cover of "" fails the second test, so the series cover is loaded
            // instead.
            if (seasonList.get(position).getCover() != null &&
                    !seasonList.get(position).getCover().equalsIgnoreCase("")) {
                pic = seasonList.get(position).getCover();
            } else {
                pic = serie.getCover();
            }
            Glide.with(context)
                    .load(pic)
                    .error(R.drawable.icon_picture)
                    .into(holder.icon);
        } catch (Exception e) {
            // A null serie in the fallback branch throws, and the exception is caught here. The
            // row's picture is then left unchanged.
            e.printStackTrace();
        }
        return rowView;
    }
}
