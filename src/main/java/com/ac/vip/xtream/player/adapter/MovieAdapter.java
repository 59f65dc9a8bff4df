/*
 * Binds Movie entries to rows that show the movie name and its stream icon loaded by Glide,
 * reusing rows through a ViewHolder kept in each row's tag.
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
import com.ac.vip.xtream.player.model.Movie;
import com.bumptech.glide.Glide;

import java.util.List;

public class MovieAdapter extends ArrayAdapter<Movie> {


    Context context;
    int layoutResource;
    List<Movie> movieList;
    ViewHolder holder;
    /**
     * Created once from the constructor's context and used for every new row.
     */
    LayoutInflater inflater;


    static class ViewHolder {
        TextView txtName;
        ImageView icon;
    }

    public MovieAdapter(Context context,
                 int layoutResource,
                 List<Movie> movieList) {
        super(context, layoutResource, movieList);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutResource = layoutResource;
        this.movieList = movieList;
        this.context = context;


    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;


        // Only a new row is inflated and looked up; a recycled row reuses the holder from its tag.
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
        holder.txtName.setText(movieList.get(position).getName());
        try {
            // Glide replaces whatever image a recycled row still shows. If the load fails, it
            // shows icon_picture.
            Glide.with(context)
                    .load(movieList.get(position).getStream_icon())
                    .error(R.drawable.icon_picture)
                    .into(holder.icon);
        }catch (Exception e){
            e.printStackTrace();
        }
        return rowView;
    }
}
