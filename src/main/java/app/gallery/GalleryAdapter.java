/*
 * Grid adapter for gallery photos: each cell shows the ObjGallery photo path loaded by Glide, plus
 * a check mark that is visible only when the item's Check flag is set. setGalleryList replaces the
 * items and refreshes the grid, and getView reuses recycled cells through a GalleryViewHolder tag.
 */
package app.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import object.ObjGallery;

import talvatro.photoeditor.R;

public class GalleryAdapter extends BaseAdapter{
    ArrayList<ObjGallery> items = new ArrayList<>();
    private LayoutInflater inflater;
    Context context;

    @Override
    public Object getItem(int position) {
        // Delegates to getGalleryAt, so an out-of-range position throws as ArrayList.get does.
        return getGalleryAt(position);
    }

    public GalleryAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    public int getCount() {
        return items.size();
    }

    public ObjGallery getGalleryAt(int position) {
        return items.get(position);
    }
    public long getItemId(int position) {
        return position;
    }

    /**
     * Clears before copying, so the call replaces the items; a null list leaves the grid empty and
     * still notifies observers.
     */
    public void setGalleryList(ArrayList<ObjGallery> list)
    {
        try {
            items.clear();
            items.addAll(list);
        } catch (Exception e) {
        }
        notifyDataSetChanged();
    }

    public View getView(final int position, View view, ViewGroup parent) {
        GalleryViewHolder gridViewHolder = null;
        if (view == null) {

            gridViewHolder = new GalleryViewHolder();
            view = inflater.inflate(
                    R.layout.item_gallery, null);

            gridViewHolder.thumbnail = (ImageView) view.findViewById(R.id.imageview);
            gridViewHolder.checkMark = (ImageView) view.findViewById(R.id.img_emmark);
            view.setTag(gridViewHolder);

        } else {
            gridViewHolder = (GalleryViewHolder) view.getTag();
        }

        try {

            String photoPath = items.get(position).photopath;
            Glide.with(context)
                    .load(photoPath)
                    .into(gridViewHolder.thumbnail);

            // Both branches set visibility, because a recycled cell may still show the mark from a
            // previous item; INVISIBLE keeps the mark's space in the layout.
            if(items.get(position).Check) {
                gridViewHolder.checkMark.setVisibility(View.VISIBLE);
            } else{
                gridViewHolder.checkMark.setVisibility(View.INVISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    public class GalleryViewHolder {
        ImageView thumbnail,checkMark;
    }
}
