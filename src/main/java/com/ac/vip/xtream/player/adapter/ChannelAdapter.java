/*
 * Binds Channel entries to rows that show a 1-based number, the channel name and a logo loaded by
 * Glide. If a row's position equals the lastPos field of the hosting ListChannelLiveActivity, its
 * number gets the selected background; every other row gets the plain one. The adapter therefore
 * has to be created with that activity as its context.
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
import com.ac.vip.xtream.player.activity.live.channels.ListChannelLiveActivity;
import com.ac.vip.xtream.player.model.Channel;
import com.bumptech.glide.Glide;

import java.util.List;

public class ChannelAdapter extends ArrayAdapter<Channel> {


    Context context;
    int layoutResource;
    List<Channel> channelList;
    ViewHolder holder;
    LayoutInflater inflater;


    static class ViewHolder {
        TextView txtName;
        TextView txtId;
        ImageView icon;
    }

    public ChannelAdapter(Context context,
                          int layoutResource,
                          List<Channel> channelList) {
        super(context, layoutResource, channelList);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutResource = layoutResource;
        this.channelList = channelList;
        // The cast in getView needs this context to be a ListChannelLiveActivity; with any other
        // context getView throws ClassCastException.
        this.context = context;


    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;


        if (rowView == null) {

            holder = new ViewHolder();
            context = getContext();
            rowView = inflater.inflate(layoutResource, null);
            holder.txtName = rowView.findViewById(R.id.txtName);
            holder.txtId = rowView.findViewById(R.id.txtId);
            holder.icon = rowView.findViewById(R.id.icon);


            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }
        // Numbers are 1-based, so position 0 shows "1".
        holder.txtId.setText(String.valueOf(position + 1));
        holder.txtName.setText(channelList.get(position).getName());

        try {
            // Glide shows icon_picture when the logo fails to load. The try only stops an
            // exception thrown by the call itself from breaking the row.
            Glide.with(context)
                    .load(channelList.get(position).getStream_icon())
                    .error(R.drawable.icon_picture)
                    .into(holder.icon);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // highlight the channel last selected in the hosting activity
        if(((ListChannelLiveActivity)context).lastPos == position){
            // Both branches set a background, so a recycled row that was highlighted loses the
            // highlight when it shows another channel.
            holder.txtId.setBackground(context.getResources().getDrawable(R.drawable.roundcorner_selected));
        }else {
            holder.txtId.setBackground(context.getResources().getDrawable(R.drawable.roundcorner));
        }
        return rowView;
    }
}
