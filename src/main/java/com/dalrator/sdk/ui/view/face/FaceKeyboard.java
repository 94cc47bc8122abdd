/*
 * Builds a paged emoji keyboard inside a given root view. The constructor first loads faces from
 * FaceNames into faceItems and splits them into pages, then builds one GridView per page, wraps
 * them in transparent blank pages at both ends, adds one dot indicator per page view and binds the
 * ViewPager. Pager position p shows face page p - 1, which FacePageChangeListener keeps in
 * currentPage. A click on a grid cell is turned into a SpannableString or a delete event for the
 * FaceSelectListener.
 */
package com.dalrator.sdk.ui.view.face;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalrator.sdk.engine.ResourceLookup;
import com.dalrator.sdk.tools.Logger;

import java.util.ArrayList;
import java.util.List;

public class FaceKeyboard implements AdapterView.OnItemClickListener {
    private static final String TAG = FaceKeyboard.class.getSimpleName();
    private Context context;
    private LayoutInflater inflater;
    private View rootView;
    /**
     * These fields are package-visible because FacePageChangeListener reads and changes them.
     */
    ViewPager viewPager;
    ArrayList indicators;
    private LinearLayout indexLayout;
    private ArrayList pageViews;
    private int pageSize = 23; // faces per page; a delete button is appended to each page
    private List adapters;
    private List faceItems = new ArrayList();
    private FaceSelectListener listener;
    /**
     * Each entry is a list of pageSize + 1 FaceItems: faces, padded with blanks, then the delete
     * cell.
     */
    public List pages = new ArrayList();
    int currentPage = 0;

    public FaceKeyboard(Context context, View rootView) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.rootView = rootView;
        this.viewPager = (ViewPager) this.rootView.findViewById(ResourceLookup.getId("R.id.face_viewpager"));
        this.indexLayout = (LinearLayout) this.rootView.findViewById(ResourceLookup.getId("R.id.msg_face_index_view"));
        // Faces must be loaded before setup, because buildPages reads pages.
        loadFaces();
        setup();
    }

    private void setup() {
        buildPages();
        buildIndicators();
        bindPager();
    }

    private void buildPages() {
        // blank pages surround the face pages
        this.pageViews = new ArrayList();
        // With three face pages there are five page views: a blank, three grids, a blank.
        View viewBefore = new View(this.context);
        viewBefore.setBackgroundColor(Color.TRANSPARENT);
        this.pageViews.add(viewBefore);

        this.adapters = new ArrayList();
        for (int i = 0; i < this.pages.size(); ++i) {
            GridView gridView = (GridView) this.inflater.inflate(ResourceLookup.getId("R.layout.msg_face_gridview"), null);
            FaceAdapter adapter = new FaceAdapter(this.context, (List) this.pages.get(i));
            gridView.setAdapter(adapter);
            this.adapters.add(adapter);
            // One listener serves every grid; onItemClick tells the pages apart through
            // currentPage.
            gridView.setOnItemClickListener(this);
            this.pageViews.add(gridView);
        }
        View viewAfter = new View(this.context);
        viewAfter.setBackgroundColor(Color.TRANSPARENT);
        this.pageViews.add(viewAfter);
    }

    private void buildIndicators() {
        this.indicators = new ArrayList();
        // Indicators line up one to one with pageViews, so a pager position is also an indicator
        // index.
        for (int i = 0; i < this.pageViews.size(); ++i) {
            ImageView imageView = new ImageView(this.context);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imageView.setBackgroundResource(ResourceLookup.getId("R.drawable.icon_jw_face_index_nor"));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(params);
            // Layout params are in pixels, so the dots are 8 px with 10 px gaps at any screen
            // density.
            layoutParams.leftMargin = 10;
            layoutParams.rightMargin = 10;
            layoutParams.width = 8;
            layoutParams.height = 8;
            this.indexLayout.addView(imageView, layoutParams);

            // The blank views' indicators never show.
            if ((i == 0) || (i == this.pageViews.size() - 1)) {
                imageView.setVisibility(View.GONE);
            }

            // Index 1 starts highlighted because bindPager opens the pager on position 1.
            if (i == 1) {
                imageView.setBackgroundResource(ResourceLookup.getId("R.drawable.icon_jw_face_index_prs"));
            }
            this.indicators.add(imageView);
        }
    }

    private void bindPager() {
        FacePagerAdapter pagerAdapter = new FacePagerAdapter(this.pageViews);
        this.viewPager.setAdapter(pagerAdapter);
        // Position 1 is the first face page, which matches currentPage 0; the page change listener
        // is attached after this, so it is not called for this selection.
        this.viewPager.setCurrentItem(1);
        this.currentPage = 0;
        this.viewPager.setOnPageChangeListener(new FacePageChangeListener(this));
    }

    public void updateIndicators(int pagePosition) {
        // The loop starts at 1, so indicator 0, the hidden one for the leading blank page, is
        // never changed here.
        for (int i = 1; i < this.indicators.size(); ++i) {
            if (pagePosition == i) {
                ((ImageView) this.indicators.get(i)).setBackgroundResource(ResourceLookup.getId("R.drawable.icon_jw_face_index_prs"));
            } else {
                ((ImageView) this.indicators.get(i)).setBackgroundResource(ResourceLookup.getId("R.drawable.icon_jw_face_index_nor"));
            }
        }
    }

    private void loadFaces() {
        try {
            int i = 0;
            for (int len = FaceNames.names.length; i < len; ++i) {
                String name = FaceNames.names[i];
                Logger.debug(TAG, "faceImgName 1 => " + name);
                // The first and last characters of each name are dropped before the drawable
                // lookup; the full name is still what setFileName stores.
                name = name.substring(1, name.length() - 1);
                Logger.debug(TAG, "faceImgName 2 => " + name);
                int resId = ResourceLookup.getId("R.drawable.emoji_" + name);
                // A name whose lookup returns 0 is skipped, so faceItems only holds faces that
                // have a drawable.
                if (resId != 0) {
                    FaceItem item = new FaceItem();
                    item.setResId(resId);
                    item.setFileName(FaceNames.names[i]);
                    this.faceItems.add(item);
                }
            }

            // then build the pages
            int pageCount = (int) Math.ceil(this.faceItems.size() / (double) this.pageSize);

            for (i = 0; i < pageCount; ++i) {
                this.pages.add(buildPage(i));
            }
        } catch (Exception e) {
            // Any exception ends loading and is only logged, so the keyboard is built with
            // whatever pages were added before the failure.
            Log.e(TAG, e.toString(), e);
        }
    }

    /**
     * For the third of three pages over 50 faces, from is 46 and to is capped at 50, giving 4
     * faces plus 19 blanks.
     */
    private List buildPage(int page) {
        int from = page * this.pageSize;
        int to = from + this.pageSize;
        to = to > this.faceItems.size() ? this.faceItems.size() : to;

        List list = new ArrayList();
        list.addAll(this.faceItems.subList(from, to));

        // Padding always brings the list to pageSize, so every page gets the delete cell and all
        // grids have the same cell count.
        if (list.size() < this.pageSize) {
            for (int i = list.size(); i < this.pageSize; ++i) {
                list.add(new FaceItem());
            }
        }

        if (list.size() == this.pageSize) {
            FaceItem deleteItem = new FaceItem();
            deleteItem.setResId(ResourceLookup.getId("R.drawable.face_delete_select"));
            list.add(deleteItem);
        }

        return list;
    }

    @Override
    public void onItemClick(AdapterView parent,
                            View view, int position, long id) {
        // The position is looked up in the adapter of currentPage, which must match the grid the
        // user is looking at.
        FaceItem item = (FaceItem) ((FaceAdapter) this.adapters.get(this.currentPage)).getItem(position);

        // The delete cell has no file name, so it only fires onDeleteClick; blank fillers have
        // neither the delete id nor a name, and clicking them does nothing.
        if (item.getResId() == ResourceLookup.getId("R.drawable.face_delete_select") &&
                this.listener != null) {
            this.listener.onDeleteClick();
        }
        if (item.getFileName() != null) {
            // The stored full face name is turned into an image key and a spannable carrying the
            // face drawable, which is passed to the listener.
            String fileName = FaceTextHelper.getFormatter(this.context).getImageKey(item.getFileName());
            SpannableString ss = FaceTextHelper.getFormatter(this.context).buildSpannable(this.context, item.getResId(), fileName);
            Log.d(TAG, ss.toString());
            if (this.listener != null)
                this.listener.onFaceSelected(ss);
        }
    }

    public void setListener(FaceSelectListener listener) {
        this.listener = listener;
    }

    public interface FaceSelectListener {
        void onFaceSelected(SpannableString spannableString);

        void onDeleteClick();
    }
}
