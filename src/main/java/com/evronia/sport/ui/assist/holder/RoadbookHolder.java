/*
 * Holds a road page: bindData only keeps the point list, and loadImage has Glide show a picture in
 * the bound image view. The image is not tied to the bound data, so the caller decides when and
 * with which URI to load it.
 */
package com.evronia.sport.ui.assist.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evronia.sport.R;
import com.evronia.sport.ui.assist.bean.MyRoadbookListInfo;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 路书pager
 */
public class RoadbookHolder extends BaseHolder<ArrayList<MyRoadbookListInfo.myPoslist>> {
    @Bind(R.id.iv_rbpic)
    ImageView iv_rbpic;

    private List<MyRoadbookListInfo.myPoslist> points = null;

    public RoadbookHolder(Context context) {
        super(context);
    }

    @Override
    protected View createView() {
        View contentView = View.inflate(context, R.layout.assist_pager_road, null);
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    protected void bindData(ArrayList<MyRoadbookListInfo.myPoslist> data) {
        points = data;
    }

    public void loadImage(String uri) {
        // Without a URI, the bundled default road drawable is loaded instead.
        if (uri == null) {
            Glide.with(context).load(Integer.valueOf(R.drawable.assist_icon_default_road)).into(iv_rbpic);
        } else {
            Glide.with(context).load(uri).into(iv_rbpic);
        }
    }
}
