/*
 * Lets the user pick up to maxCount images from the device albums, or take a photo, and hands the
 * chosen file paths back to the calling activity. initViews loads the folders from AlbumScanner,
 * flattens them into imageItems and then wires the grid and listeners. imageItems is the same list
 * the adapter holds, so loadAllImages and switchAlbum rewrite it in place before the grid is
 * refreshed. Grid cell 0 is the camera and cell n shows imageItems[n-1]; the activity ends through
 * submitSelection or, after the camera returns, through finishWithPath.
 */
package com.evronia.sport.ui.user.multiphoto;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evronia.lib.util.LogUtil;
import com.evronia.sport.R;
import com.evronia.sport.constants.AppConstants;
import com.evronia.sport.ui.base.BaseActivity;
import com.evronia.sport.ui.user.multiphoto.adapter.ImageGridAdapter;
import com.evronia.sport.ui.user.multiphoto.constants.AlbumScanner;
import com.evronia.sport.ui.user.multiphoto.model.ImageFolder;
import com.evronia.sport.ui.user.multiphoto.model.ImageItem;
import com.evronia.sport.util.ToastUtil;
import com.evronia.sport.util.UiUtil;
import com.evronia.sport.widget.dialog.AlbumPopupWindow;
import com.evronia.sport.widget.dialog.CommentPopupWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Description 用户自选图片界面
 *
 */
public class ImageChooseActivity extends BaseActivity {
    @Bind(R.id.rlyt_head)
    RelativeLayout mHead;
    private GridView gridView;
    private AlbumPopupWindow photoDirPopup = null;
    @Bind(R.id.tv_photo_name)
    TextView PhotoName;

    private ImageGridAdapter imageAdapter;
    private int maxCount;
    private List<ImageItem> imageItems = new ArrayList<ImageItem>();
    private AlbumScanner albumLoader;
    /**
     * A LinkedHashMap keeps tap order, which submitSelection passes on as the order of the
     * returned paths.
     */
    private HashMap<String, ImageItem> selectedImages = new LinkedHashMap<String, ImageItem>();
    private List<ImageFolder> albums = new ArrayList<ImageFolder>();
    private ArrayList<String> albumNames = new ArrayList<String>();
    private Button submitButton;
    private TextView headerText, countText;
    private String defaultDirName;
    private ArrayList<String> selectedPaths = new ArrayList<String>();
    @Bind(R.id.menu_right)
    TextView mTvRight;

    @Override
    public int getLayoutId() {
        return R.layout.act_image_choose;
    }

    /**
     * Rebuilds the all-images view: album names start with the all-images entry, every image is
     * unselected and appended folder by folder, and the selection is emptied so no stale check
     * marks remain.
     */
    private void loadAllImages() {
        albumNames.clear();
        imageItems.clear();
        selectedImages.clear();
        albumNames.add("所有图片");
        for (ImageFolder folder : albums) {
            albumNames.add(folder.bucketName);
            for (ImageItem image : folder.images) {
                image.isSelected = false;
            }
            imageItems.addAll(folder.images);
        }

        // Reversing the concatenation puts the last image of the last folder first; folders [A1,
        // A2] and [B1] show B1, A2, A1.
        Collections.reverse(imageItems);
    }


    private void initGrid() {
        Drawable drawable = getResources().getDrawable(R.drawable.icon_big_down_arrow);
        LogUtil.error("drawable.getMinimumWidth=" + drawable.getMinimumWidth() + ";" + drawable.getMinimumHeight());
        gridView = (GridView) findViewById(R.id.gridview);
        // A transparent selector removes the default press highlight on grid cells.
        gridView.setSelector(new ColorDrawable(0));
        imageAdapter = new ImageGridAdapter(ImageChooseActivity.this,
                imageItems);
        gridView.setAdapter(imageAdapter);
        // The title shows selected/limit, for example 0/9 on open.
        setHeadTitle(selectedImages.size() + "/"
                + maxCount);
        imageAdapter.notifyDataSetChanged();
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setBackgroundResource(0);
        mTvRight.setTextColor(UiUtil.getColor2(R.color.black));
        mTvRight.setText("完成");
    }

    private void bindListeners() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Cell 0 is the camera cell, so an image's index is position minus one; grid cell
                // 3 maps to imageItems[2].
                if (position == 0) {
                     takePhoto();
                } else {
                    /*
					 * If the user has chosen the maximum number, no more images
					 * can be selected.
					 */

                    position--;
                    ImageItem image = imageItems.get(position);
                    if (image.isSelected) {
                        image.isSelected = false;
                        selectedImages.remove(image.imageId);
                    } else {
                        // At the limit a new selection is refused with a toast and nothing else
                        // changes; deselecting is always allowed.
                        if (selectedImages.size() >= maxCount) {
                            ToastUtil.showToast(context, "最多选择" + maxCount + "张图片", 1000);
                            return;
                        }
                        image.isSelected = true;
                        selectedImages.put(image.imageId, image);
                    }

                    // A file deleted since the scan is unselected right after being toggled, so it
                    // never counts toward the limit.
                    if (image != null && !new File(image.sourcePath).exists()) {
                        ToastUtil.showToast(context, "该图片不存在！请重新选择其他图片！", 100);
                        image.isSelected = false;
                        selectedImages.remove(image.imageId);
                    }

                    setHeadTitle(selectedImages.size() + "/"
                            + maxCount);
                    /**
                     * 替换掉notifyDataSetChange方法
                     */
                    int visibleFirst = gridView.getFirstVisiblePosition();
                    // GridView children exist only for visible cells, so the child index is the
                    // grid position minus the first visible position: with visibleFirst 12 and
                    // grid position 15, child 3 is updated.
                    int visibleLast = gridView.getLastVisiblePosition();
                    // back to the grid position, which includes the camera cell
                    if ((++position) >= visibleFirst
                            && (position) <= visibleLast) {
                        View view2 = gridView
                                .getChildAt(position - visibleFirst);
                        imageAdapter.updateSelection(view2, image.isSelected);
                    }
                }
            }
        });

        ((View) PhotoName.getParent()).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The popup gets all album names plus the current one, and onSelect applies the
                // chosen name to the label and the grid.
                photoDirPopup = new AlbumPopupWindow(context, albumNames, PhotoName.getText().toString());
                photoDirPopup.setListener(new CommentPopupWindow.OnAlbumSelectListener() {
                    @Override
                    public void onSelect() {
                        LogUtil.error(photoDirPopup.getSelectedName());
                        PhotoName.setText(photoDirPopup.getSelectedName());
                        switchAlbum(photoDirPopup.getSelectedName());
                    }
                });
                photoDirPopup.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });

    }

    private void submitSelection() {
        // Only sourcePath leaves the activity: tapping A and B, unselecting A, then tapping C
        // returns [B, C] under select_iamge_list with RESULT_OK.
        ArrayList<ImageItem> items = new ArrayList<ImageItem>(this.selectedImages.values());
        ArrayList<String> filePathList = new ArrayList<String>();
        for (ImageItem imageItem : items) {
            filePathList.add(imageItem.sourcePath);
        }
        Intent intent = new Intent();
        Bundle b = new Bundle();
        b.putStringArrayList("select_iamge_list", filePathList);
        intent.putExtras(b);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Swich album
     *
     * @param name
     */
    private void switchAlbum(String name) {
        // Switching albums always drops the current selection. Only the first folder with the
        // given bucket name is used, and its images are reversed like the all-images list.
        selectedImages.clear();
        for (ImageFolder f : albums) {
            if (f.bucketName.equals(name)) {
                for (ImageItem image : f.images) {
                    image.isSelected = false;
                }
                imageItems.clear();
                imageItems.addAll(f.images);
                Collections.reverse(imageItems);
                break;
            }
        }
        // The all-images entry is rebuilt from every folder by loadAllImages, which also resets
        // albumNames.
        if (name.equals("所有图片")) {
            loadAllImages();
        }


        setHeadTitle(selectedImages.size() + "/"
                + maxCount);
        imageAdapter.notifyDataSetChanged();
    }

    @SuppressLint({"NewApi", "ResourceAsColor"})
    @Override
    public void initViews() {
        setStatusBarColor(R.color.head_yellow);

        albumLoader = AlbumScanner.getInstance(getApplicationContext());
        albums = albumLoader.getImageFolders(false);
        // The caller passes how many more images it can take; the limit is 9 when the extra is
        // absent.
        maxCount = getIntent().getIntExtra("can_add_image_size", 9);
        loadAllImages();
        if (imageItems == null) {
            imageItems = new ArrayList<ImageItem>();
        }
        if (TextUtils.isEmpty(defaultDirName)) {
            defaultDirName = "全部";
        }

        initGrid();
        bindListeners();
    }

    @Override
    public void loadData() {

    }

    @OnClick({R.id.menu_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_right:
                submitSelection();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 1023 is the camera result; the photo is looked for under
            // AppConstants.cachePhotoDir with the name in imageUrl, and only if that file exists
            // does the activity finish, otherwise it stays open and any exception is swallowed.
            case 1023: { // 拍照回调
                try {
                    String path = AppConstants.cachePhotoDir + File.separator
                            + imageUrl;
                    if (new File(path).exists()) {
                        finishWithPath(path);
                    }
                } catch (Exception e) {
                }
                break;
            }

            default:
        }
    }

    /**
     * Returns the camera photo path under the same key as submitSelection, without the paths
     * selected in the grid.
     */
    private void finishWithPath(String path) {
        selectedPaths.add(path);
        Intent intent = new Intent();
        Bundle b = new Bundle();
        b.putStringArrayList("select_iamge_list", selectedPaths);
        intent.putExtras(b);
        setResult(RESULT_OK, intent);
        finish();
    }
}
