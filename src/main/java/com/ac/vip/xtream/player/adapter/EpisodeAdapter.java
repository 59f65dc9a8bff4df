/*
 * Binds Episode entries to rows that show the episode title and a picture loaded by Glide. The
 * picture is the episode's own image from its info when that is non-empty, otherwise the cover of
 * the Serie passed to the constructor. If loading fails, icon_picture is shown.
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
import com.ac.vip.xtream.player.model.serie.Episode;
import com.ac.vip.xtream.player.model.serie.Serie;
import com.bumptech.glide.Glide;

import java.util.List;

public class EpisodeAdapter extends ArrayAdapter<Episode> {


    Context context;
    int layoutResource;
    List<Episode> episodeList;
    ViewHolder holder;
    LayoutInflater inflater;
    /**
     * The parent series; its cover is the fallback picture for episodes that have none.
     */
    Serie serie;


    static class ViewHolder {
        TextView txtName;
        ImageView icon;

    }

    public EpisodeAdapter(Context context,
                          int layoutResource,
                          List<Episode> episodeList,
                          Serie serie) {
        super(context, layoutResource, episodeList);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutResource = layoutResource;
        this.episodeList = episodeList;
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
        holder.txtName.setText(episodeList.get(position).getTitle());
        try {
            // fall back to the serie cover when the episode has no image
            String pic = null;
            // An empty string counts as missing, so "" falls through to the series cover just as
            // null does.
            if (episodeList.get(position).getInfo().getMovie_image() != null &&
                    !episodeList.get(position).getInfo().getMovie_image().equalsIgnoreCase("")) {
                pic = episodeList.get(position).getInfo().getMovie_image();
            } else {
                pic = serie.getCover();
            }
            Glide.with(context)
                    .load(pic)
                    .error(R.drawable.icon_picture)
                    .into(holder.icon);
        } catch (Exception e) {
            // If getInfo returns null, or serie is null when the fallback is needed, the exception
            // is caught here. The row keeps its new title but its picture is not reloaded.
            e.printStackTrace();
        }
        return rowView;
    }
}
