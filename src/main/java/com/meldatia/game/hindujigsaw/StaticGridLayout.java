/*
 * Vertical grid of cell views, each tagged with an ImagePair, that shows images with a selection
 * marker and turns clicks into photo loads. updateCells fills each cell's left image from a path
 * and its right image with the marker state. It then remembers the paths and the marked cell, so
 * later calls redraw only what changed. Clicks and long clicks map the cell's position in cells,
 * together with the current page, to a photo index. Touches go to a swipe listener without being
 * intercepted. The listener fields are cast to LibraryClickListener, ActionHelper and
 * TouchForwarder, so only those types may be set.
 */
package com.meldatia.game.hindujigsaw;

import app.dialogs.PickerCancelListener;

import app.jigsaw2.ImageAdapter;
import app.jigsaw2.ImagePair;
import app.jigsaw2.LibraryClickListener;
import app.jigsaw2.SourcePickerListener;
import jigsaw.ItemClickListener;
import jigsaw.ItemLongClickListener;
import jigsaw.ViewTouchListener;

import touch.TouchForwarder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import helpers.ActionHelper;

import java.util.ArrayList;

public class StaticGridLayout extends LinearLayout implements View.OnLongClickListener, View.OnClickListener {
    public final Context context;
    public final int noneIndex = -1;
    public final ArrayList cells = new ArrayList();
    public String[] currentPaths;
    // The cell that shows the selected marker, or -1.
    public int markedCell = -1;
    public ItemClickListener itemClickListener = null;
    public ItemLongClickListener itemLongClickListener = null;
    public ViewTouchListener touchListener = null;

    public StaticGridLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        this.setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * The loop runs over the cells list, not the paths array. The cell whose path is "#2131165301"
     * never shows the selected marker, even when it is selectedIndex.
     */
    public final void updateCells(int selectedIndex, String[] paths) {
        int i = 0;
        while(i < this.cells.size()) {
            // paths must have at least as many entries as there are cells. When the paths are
            // unchanged, a cell is redrawn only if selectedIndex equals noneIndex, or the marker
            // moves onto or off it.
            if(this.currentPaths == null || !(paths[i].equals(this.currentPaths[i])) || selectedIndex == this.noneIndex
                    || i == selectedIndex || i == this.markedCell) {
                ImagePair imagePair = (ImagePair) ((View) this.cells.get(i)).getTag();
                String path = paths[i];
                boolean hasSelectedIndex = (selectedIndex == i) && !path.equals("#2131165301");

                imagePair.rightImage.setImageResource(hasSelectedIndex ? 2131165403 : 2131165402);
                // Paths starting with '#' hold a drawable resource id instead of a file path
                if(paths[i].startsWith("#")) {
                    // Everything after the '#' must parse as an int, or parseInt throws.
                    imagePair.leftImage.setImageResource(Integer.parseInt(paths[i].substring(1)));
                    imagePair.leftImage.setBackgroundResource(0);
                } else {
                    // decodeFile returns null for an unreadable file, which leaves the image
                    // cleared.
                    imagePair.leftImage.setImageBitmap(BitmapFactory.decodeFile(path));
                    imagePair.leftImage.setBackgroundResource(2131165339);
                }
            }
            ++i;
        }
        // This is stored after the loop, so the next call compares against these paths. The array
        // is kept by reference, so a caller that later changes it in place causes those cells to
        // be skipped.
        this.currentPaths = paths;
        this.markedCell = selectedIndex;
    }

    @Override
    public final void onClick(View view) {
        if(this.itemClickListener == null) {
            return;
        }

        int n = this.cells.indexOf(view);
        if(n == -1) {
            return;
        }
        LibraryClickListener listener = (LibraryClickListener) this.itemClickListener;
        SharedPreferences preferences = MainActivity.prefs;
        MainActivity activity = listener.activity;
        // On page 1, cell 4 gives 13, a built-in photo loaded as "#13". On page 2, cell 3 gives
        // 21, which becomes custom slot 100 under key "pic_100".
        int index = MainActivity.getPage() * 9 + n;
        if(index < 21) {
            MainActivity.putInt("SELECTED_PHOTO", index);
            activity.loadPhoto("#" + index, activity.cols, null);
            activity.clearWinScreen();
        } else {
            // Custom photo slots are stored under shifted keys
            index += 79;
            String key = "pic_" + index;
            String storedPath = MainActivity.prefs.getString(key, "");
            // An empty stored path means the slot is unfilled. pendingCell records it, and a
            // picker dialog offers the sources, dropping the middle one when the device reports no
            // camera.
            if(storedPath.equals("")) {
                activity.pendingCell = index;
                int[] sources = {2131165307, 2131165277, 2131165340};
                int[] sourcesWithoutCamera = {2131165307, 2131165340};
                if(!activity.context.getPackageManager().hasSystemFeature("android.hardware.camera.any")) {
                    sources = sourcesWithoutCamera;
                }
                GridView sourceGrid = new GridView(activity);
                sourceGrid.setNumColumns(3);
                sourceGrid.setAdapter(new ImageAdapter(activity, sources, activity.launcherIconSize * 2, 0));
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setView(sourceGrid);
                builder.setOnCancelListener(new PickerCancelListener(activity, 1));
                AlertDialog dialog = builder.create();
                dialog.show();
                int padding = activity.getResources().getDimensionPixelSize(2131099729);
                sourceGrid.setPadding(padding, padding, padding, padding);
                // The picker listener gets the same sources array that fills the grid, so its item
                // positions line up with the icons.
                sourceGrid.setOnItemClickListener(new SourcePickerListener(activity, sources, dialog));
            } else {
                MainActivity.putInt("SELECTED_PHOTO", index);
                activity.loadPhoto(storedPath, activity.cols, null);
                activity.clearWinScreen();
            }
        }
        // The library dialog is dismissed in every branch that gets this far, including when the
        // picker opens.
        listener.dialog.dismiss();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if(this.touchListener == null) {
            return super.onInterceptTouchEvent(motionEvent);
        }

        // The forwarder sees every touch first, and returning false keeps touches flowing to the
        // child cells.
        TouchForwarder forwarder = (TouchForwarder) this.touchListener;
        forwarder.swipeListener.onTouch(forwarder.grid, motionEvent);
        return false;
    }

    @Override
    public final boolean onLongClick(View view) {
        if(this.itemLongClickListener == null) {
            return false;
        }

        int n = this.cells.indexOf(view);
        if(n == -1) {
            return false;
        }
        ActionHelper listener = (ActionHelper) this.itemLongClickListener;
        SharedPreferences preferences = MainActivity.prefs;
        MainActivity activity = listener.activity;
        // This uses the same index mapping as onClick. Only filled custom slots, index 21 or more
        // before the shift, open the photo dialog, yet the long click is reported as handled
        // whenever the view is a cell.
        int index = MainActivity.getPage() * 9 + n;
        if(index >= 21) {
            index += 79;
            String key = "pic_" + index;
            if(!MainActivity.prefs.getString(key, "").equals("")) {
                MainActivity.showPhotoDialog(activity, index, listener.grid);
            }
        }
        return true;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemLongClickListener(ItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    public void setOnViewTouchListener(ViewTouchListener listener) {
        this.touchListener = listener;
    }

    public void setSelected(int n) {
        // This passes currentPaths as the new paths, so no path differs. Only the cells that the
        // marker leaves or reaches are redrawn, or every cell when n equals noneIndex.
        this.updateCells(n, this.currentPaths);
    }
}
