/*
 * Shows Play Store entries as rows with the app name, a fixed caption and an icon loaded by Glide,
 * and opens the entry's link through AppUtils when a row is tapped. AdViewActivity feeds it
 * through addAll, which replaces the held list, and getView reuses recycled rows through a
 * ViewHolder tag.
 */
package adview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.AppUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import talvatro.photoeditor.R;

public class PlayStoreAdapter extends BaseAdapter {
    private ArrayList<PlayStoreResponse.PlayStore> data = new ArrayList<PlayStoreResponse.PlayStore>();
    private LayoutInflater inflater;
    Context context;

    public PlayStoreAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public PlayStoreResponse.PlayStore getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Copies item_res into the adapter's own list after clearing it, so later changes to the
     * caller's list show only after another call.
     */
    public void addAll(ArrayList<PlayStoreResponse.PlayStore> item_res) {
        try {
            data.clear();
            data.addAll(item_res);
        } catch (Exception e) {
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.addviewitem, null);
            holder = new ViewHolder();
            holder.txtname = (TextView) convertView.findViewById(R.id.txtname);
            holder.txtdescription = (TextView) convertView
                    .findViewById(R.id.txtdescription);

            holder.imgimage = (ImageView) convertView.findViewById(R.id.imgimage);
            holder.adviewPlay = (LinearLayout) convertView.findViewById(R.id.adviewPlay);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {

            holder.txtname.setText("" + data.get(position).name);
            holder.txtdescription.setText("Get it on Google Play");

            // Decodes the image at 200 by 200 pixels and shows the launcher icon until it loads;
            // any exception here is swallowed, so the row still renders.
            Glide.with(context)
                    .load(data.get(position).image)
                    .centerCrop()
                    .override(200,
                            200)
                    .placeholder(R.mipmap.ic_launcher)
                    .into(holder.imgimage);

        } catch (Exception e) {

        }
        // Set on every call, not only on inflation, so a recycled row opens the link for the
        // position it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast needs the adapter to be built with an Activity context, as
                // AdViewActivity does.
                AppUtils.openPlayStoreLink((Activity) context,data.get(position).link);
            }
        });
        return convertView;
    }

    public class ViewHolder {
        TextView txtname, txtdescription;
        LinearLayout adviewPlay;
        ImageView imgimage;
    }
}
