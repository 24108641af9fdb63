/*
 * Builds every page of the built-in face picker up front and serves the ready-made views to a
 * ViewPager. Faces from FaceEmoticons.getBigFaceIds are split into pages of 20, laid out in rows
 * of 7, with a delete cell appended to each page; each cell gets a FaceClickListener carrying its
 * face index or -1. Those listeners read the listener field, so setListener may be called after
 * construction.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.Velmeria.PhonePlus.Activity.ActivityDimens;
import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.callbacks.ChatViewCallback;
import cn.Velmeria.PhonePlus.model.FaceEmoticons;
import cn.Velmeria.PhonePlus.utils.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

public class FacePagerAdapter extends PagerAdapter {
    ChatViewCallback listener;
    private List<View> pages = new ArrayList<View>();

    public FacePagerAdapter(Context context) {
        buildPages(context);
    }

    private void buildPages(Context context) {
        final int count = FaceEmoticons.getBigFaceIds().length;
        // Ceiling division: 45 faces give 2 full pages plus one page of 5, so 3 pages.
        int pageCount = count / 20;
        if (count % 20 != 0) {//除以每页显示面数 添加最后一页
            pageCount += 1;
        }
        // Height left for the face grid: the whole input area minus the face-selection bar and the
        // input box.
        int palmHeight = context.getResources().getDimensionPixelSize(ActivityDimens.input_box_all_height)
                - context.getResources().getDimensionPixelSize(ActivityDimens.input_box_face_selection_height)
                - context.getResources().getDimensionPixelSize(ActivityDimens.input_box_height);//表情控件的高度
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, palmHeight);

        // Three rows share the grid height, each 10 px short of a third.
        final int rowHeight = palmHeight / 3 - 10;

        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                rowHeight);

        final int width = context.getResources().getDisplayMetrics().widthPixels;
        // Each cell is a seventh of the screen width, so 7 cells fill a row.
        LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(width / 7, rowHeight);

        for (int i = 0; i < pageCount; i++) {
            LinearLayout page = new LinearLayout(context);
            page.setOrientation(LinearLayout.VERTICAL);
            page.setLayoutParams(layoutParams);


            LinearLayout row = null;
            for (int j = 0; j < 20 && i * 20 + j < count; j++) {
                // A new row starts at j = 0, 7 and 14, so a full page of 20 faces has rows of 7, 7
                // and 6.
                if (j % 7 == 0) {
                    row = new LinearLayout(context);
                    row.setOrientation(LinearLayout.HORIZONTAL);
                    row.setLayoutParams(rowParams);
                    page.addView(row);
                }
                int index = i * 20 + j;

                ImageView faceView = createFaceView(context, FaceEmoticons.getBigFaceIds()[index]);
                faceView.setLayoutParams(cellParams);
                faceView.setOnClickListener(new FaceClickListener(this, index));
                row.addView(faceView);
            }

            // The delete cell goes into the last row if it has room; 20 faces put it in the 7th
            // slot of the third row, while a page ending on a full row, such as 14 faces, gets a
            // fresh row for it.
            if (row == null || row.getChildCount() >= 7) {
                row = new LinearLayout(context);
                row.setLayoutParams(rowParams);
                page.addView(row);
            }
            //添加表情页 '删除' 按钮
            ImageView faceDeleteView = createFaceView(context, DrawableResources.input_face_delete);
            faceDeleteView.setLayoutParams(cellParams);
            faceDeleteView.setOnClickListener(new FaceClickListener(this, -1));
            row.addView(faceDeleteView);

            pages.add(page);
        }
    }

    public void setListener(ChatViewCallback listener) {
        this.listener = listener;
    }

    private ImageView createFaceView(Context context, int faceId) {
        ImageView faceView = new ImageView(context);
        faceView.setImageResource(faceId);
        faceView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int padding = DeviceUtil.dpToPx(context, 10);
        faceView.setPadding(padding, padding, padding, padding);
        return faceView;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pages.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Pages are never rebuilt: the stored view is attached and returned as the key that
     * isViewFromObject compares by identity, and destroyItem only detaches it.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pages.get(position));
        return pages.get(position);
    }
}
