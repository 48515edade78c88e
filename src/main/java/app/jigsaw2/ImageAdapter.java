/*
 * Supplies one square image view per drawable resource id. It inflates the level_item layout only
 * when no recycled view is passed in.
 */
package app.jigsaw2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.meldatia.game.hindujigsaw.R;

/**
 * Adapter that draws each image resource in a square, padded image view
 * of a fixed size.
 */
public final class ImageAdapter extends BaseAdapter {

    public final Context context;
    public final int[] images;
    public final int size;
    public final int padding;

    public ImageAdapter(Context context, int[] images, int size, int padding) {
        this.context = context;
        this.images = images;
        this.size = size;
        this.padding = padding;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    /**
     * getItem returns null and getItemId returns 0 for every position, so callers must work from
     * the position alone.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.level_item, null);
        }

        ImageView imageView = convertView.findViewById(R.id.item_image_button);

        // Size and padding are set on every call, recycled views included. Each cell is therefore
        // size by size pixels, with the image inset by padding on all four sides.
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = params.height = size;
        imageView.setLayoutParams(params);
        imageView.setPadding(padding, padding, padding, padding);

        imageView.setImageResource(images[position]);

        return convertView;
    }
}
