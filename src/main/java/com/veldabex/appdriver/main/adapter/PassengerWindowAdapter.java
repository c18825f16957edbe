/*
 * Builds the info-window bubble for markers on an AMap map. getInfoWindow inflates a new
 * map_content_passenger view on each call, and render copies the marker's snippet into the credit
 * text and its title into the number text. Because getInfoWindow supplies the whole view, the null
 * from getInfoContents does not come into play.
 */
package com.veldabex.appdriver.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.veldabex.appdriver.R;

public class PassengerWindowAdapter implements AMap.InfoWindowAdapter {
    private Context mContext;
    private LayoutInflater inflater;

    public PassengerWindowAdapter(Context context){
        this.mContext = context;
        this.inflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Inflated without a parent, so each bubble is a standalone view.
        View infoWindow = inflater.inflate(R.layout.map_content_passenger, null);
        render(marker, infoWindow);
        return infoWindow;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    public void render(Marker marker, View view){
        TextView tvCredit = view.findViewById(R.id.main_bubble_credit);
        TextView tvName = view.findViewById(R.id.main_bubble_number);

        tvCredit.setText(marker.getSnippet());
        tvName.setText(marker.getTitle());
    }
}
