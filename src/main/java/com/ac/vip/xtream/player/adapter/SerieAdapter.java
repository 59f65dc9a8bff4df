/*
 * Binds Serie entries to rows that show the series name and its cover loaded by Glide, with
 * icon_picture shown if the load fails. Rows are reused through a ViewHolder kept in each row's
 * tag.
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
import com.ac.vip.xtream.player.model.serie.Serie;
import com.bumptech.glide.Glide;

import java.util.List;

public class SerieAdapter extends ArrayAdapter<Serie> {


    Context context;
    int layoutResource;
    List<Serie> serieList;
    ViewHolder holder;
    LayoutInflater inflater;


    static class ViewHolder {
        TextView txtName;
        ImageView icon;

    }

    public SerieAdapter(Context context,
                        int layoutResource,
                        List<Serie> serieList) {
        super(context, layoutResource, serieList);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutResource = layoutResource;
        this.serieList = serieList;
        this.context = context;


    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;


        // A new row is inflated and its views are looked up once; the holder is then stored in the
        // row's tag for reuse.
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
        holder.txtName.setText(serieList.get(position).getName());
        try {
            // There is no fallback picture here, unlike the season and episode lists; a failed
            // cover load goes straight to the error drawable.
            Glide.with(context)
                    .load(serieList.get(position).getCover())
                    .error(R.drawable.icon_picture)
                    .into(holder.icon);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rowView;
    }
}
