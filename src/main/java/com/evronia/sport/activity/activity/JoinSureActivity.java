/*
 * Screen for entering one registration-group member's details. When the "groupinfo" extra is
 * missing, it warns with a long toast and stays open. The listener and data hooks are empty. The
 * back button and the hardware back key both lead to the same confirmation dialog before the
 * screen closes. Camera (1023) and album (1024) results are decoded and shown in photoView, and an
 * album pick also stores its file path in that view's tag.
 */
package com.evronia.sport.activity.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evronia.lib.util.BitmapUtils;
import com.evronia.lib.view.iosdialog.IosDialogBuilder;
import com.evronia.sport.R;
import com.evronia.sport.activity.base.BaseActivity;
import com.evronia.sport.constants.AppConstants;
import com.evronia.sport.model.PersonalJoinInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;

/**
 * @desc 赛事报名---填写报名组成员信息
 */
public class JoinSureActivity extends BaseActivity {
    @ViewInject(R.id.btn_back)
    private Button backButton4;
    @ViewInject(R.id.tv_name)
    private TextView nameView;
    @ViewInject(R.id.tv_sex)
    private TextView sexView;
    @ViewInject(R.id.tv_idcard_type)
    private TextView idCardTypeView;
    @ViewInject(R.id.tv_idcard)
    private TextView idCardView;
    @ViewInject(R.id.tv_nationality)
    private TextView nationalityView;
    @ViewInject(R.id.tv_birthday)
    private TextView birthdayView;
    @ViewInject(R.id.tv_phone)
    private TextView phoneView;

    @ViewInject(R.id.iv_idcard_photo)
    private ImageView idCardPhotoView;
    @ViewInject(R.id.iv_healthy_photo)
    private ImageView healthyPhotoView;

    /**
     * Target for the decoded camera or album picture in onActivityResult; after an album pick, its
     * tag holds the source path.
     */
    private ImageView photoView;
    private PersonalJoinInfo joinInfo = new PersonalJoinInfo();

    @Override
    public int getLayoutId() {
        return R.layout.layout_activity_join_sure;
    }

    @Override
    public void initView() {
        // A missing group extra only shows a toast, and the screen stays open.
        if (!getIntent().hasExtra("groupinfo")) {
            Toast.makeText(this.context, "赛事报名组对象为空......", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void loadData() {

    }

    @OnClick({R.id.btn_back, R.id.btn_next})
    public void onClick(View v) {
        // The back button is routed to onBackPressed, so both back paths share the confirmation
        // dialog.
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The positive button closes the screen, and the negative button's handler does nothing.
        new IosDialogBuilder(context).builder().setTitle("提示")
                .setMsg("确认退出该页面吗？").setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        }).setNegativeButton("返回", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera pictures are read from photoFileName in the cache photo directory, the same
        // location EditActivity uses. Exceptions are only printed.
        if (requestCode == 1023) {
            try {
                String fileurl = AppConstants.cachePhotoDir + File.separator + this.photoFileName;
                Bitmap bitmap = BitmapUtils.loadBitmap(fileurl);
                this.photoView.setImageBitmap(bitmap);
            } catch (Exception e) {
                System.out.println("CAMERA_WITH_DATA:e=" + e.getMessage());
            }
        } else if (requestCode == 1024) {
            try {
                // getImagePath resolves the returned URI to a file path. The bitmap is shown and
                // the path kept as the tag, and a null data intent throws into the catch.
                String path = getImagePath(data.getData());
                Log.e("IMAGE", "1111111111" + path);
                String fileurl = AppConstants.cachePhotoDir + File.separator + this.photoFileName;
                String name = this.photoFileName;
                Bitmap bitmap = BitmapUtils.loadBitmap(path);
                this.photoView.setImageBitmap(bitmap);
                this.photoView.setTag(path);
            } catch (Exception e) {
                System.out.println("CAMERA_WITH_DATA:e=" + e.getMessage());
            }
        }
    }
}
