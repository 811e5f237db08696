/*
 * Edits the user profile: nickname, gender, birthday, height, weight, diabetes type and avatar.
 * fillUserInfo fills the rows from a PocUser, and init observes the view model's user. Row clicks
 * go to UserInfoClickListener instances, and popup choices come back through applyEditedValue,
 * which pendingAction tells what the choice is for. For the avatar, a click opens a popup;
 * applyEditedValue stores the image source and calls checkPermissions, and onAllPermissionsGranted
 * then starts the camera or gallery launcher registered in onCreate. saveUserInfo writes on the
 * single scheduler and reports back on the main thread.
 */
package com.norvefen.oversea.activity.mainbar;

import app.database.DispatchRunnable;

import app.dispatch.DispatchCallback;

import app.core.AppLogger;

import app.camera.ClickHandler;

import app.camera.ObserverHandler;

import app.ble.support.StringUtils;

import app.callbacks.UserUpdateTask;
import app.callbacks.CallbackObserver;

import app.callback.UserInfoClickListener;
import app.callback.FocusChangeListener;
import app.callback.HeaderDecodedListener;
import app.callback.PopupSelectListener;
import app.callback.WarnDialogListener;

import android.Manifest;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;

import com.quanerix.cgmblelib.Enum.enumDiabetes;
import com.quanerix.cgmblelib.database.entity.PocUser;
import com.norvefen.oversea.R;
import com.norvefen.oversea.base.BaseBleActivity;
import com.norvefen.oversea.model.UserInfoActivityModel;
import com.norvefen.oversea.myView.CircleImageView;
import com.norvefen.oversea.myView.dialog.WarnDialogUtils;
import com.norvefen.oversea.myView.popupwindow.PopupWindowManagement;
import com.norvefen.oversea.myView.widget.SettingsList;

import app.rx.schedulers.RxSchedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.Observable;

import java.io.InputStream;

public class UserInfoActivity extends BaseBleActivity {

    /**
     * Clicks on meal_record_button do nothing while this is null.
     */
    public PocUser user;
    public UserInfoActivityModel viewModel;

    public EditText nicknameInput;
    public SettingsList accountItem;
    public SettingsList genderItem;
    public SettingsList birthdayItem;
    public SettingsList heightItem;
    public SettingsList weightItem;
    public SettingsList diabetesItem;
    public CircleImageView avatarView;

    public ActivityResultLauncher cameraLauncher;
    public ActivityResultLauncher galleryLauncher;
    public Uri photoUri;

    /**
     * Tells applyEditedValue which popup result it is waiting for. -1 means none, and
     * applyEditedValue resets it to -1 after every call.
     */
    public int pendingAction = -1;
    /**
     * The image source chosen in the avatar popup: 0 starts the camera, 1 starts the gallery, and
     * -1 (unset) starts neither.
     */
    public int pickSource = -1;

    /**
     * Birthday in epoch milliseconds. fillUserInfo updates it only when the user has a birthday
     * and agreedTime is not 2; otherwise it keeps its previous value, which is 0 at start.
     */
    public long birthdayMillis = 0;

    //region override
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(UserInfoActivityModel.class);
        // The Activity Result API requires launchers to be registered before the activity is
        // started, which is why this happens in onCreate.
        cameraLauncher
                = registerForActivityResult(new ActivityResultContracts.TakePicture(), new UserInfoClickListener(this, 4));
        galleryLauncher
                = registerForActivityResult(new ActivityResultContracts.GetContent(), new UserInfoClickListener(this, 5));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.userinfo_activity;
    }

    @Override
    public final void initData() {
        final TextView tvViewTitle = (TextView) findViewById(R.id.tv_view_title);
        tvViewTitle.setText(getString(R.string.myself));
        findViewById(R.id.imgbtn_back).setOnClickListener(this);
        nicknameInput = findViewById(R.id.nickname_input);
        nicknameInput.setOnClickListener(this);
        accountItem = findViewById(R.id.account_item);
        genderItem = findViewById(R.id.gender_item);
        ((TextView) (findViewById(R.id.save_button))).setOnClickListener(new ClickHandler(8, this));
        genderItem.setClickListener(new UserInfoClickListener(this, 6));
        birthdayItem = findViewById(R.id.birthday_item);
        birthdayItem.setClickListener(new UserInfoClickListener(this, 0));
        heightItem = findViewById(R.id.height_item);
        heightItem.setClickListener(new UserInfoClickListener(this, 1));
        weightItem = findViewById(R.id.weight_item);
        weightItem.setClickListener(new UserInfoClickListener(this, 2));
        findViewById(R.id.meal_record_button).setOnClickListener(this);
        avatarView = findViewById(R.id.avatar);
        avatarView.setOnClickListener(this);
        nicknameInput.setOnFocusChangeListener(new FocusChangeListener(this, 0));
        diabetesItem = findViewById(R.id.diabetes_item);
        diabetesItem.setClickListener(new UserInfoClickListener(this, 3));
        // The account row shows the "account" intent extra unchanged and is refreshed only here,
        // not from the user data.
        accountItem.refresh(getResources().getString(R.string.account_title), false, getIntent().getStringExtra("account"), -1, false);
    }

    @Override
    public final String[][] getRequiredPermissions() {
        // On API 28 (P) and below, the group also includes WRITE_EXTERNAL_STORAGE; from API 29 it
        // holds only the camera.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            return new String[][]{{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}};
        } else {
            return new String[][]{{Manifest.permission.CAMERA}};
        }
    }

    @Override
    public final void onPermissionDenied() {
        showPermissionWarning();
    }

    @Override
    public final void onPermissionRationale() {
        showPermissionWarning();
    }

    /**
     * The denial and rationale callbacks both call this, so both cases show the same warning
     * dialog.
     */
    public final void showPermissionWarning() {
        WarnDialogUtils.getInstance().showWarnDialog(this, 56, new WarnDialogListener(this));
    }

    @Override
    public final void init() {
        viewModel.getUser().observe(this, new ObserverHandler(3, this));
    }

    @Override
    public final void onAllPermissionsGranted() {
        // Returns at once unless getUngrantedPermissions() returns null.
        if(getUngrantedPermissions() != null) return;
        if (pickSource == 0) {
            // For the camera, a MediaStore entry under Pictures/Anytime is created first, and its
            // Uri goes to TakePicture, which writes the photo there. The millisecond timestamp in
            // the display name keeps the names distinct.
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "photo_" + System.currentTimeMillis() + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/Anytime");
            photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // insert can return null. In that case a toast is shown and the camera is not
            // launched.
            if (photoUri != null) {
                cameraLauncher.launch(photoUri);
            } else {
                Toast.makeText(this, getString(R.string.camera_failed), Toast.LENGTH_SHORT).show();
            }
        } else if (pickSource == 1) {
            // GetContent takes a MIME filter, so any image type can be picked.
            galleryLauncher.launch("image/*");
        }
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgbtn_back) {
            finish();
        } else if (v.getId() == R.id.avatar) {
            // pendingAction 0 marks the coming popup result as an image-source choice, which
            // applyEditedValue parses into pickSource.
            pendingAction = 0;
            PopupWindowManagement.getInstance().showUsrInfoSelect(this, pendingAction, "", 0L);
        } else if (v.getId() == R.id.meal_record_button) {
            // 只有当勾选全部信息中的任意一个选项的时候才可以点“确定”
            if (weightItem.getCheckType() > 0 || heightItem.getCheckType() > 0 || genderItem.getCheckType() > -1 || diabetesItem.getCheckType() > -1 || !TextUtils.isEmpty(nicknameInput.getText().toString()) || !TextUtils.isEmpty(birthdayItem.getValue())) {
                // Weight and height count as set when checkType is above 0, and gender and
                // diabetes when it is above -1. If that test passes, an agreedTime of 1 saves at
                // once with type 1, and any other value first shows popup 29 with message "1".
                if (user != null) {
                    if (user.getAgreedTime() == 1) {
                        saveUserInfo(1);
                    } else {
                        PopupWindowManagement.getInstance().setOnSelectListener(new PopupSelectListener(this)).setMessages("1").show(this, 29);
                    }
                }
            }
        } else if (v.getId() == R.id.nickname_input) {
            nicknameInput.setText("");
        }
    }

    //endregion

    //region helper
    public final void fillUserInfo(PocUser user) {
        // When agreedTime is 2, no stored values are shown: the nickname is left as it is and each
        // row shows click_to_set. The gender id, height, weight and diabetes id are still passed
        // as the rows' check values.
        if (user.getAgreedTime() != 2) {
            nicknameInput.setText(user.getNameNick());
        }
        genderItem.refresh(getResources().getString(R.string.gender_title),
                false,
                user.getAgreedTime() != 2 ? getResources().getString(user.getGender().nameId) : getResources().getString(R.string.click_to_set),
                user.getGender().genderId,
                true);
        if (user.getBirthday() != null && user.getAgreedTime() != 2) {
            birthdayMillis = user.getBirthday().getTime();
        }
        birthdayItem.refresh(getResources().getString(R.string.birthday_title), false,
                user.getBirthday() != null && user.getAgreedTime() != 2 ? AppLogger.formatDate(user.getBirthday()) : getResources().getString(R.string.click_to_set),
                -1,
                true);
        // A height of 170 shows as 170 followed by the unit_height string, and 0 or less shows
        // click_to_set. The raw height becomes the row's check value, which the save test compares
        // with 0.
        heightItem.refresh(getResources().getString(R.string.height_title),
                false,
                user.getHeight() > 0 && user.getAgreedTime() != 2 ? user.getHeight() + getResources().getString(R.string.unit_height) : getResources().getString(R.string.click_to_set),
                user.getHeight(),
                true);
        weightItem.refresh(
                getResources().getString(R.string.weight_title),
                false,
                user.getWeight() > 0 && user.getAgreedTime() != 2 ? user.getWeight() + getResources().getString(R.string.unit_weight) : getResources().getString(R.string.click_to_set),
                user.getWeight(),
                true);
        String diabetesText;
        if (user.getAgreedTime() != 2) {
            enumDiabetes diabetes = user.getDiabetes();
            // diabetes type names are looked up by the type id
            String[] diabetesNames = getResources().getStringArray(2130903043);
            // With three names, ids 0 to 2 pick a name, while -1 or 3 fall back to click_to_set.
            if (diabetesNames.length > 0 && diabetes.typeId < diabetesNames.length && diabetes.typeId > -1) {
                diabetesText = diabetesNames[diabetes.typeId];
            } else {
                diabetesText = getString(R.string.click_to_set);
            }
        } else {
            diabetesText = getResources().getString(R.string.click_to_set);
        }
        // typeId is passed as the check value even when the text is the placeholder.
        diabetesItem.refresh(getResources().getString(R.string.diabetes_title), false, diabetesText, user.getDiabetes().typeId, true);
        String picPath = user.getHeadPicture();
        if (!TextUtils.isEmpty(picPath) && user.getAgreedTime() != 2) {
            Bitmap bitmap = null;
            try {
                // The first decode reads only the header to get the MIME type, and the full decode
                // runs only for JPEG or PNG. Other formats, an unreadable file or an exception
                // leave the current avatar unchanged.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(picPath, options);
                String mimeType = options.outMimeType;
                if (mimeType != null && (mimeType.equals("image/jpeg") || mimeType.equals("image/png"))) {
                    options.inJustDecodeBounds = false;
                    bitmap = BitmapFactory.decodeFile(picPath, options);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (bitmap != null) {
                avatarView.setImageResoure(bitmap);
            }
        }
    }

    public final void saveUserInfo(int type) {
        // UserUpdateTask receives the given type plus 2 and runs on the single scheduler. Its
        // result reaches CallbackObserver on the main thread. The meal_record_button click passes
        // type 1.
        Observable.just(this)
                .subscribeOn(RxSchedulers.singleScheduler)
                .map(new UserUpdateTask(type, 2, this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CallbackObserver(6, this));
    }

    public final void cropAvatar(Uri uri) {
        try {
            Bitmap bitmap;
            // ImageDecoder is used from API 28 (P) and stream decoding before that. If
            // decodeStream returns null, getWidth throws and the catch below handles it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                ImageDecoder.Source source = ImageDecoder.createSource(getContentResolver(), uri);
                bitmap = ImageDecoder.decodeBitmap(source, new HeaderDecodedListener());
            } else {
                InputStream inputStream = getContentResolver().openInputStream(uri);
                bitmap = BitmapFactory.decodeStream(inputStream);
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Takes a centred square: a 400x300 image gives size 300, cropX 50 and cropY 0,
            // keeping the middle 300x300.
            int size = Math.min(width, height);
            int cropX = (width - size) / 2;
            int cropY = (height - size) / 2;
            Bitmap croppedBitmap = Bitmap.createBitmap(bitmap, cropX, cropY, size, size);
            // The cropped bitmap goes through DispatchCallback on the single scheduler.
            // subscribe() has no observer, so only the map step's own work counts.
            Observable.just(croppedBitmap)
                    .subscribeOn(RxSchedulers.singleScheduler)
                    .map(new DispatchCallback(5, this, croppedBitmap))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe();
            // The uncropped bitmap is passed to DispatchRunnable, and posting it to the avatar
            // view runs it on the main thread.
            avatarView.post(new DispatchRunnable(9, this, bitmap));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void applyEditedValue(int checkType, String value) {
        if (pendingAction == 0) {
            // Integer.parseInt throws NumberFormatException on non-numeric text. The parsed value
            // is what onAllPermissionsGranted reads to choose camera or gallery.
            pickSource = Integer.parseInt(value);
            checkPermissions();
        } else if (pendingAction == 1) {
            genderItem.setValueText(value, checkType);
        } else if (pendingAction == 3) {
            // If the placeholder text comes back it is shown unchanged; otherwise the unit is
            // appended, so "170" becomes 170 followed by unit_height.
            heightItem.setValueText(value.equals(getResources().getString(R.string.click_to_set)) ? getResources().getString(R.string.click_to_set) : StringUtils.builderOf(value).append(
                    getResources().getString(R.string.unit_height)).toString(), checkType);
        } else if (pendingAction == 4) {
            weightItem.setValueText(value.equals(getResources().getString(R.string.click_to_set)) ? getResources().getString(R.string.click_to_set) : StringUtils.builderOf(value).append(
                    getResources().getString(R.string.unit_weight)).toString(), checkType);
        } else if (pendingAction == 5) {
            diabetesItem.setValueText(value, checkType);
        }
        // Resetting after every result keeps a later popup result from being applied to the
        // previous row. Values with no branch, such as 2 or -1, only reach this reset.
        pendingAction = -1;
    }
    //endregion
}
