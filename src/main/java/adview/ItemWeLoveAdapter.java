/*
 * Turns a list of WeLoveRespone.weLove entries into rows, each with a banner image loaded by Glide
 * and a description text. addAll replaces the whole list and refreshes the view, and getView
 * reuses recycled rows through a ViewHolder tag.
 */
package adview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import talvatro.photoeditor.R;

public class ItemWeLoveAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<WeLoveRespone.weLove> data = new ArrayList<WeLoveRespone.weLove>();
    Context context;

    public ItemWeLoveAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public WeLoveRespone.weLove getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Clears first, so the call replaces the list rather than appending to it; if item_res is null
     * the list stays empty and observers are still notified.
     */
    public void addAll(ArrayList<WeLoveRespone.weLove> item_res) {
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
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // child views are cached in the holder.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.item_welove, null);

            holder.imgWeLove = (ImageView) convertView.findViewById(R.id.imgWeLove);
            holder.txtWeLove = (TextView) convertView.findViewById(R.id.txtWeLove);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            Glide.with(context)
                    .load(data.get(position).banner)
                    .centerCrop()
                    .into(holder.imgWeLove);
            // Concatenating with an empty string turns any desc value, including null, into text.
            holder.txtWeLove.setText(""+data.get(position).desc);
        } catch (Exception e) {

        }
        return convertView;
    }
    public class ViewHolder {
        ImageView imgWeLove;
        TextView txtWeLove;
    }
}
