/*
 * Keeps the FaceKeyboard's page index and dot indicators in step with the ViewPager, and bounces
 * the pager off the blank pages at both ends.
 */
package com.dalrator.sdk.ui.view.face;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.dalrator.sdk.engine.ResourceLookup;

class FacePageChangeListener implements ViewPager.OnPageChangeListener {
    final FaceKeyboard panel;

    FacePageChangeListener(FaceKeyboard facePanel) {
        this.panel = facePanel;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int pagePosition) {

        // Pager position p holds face page p - 1; on a blank page this briefly gives -1 or one
        // past the last face page.
        this.panel.currentPage = pagePosition - 1;
        this.panel.updateIndicators(pagePosition);

        // the blank first and last pages bounce back to the neighbouring face page
        if ((pagePosition == this.panel.indicators.size() - 1) || (pagePosition == 0))
            if (pagePosition == 0) {
                // On the leading blank page updateIndicators(0) leaves every visible dot
                // unselected, so dot 1 is selected by hand while the pager moves to the first face
                // page.
                this.panel.viewPager.setCurrentItem(pagePosition + 1);
                ((ImageView) this.panel.indicators.get(1)).setBackgroundResource(ResourceLookup.getId("R.drawable.icon_jw_face_index_prs"));
            } else {
                // On the trailing blank page the selection went to the hidden last dot, so the dot
                // of the previous position, the last face page, is selected instead.
                this.panel.viewPager.setCurrentItem(pagePosition - 1);
                ((ImageView) this.panel.indicators.get(pagePosition - 1)).setBackgroundResource(ResourceLookup.getId("R.drawable.icon_jw_face_index_prs"));
            }
    }
}
