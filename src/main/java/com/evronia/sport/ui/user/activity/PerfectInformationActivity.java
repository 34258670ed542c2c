/*
 * Profile-completion screen where the user fills in avatar, nickname, sex, birthday, height,
 * weight and signature before entering the main screen. Fields can be prefilled from the cached
 * member or, when the launching intent asks for it, from a third-party login profile delivered to
 * authListener. Pickers and the signature screen write back into TextViews, and the avatar goes
 * through camera or gallery, then a crop, then an upload whose result id is kept as a view tag.
 * submit rebuilds the request from the visible text and those tags, updates the cached member from
 * the server reply and moves on to MainActivity.
 */
package com.evronia.sport.ui.user.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.evronia.lib.util.DateUtil;
import com.evronia.lib.util.DeviceUtil;
import com.evronia.lib.util.JsonUtil;
import com.evronia.lib.util.LogUtil;
import com.evronia.lib.util.NetworkUtils;
import com.evronia.lib.util.ObjectUtils;
import com.evronia.lib.view.ObjectCallback;
import com.evronia.lib.view.iosdialog.ActionSheetDialog;
import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.constants.AppConstants;
import com.evronia.sport.model.MemberInfo;
import com.evronia.sport.rest.api.ApiFactory;
import com.evronia.sport.rest.http.JsonHttpCallback;
import com.evronia.sport.ui.MainActivity;
import com.evronia.sport.ui.base.BaseActivity;
import com.evronia.sport.util.ToastUtil;
import com.evronia.sport.widget.dialog.BirthdayPickerDialog;
import com.evronia.sport.widget.dialog.CommentPopupWindow;
import com.evronia.sport.widget.dialog.HeightPickerDialog;
import com.evronia.sport.widget.dialog.SexWheelPicker;
import com.evronia.sport.widget.dialog.WeightWheelPicker;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class PerfectInformationActivity extends BaseActivity {
    /**
     * These views are filled in by the generated binder and stay null until it runs, so they must
     * not be touched before the layout is bound.
     */
    @Bind(R.id.weight)
    TextView tv_weight;
    /**
     * Besides its text, the tag of tv_sex holds the sex code submitted to the server: 1 for 男, 2
     * for 女.
     */
    @Bind(R.id.sex)
    TextView tv_sex;
    @Bind(R.id.user_headicon)
    ImageView user_headicon;
    @Bind(R.id.height)
    TextView tv_height;
    @Bind(R.id.birthday)
    TextView tv_birthday;
    @Bind(R.id.nick_name)
    EditText edt_nick_name;
    @Bind(R.id.signature)
    TextView tv_signature;
    /**
     * Obtained in initViews and needed before loginWithPlatform runs, since that method calls it
     * directly.
     */
    private UMShareAPI umShareApi;

    /**
     * Maps the platform that completed to the parser that knows that platform's key names; each
     * parser writes straight into the form views.
     */
    private UMAuthListener authListener = new UMAuthListener() {//第三方登录回调
        @Override
        public void onComplete(SHARE_MEDIA media, int i, Map<String, String> map) {
            switch (media) {
                case SINA:
                    fillSinaInfo(map);
                    break;
                case QQ:
                    fillQqInfo(map);
                    break;
                case WEIXIN:
                    fillWeixinInfo(map);
                    break;
                default:
                    break;
            }
        }

        // A failed or cancelled third-party lookup leaves the form unchanged, so the user fills it
        // in by hand.
        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {

        }
    };

    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.user_perfect_information;
    }

    @Override
    public void initViews() {
        umShareApi = UMShareAPI.get(this);
        // Defaults the sex code to 1; submit only sends a code once tv_sex shows text, so this
        // default is not sent on its own.
        tv_sex.setTag(1);
        // The third-party prefill runs only when the extra is present and true; other launches
        // keep just the cached member data.
        if (getIntent() != null && getIntent().hasExtra("login_third") && getIntent().getBooleanExtra("login_third", false)) {
            // A missing platform extra falls back to 4, which selects SINA; an unknown value
            // selects nothing.
            int type = getIntent().getIntExtra("login_third_platform", 4);
            switch (type) {
                case 4:
                    loginWithPlatform(SHARE_MEDIA.SINA);
                    break;
                case 3:
                    loginWithPlatform(SHARE_MEDIA.QQ);
                    break;
                case 2:
                    loginWithPlatform(SHARE_MEDIA.WEIXIN);
                    break;
                default:
                    break;
            }
        }
        setImmersiveUi();
        refreshUserInfo();
    }

    private void setImmersiveUi() {
        // Same flags as the main screen; they need API 19 (KitKat).
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
    }

    /**
     * Prefills nickname, signature and avatar from the signed-in member; empty fields are left as they are.
     */
    private void refreshUserInfo() {
        MemberInfo member = AppContext.getInstance().getMember();
        if (member == null) {
            return;
        }
        if (!ObjectUtils.isEmpty(member.getNickname())) {
            edt_nick_name.setText(member.getNickname());
        }
        if (!ObjectUtils.isEmpty(member.getProfile())) {
            tv_signature.setText(member.getProfile());
        }
        if (!ObjectUtils.isEmpty(member.getPortraitid())) {
            Glide.with(context).load(member.getPortraitid()).into(user_headicon);
        }
    }

    /**
     * Shared handler for every clickable row; the generated binder calls it for the seven ids
     * listed in the annotation.
     */
    @OnClick({R.id.user_headicon, R.id.rlyt_sex, R.id.rlyt_signature, R.id.rlyt_birthday, R.id.rlyt_height, R.id.rlyt_weight, R.id.submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_headicon:
                // The action sheet offers two sources for the avatar; either path ends in
                // onActivityResult, which crops and uploads the image.
                new ActionSheetDialog(context).builder()
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .setTitle("请选择照片方式")
                        .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onItemClick(int which) {
                                        takePhoto();
                                    }
                                }).addSheetItem("相册", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onItemClick(int which) {
                                pickPhoto();
                            }
                        }).show();
                break;
            case R.id.rlyt_sex:
                final SexWheelPicker picker = new SexWheelPicker(context);
                picker.setListener(new CommentPopupWindow.OnAlbumSelectListener() {
                    @Override
                    public void onSelect() {
                        tv_sex.setText(picker.getValue());
                        // Any value other than 男 stores code 2, so the tag is always 1 or 2 after
                        // a pick.
                        if (picker.getValue().equalsIgnoreCase("男")) {
                            tv_sex.setTag(1);//因为协议性别:1男2女
                        } else tv_sex.setTag(2);
                    }
                });
                picker.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.rlyt_signature:
                // The request code 1000 must match the case in onActivityResult that copies the
                // returned signature.
                DeviceUtil.startActivityForResult2(context, SignatureActivity.class, 1000);
                break;
            case R.id.rlyt_birthday:
                // The picker is given 1985-01-01 when created, and the chosen value is copied to
                // tv_birthday as text, which submit sends trimmed.
                final BirthdayPickerDialog birthdayPickerDialog =
                        new BirthdayPickerDialog(context, DateUtil.parseDate("1985-01-01"));
                birthdayPickerDialog.setListener(new CommentPopupWindow.OnAlbumSelectListener() {
                    @Override
                    public void onSelect() {
                        tv_birthday.setText(birthdayPickerDialog.getValue());
                    }
                });
                birthdayPickerDialog.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.rlyt_height:
                final HeightPickerDialog heightPickerDialog = new HeightPickerDialog(context, 170);
                heightPickerDialog.setListener(new CommentPopupWindow.OnAlbumSelectListener() {
                    @Override
                    public void onSelect() {
                        // The cm suffix is part of the displayed text and is cut off again in
                        // submit, so the picker value and the sent number stay the same.
                        tv_height.setText(heightPickerDialog.getValue() + "cm");
                    }
                });
                heightPickerDialog.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.rlyt_weight:
                final WeightWheelPicker weightWheelPicker = new WeightWheelPicker(context, 55);
                weightWheelPicker.setListener(new CommentPopupWindow.OnAlbumSelectListener() {
                    @Override
                    public void onSelect() {
                        // As with height, the two-letter kg suffix is stripped by submit before
                        // sending.
                        tv_weight.setText(weightWheelPicker.getValue() + "kg");
                    }
                });
                weightWheelPicker.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.submit:
                submit();
                break;
            default:
                break;
        }
    }


    /**
     * The back key does nothing here instead of running the default finish.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Unknown request codes fall through to default; the result code is not checked, so each
        // case relies on its own data or file test.
        switch (requestCode) {
            case 1000:
                // The signature screen returns its text under the extra key data; a missing intent
                // or key leaves the old signature.
                if (data != null && data.hasExtra("data")) {
                    String signature = data.getStringExtra("data");
                    tv_signature.setText(signature);
                    tv_signature.setTextColor(getResources().getColor(R.color.white));
                }
                break;
            case 1023:// 照相机
                try {
                    // imageUrl names the file the camera was expected to write, in the shared
                    // photo cache directory.
                    String path = AppConstants.cachePhotoDir + File.separator + imageUrl;
                    File file = new File(path);
                    // Without mounted external storage the cache directory cannot be used, so the
                    // result is dropped and nothing is cropped.
                    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        LogUtil.error("SD card is not avaiable/writeable right now.");
                        return;
                    }
                    if (file.exists()) {
                        // A fresh name is generated before cropping so the crop writes to a new
                        // file and the camera file stays as its source; imageUrl now points at the
                        // crop target.
                        imageUrl = newPhotoFileName();
                        path = AppConstants.cachePhotoDir + File.separator + imageUrl;
                        cropImage(Uri.fromFile(file), Uri.parse("file:///" + path));
                    }
                } catch (Exception e) {
                    System.out.println("CAMERA_WITH_DATA:e=" + e.getMessage());
                }
                break;
            case 1024:
                try {
                    // The picked content Uri is turned into a file path; an empty path or any
                    // exception leaves the avatar unchanged.
                    String path = getRealPath(data.getData());
                    if (!ObjectUtils.isEmpty(path)) {
                        File file = new File(path);
                        imageUrl = newPhotoFileName();
                        path = AppConstants.cachePhotoDir + File.separator + imageUrl;
                        cropImage(Uri.fromFile(file), Uri.parse("file:///" + path));
                    }
                } catch (Exception ex) {

                }
                break;
            case 1025:
                // The file at cachePhotoDir plus imageUrl is the target the previous crop call was
                // given; it is uploaded only if it actually exists.
                if (imageUrl != null) {
                    final String path = AppConstants.cachePhotoDir + File.separator + imageUrl;
                    if (new File(path).exists()) {
                        uploadFile(path, new ObjectCallback() {
                            @Override
                            public void onResult(Object obj) {
                                // The uploaded id is stored under R.id.image_tag, which submit
                                // reads as portraitid, and the local file is shown so the avatar
                                // updates without a download.
                                user_headicon.setTag(R.id.image_tag, obj.toString());
                                Glide.with((Context) context)
                                        .load(path)
                                        .into(user_headicon);
                            }
                        });
                    }
                }
                break;
            default:
                break;
        }
    }

    private void loginWithPlatform(SHARE_MEDIA platForm) {
        umShareApi.getPlatformInfo(this, platForm, authListener);
    }

    /**
     * WeChat reports sex as a string where 1 is treated as male; every other value, including an
     * empty one, becomes female with code 2.
     */
    private void fillWeixinInfo(Map<String, String> map) {
        if (map.containsKey("headimgurl")) {
            String headimgurl = map.get("headimgurl");
            Glide.with(context)
                    .load(headimgurl)
                    .into(user_headicon);
        }
        if (map.containsKey("nickname")) {
            String nickname = map.get("nickname");
            edt_nick_name.setText(nickname);
        }
        if (map.containsKey("sex")) {
            if (map.get("sex").equalsIgnoreCase("1")) {
                tv_sex.setText("男");
                tv_sex.setTag(1);
            } else {
                tv_sex.setText("女");
                tv_sex.setTag(2);
            }
        }
    }

    /**
     * QQ uses figureurl_2 for the avatar and reports gender as the Chinese word, compared against
     * 男.
     */
    private void fillQqInfo(Map<String, String> map) {
        if (map.containsKey("figureurl_2")) {
            String headimgurl = map.get("figureurl_2");
            Glide.with(context)
                    .load(headimgurl)
                    .into(user_headicon);
        }
        if (map.containsKey("nickname")) {
            String nickname = map.get("nickname");
            edt_nick_name.setText(nickname);
        }
        if (map.containsKey("gender")) {
            if (map.get("gender").equalsIgnoreCase("男")) {
                tv_sex.setText("男");
                tv_sex.setTag(1);
            } else {
                tv_sex.setText("女");
                tv_sex.setTag(2);
            }
        }
    }

    /**
     * Sina delivers its profile as a JSON string under result, so the fields are read from the
     * parsed object rather than the map.
     */
    private void fillSinaInfo(Map<String, String> map) {
        LogUtil.error(map.toString());
        JsonObject json = JsonUtil.parseJsonObject(map.get("result"));
        if (json.has("profile_image_url")) {
            String headimgurl = json.get("profile_image_url").getAsString();
            Glide.with(context)
                    .load(headimgurl)
                    .into(user_headicon);
        }
        if (json.has("screen_name")) {
            String nickname = json.get("screen_name").getAsString();
            edt_nick_name.setText(nickname);
        }
        if (json.has("gender")) {
            // Sina gender m becomes male with code 1; any other value becomes female with code 2.
            if (json.get("gender").getAsString().equalsIgnoreCase("m")) {
                tv_sex.setText("男");
                tv_sex.setTag(1);
            } else {
                tv_sex.setText("女");
                tv_sex.setTag(2);
            }
        }
        // An empty description is skipped so it does not blank out a signature the user already
        // has.
        if (json.has("description")) {
            String profile = json.get("description").getAsString();
            if (!ObjectUtils.isEmpty(profile)) {
                tv_signature.setText(profile);
            }
        }
    }

    /**
     * Returns true only for a nickname with visible characters, showing a toast otherwise.
     */
    private boolean checkNickname() {
        boolean isRight = false;
        if (TextUtils.isEmpty(edt_nick_name.getText())) {
            ToastUtil.showShortToast(context, "昵称不能为空");
        } else if (ObjectUtils.isEmpty(edt_nick_name.getText().toString().trim())) {
            ToastUtil.showShortToast(context, "昵称不能为空");
        } else {
            isRight = true;
        }
        return isRight;
    }

    /**
     * Requires network and a valid nickname, then builds a JSON body from the views and sends it
     * together with the cached member's userid.
     */
    private void submit() {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            Toast.makeText(context, "网络未连接", Toast.LENGTH_SHORT).show();
            return;
        }
        if (checkNickname()) {
            JsonObject params = new JsonObject();
            String portraitid = "";
            // The tag exists only after a successful upload; an avatar loaded from a third-party
            // profile or the cached member sets no tag, so portraitid is left out of the body.
            if (user_headicon.getTag(R.id.image_tag) != null) {
                portraitid = user_headicon.getTag(R.id.image_tag).toString();
            }
            if (!ObjectUtils.isEmpty(portraitid)) {
                params.addProperty("portraitid", portraitid);
            }
            params.addProperty("nickname", TextUtils.isEmpty(edt_nick_name.getText()) ? "" : edt_nick_name.getText().toString().trim());
            // The sex field sends the tag code, not the shown text, and only when tv_sex displays
            // something; otherwise an empty string.
            params.addProperty("sex", ObjectUtils.isEmpty(tv_sex.getText()) ? "" : tv_sex.getTag().toString());
            params.addProperty("birthday", ObjectUtils.isEmpty(tv_birthday.getText()) ? "" : tv_birthday.getText().toString().trim());
            String height = "";//身高
            if (!ObjectUtils.isEmpty(tv_height.getText())) {
                String temp = tv_height.getText().toString().trim();
                // Drops the two-character unit added by the picker: 170cm has length 5, so
                // substring(0, 3) yields 170.
                height = temp.substring(0, temp.length() - 2);
            }
            params.addProperty("height", height);
            String weight = "";//体重
            if (!ObjectUtils.isEmpty(tv_weight.getText())) {
                String temp = tv_weight.getText().toString().trim();
                // Same trim as height: 55kg has length 4, so substring(0, 2) yields 55.
                weight = temp.substring(0, temp.length() - 2);
            }
            params.addProperty("weight", weight);
            params.addProperty("profile", ObjectUtils.isEmpty(tv_signature.getText()) ? "" : tv_signature.getText().toString().trim());
            // The loading dialog stays up until one of the callbacks hides it or shows an error.
            loadingDialog.showLoading("提交中");
            ApiFactory.createSearchService()
                    .updateUserInfo(AppContext.getInstance().getMember().getUserid(), params.toString(), new JsonHttpCallback<MemberInfo>() {
                        @Override
                        public void onDataParsed(MemberInfo obj) {
                            onMemberUpdated((MemberInfo) obj);
                        }

                        @Override
                        public void onFailure(String message) {
                            // Both error callbacks and the success path act only while locked is
                            // false, so a late reply leaves the dialog alone once that flag is
                            // set.
                            if (!locked) {
                                loadingDialog.showErrorTimed("网络异常", 2);
                            }
                        }

                        @Override
                        public void onError(String code, String message) {
                            if (!locked) {
                                loadingDialog.showErrorTimed(message, 2);
                            }
                        }

                        // Copies the server's values into the shared cached member before starting
                        // MainActivity and posting the member under the login tag, so those steps
                        // follow the cache update.
                        public void onMemberUpdated(MemberInfo info) {
                            if (!locked) {
                                loadingDialog.hide();
                                AppContext.getInstance().getMember().setPortraitid(info.getPortraitid());
                                if (RongIM.getInstance() != null) {
                                    // The chat user cache gets the new nickname and avatar; a null
                                    // portraitid becomes a null Uri instead of being parsed.
                                    UserInfo userInfo = new UserInfo(info.getUserid(), info.getNickname(), info.getPortraitid() != null ? Uri.parse(info.getPortraitid()) : null);
                                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                                }
                                AppContext.getInstance().getMember().setNickname(info.getNickname());
                                AppContext.getInstance().getMember().setSex(info.getSex());
                                AppContext.getInstance().getMember().setHeight(info.getHeight());
                                AppContext.getInstance().getMember().setWeight(info.getWeight());
                                AppContext.getInstance().getMember().setProfile(info.getProfile());
                                // Connects chat with the token returned by this update before the
                                // screen moves on.
                                AppContext.getInstance().connectRongIM(info.getRytoken());
                                DeviceUtil.startActivity(context, MainActivity.class);
                                EventBus.getDefault().post(info, "login");
                                dismissAndFinish();
                            }
                        }
                    });
        }
    }

}
