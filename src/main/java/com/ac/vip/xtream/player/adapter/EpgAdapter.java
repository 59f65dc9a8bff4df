/*
 * Renders EPG entries as read-only text rows. Each row shows bold start and end times cut to hours
 * and minutes, then the title, which arrives Base64-encoded and is decoded here. The first row is
 * treated as the current programme: it gets larger text, a scrolling marquee and the decoded
 * description in brackets. isEnabled and areAllItemsEnabled both return false, so no row can be
 * selected or clicked.
 */
package com.ac.vip.xtream.player.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.TextViewCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ac.vip.xtream.player.R;
import com.ac.vip.xtream.player.helper.Function;
import com.ac.vip.xtream.player.model.Epg;

import java.util.List;

public class EpgAdapter extends ArrayAdapter<Epg> {


    Context context;
    int layoutResource;
    List<Epg> epgChannels;
    ViewHolder holder;
    LayoutInflater inflater;
    Boolean isBox = false;

    static class ViewHolder {
        TextView txtEpg;
    }

    public EpgAdapter(Context context,
                      int layoutResource,
                      List<Epg> epgChannels) {
        super(context, layoutResource, epgChannels);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutResource = layoutResource;
        this.epgChannels = epgChannels;


    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;


        if (rowView == null) {

            holder = new ViewHolder();
            // context is set only here, when a row is first inflated; the constructor never
            // assigns it.
            context = getContext();
            rowView = inflater.inflate(layoutResource, null);
            holder.txtEpg = rowView.findViewById(R.id.txtEpg);


            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }
        Epg epgChannel = epgChannels.get(position);
        // Function.formateDateFromstring reformats both times from "yyyy-MM-dd HH:mm:ss" to
        // "HH:mm". Html.fromHtml below turns the <b> tags into bold text.
        String s_epg = "<b>" + Function.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "HH:mm", epgChannel.getStart()) + " => " + Function.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "HH:mm", epgChannel.getEnd()) + " </b> " + decode64String(epgChannel.getTitle());

        // Applied on every bind, so a recycled row that was once row 0 goes back to the small
        // style.
        TextViewCompat.setTextAppearance(holder.txtEpg, android.R.style.TextAppearance_Small);

        // the current programme scrolls and also shows its description
        if (position == 0) {
            holder.txtEpg.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            // A marquee only scrolls while its view is selected, so selecting it starts the
            // scroll.
            holder.txtEpg.setSelected(true);
            s_epg += " [" + decode64String(epgChannel.getDescription()) + "]";
            TextViewCompat.setTextAppearance(holder.txtEpg, android.R.style.TextAppearance);
        }


        // Set after the text appearance, because setTextAppearance would replace the colour.
        holder.txtEpg.setTextColor(Color.WHITE);
        holder.txtEpg.setText(Html.fromHtml(s_epg));
        return rowView;
    }

    public String decode64String(String s) {
        String res = "";
        try {
            // Decodes with the standard alphabet, which the panel encodes with, then reads the
            // bytes as UTF-8.
            res = new String(Base64.decode(s, Base64.DEFAULT), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

}
