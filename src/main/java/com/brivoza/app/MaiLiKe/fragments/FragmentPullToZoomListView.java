/*
 * Shows the signed-in user's profile page: a pull-to-zoom list whose header holds the avatar and
 * nickname, a menu of settings screens, a logout button, and a bottom sheet for replacing the
 * avatar from the camera or the gallery. The fragment is a cached singleton that subscribes to the
 * default EventBus from onCreate to onDestroy. Picture results, the image selector and upload
 * responses all reach it as events handled on the main thread. Each new avatar file is shown in
 * the header image at once and then sent through LoaderUpLoadPhoto, whose EventUpLoadPhoto reply
 * stores the returned URL in Constants.CurrentUser.top_photo, the field onViewCreated reads to
 * load the avatar.
 */
package com.brivoza.app.MaiLiKe.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import cn.sharesdk.ShareSdk;

import com.brivoza.CircleImageView;
import com.brivoza.app.Constants;
import com.brivoza.app.Events.BaseEvent;
import com.brivoza.app.Events.EventImgSelector;
import com.brivoza.app.Events.EventUpLoadPhoto;
import com.brivoza.app.Events.TakePictureEvent;
import com.brivoza.app.MaiLiKe.Activities.AboutActivity;
import com.brivoza.app.MaiLiKe.Activities.ActivityDeviceManager;
import com.brivoza.app.MaiLiKe.Activities.ActivityFilter;
import com.brivoza.app.MaiLiKe.Activities.ActivityLogin;
import com.brivoza.app.MaiLiKe.Activities.ActivityPersonInfo;
import com.brivoza.app.MaiLiKe.Activities.ActivityWifiConfig;
import com.brivoza.app.MaiLiKe.Adapters.SelectionAdapter;
import com.brivoza.app.MaiLiKe.R;
import com.brivoza.app.imageselector.ActivityImgSelector;
import com.brivoza.app.loaders.LoaderUpLoadPhoto;
import com.brivoza.app.pullzoomview.AdapterList;
import com.brivoza.app.pullzoomview.pulltozoomview.PullToZoomListViewEx;
import com.brivoza.app.utils.FileUtil;
import com.brivoza.app.utils.ImageManager;
import com.brivoza.app.utils.ImageUtil;
import com.github.johnpersano.supertoasts.SuperToastUtil;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FragmentPullToZoomListView extends Fragment {
    /**
     * Cached instance returned by getInstance; nothing in this class resets it, so every caller
     * after the first shares one fragment object.
     */
    public static FragmentPullToZoomListView mInstance;
    private PullToZoomListViewEx listView;
    AdapterList adapterList;
    CircleImageView RIV;
    /**
     * Opened in onCreate on the "userInfo" preferences; it supplies the nickname and is wiped by
     * the exit button.
     */
    SharedPreferences share;
    /**
     * Choices for the avatar bottom sheet; the ids 21 and 100 are what showinfo's click listener
     * tests, so changing them here requires changing them there.
     */
    private List<SelectionAdapter.SelectionItem> mSelectionItems = new ArrayList<SelectionAdapter.SelectionItem>() {
        {
            add(new SelectionAdapter.SelectionItem(21, "相机", "fa-camera"));
            add(new SelectionAdapter.SelectionItem(100, "相册", "fa-file-picture-o"));
        }
    };

    /**
     * Lazily creates the fragment on the first call and hands back the same object afterwards.
     */
    public static FragmentPullToZoomListView getInstance() {
        if (mInstance == null) {
            mInstance = new FragmentPullToZoomListView();
        }
        return mInstance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The cached instance can pass through onCreate again, and this check keeps it from
        // registering with EventBus a second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Reading CurrentRouter.id throws when no router is selected; the catch then stores a
        // fixed fallback share address instead.
        try {
            Constants.share_url = "http://app.example/index.php/Server/Load/shareView?user_id=" + Constants.CurrentUserToken + "&router_id=" + Constants.CurrentRouter.id;
        } catch (NullPointerException e) {
            e.printStackTrace();
            Constants.share_url = "http://baidu.com";
        }

        // getActivity() is non-null here because a fragment is attached before onCreate runs.
        share = getActivity().getSharedPreferences("userInfo", getActivity().MODE_APPEND);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_pull_to_zoom_list_view, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (PullToZoomListViewEx) view.findViewById(R.id.listview);
        TextView tvUserName = (TextView) view.findViewById(R.id.tv_user_name);
        RIV = (CircleImageView) view.findViewById(R.id.iv_user_head);
        // The avatar URL is the server address joined with the relative top_photo path, so it
        // reflects the latest value an upload response has written.
        String url = "http://app.example" + Constants.CurrentUser.top_photo;
        // Falls back to the default label when no nickname was saved, for example after the exit
        // button cleared the preferences.
        tvUserName.setText(share.getString("nickname","无名"));
        ImageManager.imageLoader.displayImage(url, RIV, ImageManager.options);
        // Tapping the avatar opens the image selector; its choice comes back as EventImgSelector
        // further down.
        RIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ActivityImgSelector.class));
            }
        });
        Button btnExit = (Button) view.findViewById(R.id.btn_exit);
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logout clears the stored preferences and the in-memory Constants cache before
                // returning to login, and finish removes this screen from the back stack.
                share.edit().clear().apply();
                Constants.clearCache();
                getActivity().startActivity(new Intent(getActivity(), ActivityLogin.class));
                getActivity().finish();
            }
        });
        // Menu labels in display order; this order must stay in step with the position switch
        // below.
        List<String> adapterData = new ArrayList<>();
        adapterData.add("分享设备");
        adapterData.add("个人信息");
        adapterData.add("设备管理");
        adapterData.add("入网配置");
        adapterData.add("更换滤网");
        adapterData.add("修改密码");
        adapterData.add("关于我们");
        adapterList = new AdapterList(getActivity(), adapterData);
        listView.setAdapter(adapterList);
        // This listener on the inner list only logs the position; navigation is handled by the
        // listener set on listView right after it.
        listView.getPullRootView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("ListClick", "position = " + position);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions are one greater than the adapterData index, so 1 is the first label
                // (sharing) and 7 the last; position 0 has no case and does nothing. Case 6 reuses
                // the login activity in password-change mode through the "mode" extra.
                switch (position) {
                    case 1:
                        ShareSdk.show(getActivity());
                        break;
                    case 2:
                        startActivity(new Intent(getActivity(), ActivityPersonInfo.class));
                        break;
                    case 3:
                        startActivity(new Intent(getActivity(), ActivityDeviceManager.class));
                        break;
                    case 4:
                        startActivity(new Intent(getActivity(), ActivityWifiConfig.class));
                        break;
                    case 5:
                        startActivity(new Intent(getActivity(), ActivityFilter.class));
                        break;
                    case 6:
                        Intent intent = new Intent(getActivity(), ActivityLogin.class);
                        intent.putExtra("mode", Constants.MODE_FRAGMENT_CHANGE_PW);
                        startActivity(intent);
                        break;
                    case 7:
                        startActivity(new Intent(getActivity(), AboutActivity.class));
                        break;
                }
            }
        });
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
        int mScreenHeight = localDisplayMetrics.heightPixels;
        int mScreenWidth = localDisplayMetrics.widthPixels;
        // The header is full screen width with a 16:9 height; on a 1080-pixel-wide screen that is
        // 1080 / 16 = 67.5, times 9 = 607.5, cast down to 607 pixels.
        AbsListView.LayoutParams headerParams = new AbsListView.LayoutParams(mScreenWidth, (int) (9.0F * (mScreenWidth / 16.0F)));
        listView.setHeaderLayoutParams(headerParams);
    }

    @Override
    public void onDestroy() {
        // Paired with the register in onCreate so a destroyed fragment stops receiving main-thread
        // events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    //底部弹出框
    public void showinfo() {
        // Builds a cancelable bottom sheet from mSelectionItems; the listener maps the chosen
        // item's SelectID to the camera or gallery path and dismisses the sheet, while any other
        // id leaves it open.
        DialogPlus dialog = DialogPlus.newDialog(getActivity())
                .setAdapter(new SelectionAdapter(getActivity(), mSelectionItems))
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .setMargin(5, 5, 5, 5)
                .setPadding(15, 15, 15, 15)
                .setHeader(R.layout.adapter_select_picture_item_head)
                .setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOnItemClickListener(new OnItemClickListener() {
                                            @Override
                                            public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                                                SelectionAdapter.SelectionItem selectionItem = ((SelectionAdapter.SelectionItem) item);
                                                int id = selectionItem.SelectID;
                                                if (id == 21) {
                                                    takepictures();
                                                    dialog.dismiss();
                                                } else if (id == 100) {
                                                    getfromAlbum();
                                                    dialog.dismiss();
                                                }
                                            }
                                        }
                )

                .create();
        dialog.show();
    }

    //拍照
    private void takepictures() {
        // The camera writes its full image to this temp path; a null path means there is no
        // storage to write to, so a toast replaces the camera launch.
        String path = FileUtil.getCameraTempPath();
        if (path != null) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(path)));
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            // Started on the activity, so the result goes to the activity's onActivityResult;
            // CAMERA_MYLUCK_REQUEST is the code the TakePictureEvent handler checks.
            getActivity().startActivityForResult(intent, Constants.CAMERA_MYLUCK_REQUEST);
        } else {
            SuperToastUtil.ToastShow(getActivity(), "请确保手机中包含SD卡");
        }
    }

    //调用相册
    private void getfromAlbum() {
        // ACTION_PICK limited to images; the picked content Uri arrives as the TakePictureEvent
        // data under TYPE_FROM_PICTURES.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        getActivity().startActivityForResult(intent, Constants.TYPE_FROM_PICTURES);
    }

    /**
     * Branches on requestCode alone; resultCode and data are read, but only the gallery branch
     * uses data.
     */
    public void onEventMainThread(TakePictureEvent event) {
        int requestCode = event.result.requestCode;
        int resultCode = event.result.resultCode;
        String data = event.result.data;
        if (requestCode == Constants.CAMERA_MYLUCK_REQUEST) {
            // Camera branch: compresses the raw capture from the default temp path into a second
            // temp path, deletes the raw file, then shows and uploads the compressed copy.
            String uploadPath = FileUtil.getCameraTempPath(2);
            ImageUtil.compressFile(FileUtil.getCameraTempPath(), uploadPath);
            File file = new File(FileUtil.getCameraTempPath());
            if (file.exists()) {
                file.delete();
            }
            String url = Uri.fromFile(new File(uploadPath)).toString();
            ImageManager.imageLoader.displayImage(url,RIV,ImageManager.getLocalOptions());
            LoaderUpLoadPhoto.sendAsync(getActivity(), LoaderUpLoadPhoto.getRequestParams(new File(uploadPath)));
        } else if (requestCode == Constants.TYPE_FROM_PICTURES) {
            // Gallery branch: resolves the content Uri to a file path and compresses it into the
            // default temp path, then shows and uploads that copy; the picked image itself is left
            // untouched.
            Uri originalUri = Uri.parse(data);
            String uploadPath = FileUtil.getCameraTempPath();
            ImageUtil.compressFile(FileUtil.getRealFilePath(getActivity(), originalUri), uploadPath);
            String url = Uri.fromFile(new File(uploadPath)).toString();

            ImageManager.imageLoader.displayImage(url,RIV,ImageManager.getLocalOptions());
            LoaderUpLoadPhoto.sendAsync(getActivity(), LoaderUpLoadPhoto.getRequestParams(new File(uploadPath)));
        }
    }

    public void onEventMainThread(EventImgSelector event) {
        // The selector's path is shown and uploaded as it is, without the compression step the
        // camera and gallery branches use.
        File file = new File(event.ImgPath);
        String url = Uri.fromFile(file).toString();
        //显示选中的图片
        ImageManager.imageLoader.displayImage(url, RIV, ImageManager.getLocalOptions());
        LoaderUpLoadPhoto.sendAsync(getActivity(), LoaderUpLoadPhoto.getRequestParams(file));
    }

    public void onEventMainThread(EventUpLoadPhoto event) {
        // 9200 stores the returned URL so the next onViewCreated loads the new avatar, and shows
        // the server message; 9400 and 9540 only show that message; 404 shows the local net_error
        // string; other codes are ignored.
        switch (event.resultcode) {
            case "9200":
                Constants.CurrentUser.top_photo = event.result.url;
                SuperToastUtil.ToastShow(getActivity(), event.result.msg);
                break;
            case "9400":
                SuperToastUtil.ToastShow(getActivity(), event.result.msg);
                break;
            case "9540":
                SuperToastUtil.ToastShow(getActivity(), event.result.msg);
                break;
            case "404":
                SuperToastUtil.ToastShow(getActivity(), getResources().getString(R.string.net_error));
                break;
            default:
                break;
        }
    }

    public void onEventMainThread(BaseEvent event) {
        // Same mapping for generic events, except that 9200 shows a toast only when msg is
        // non-null.
        switch (event.resultcode) {
            case "9200":
                if(event.msg != null){
                    SuperToastUtil.ToastShow(getActivity(), event.msg);
                }
            break;
            case "9400":
                SuperToastUtil.ToastShow(getActivity(), event.msg);
                break;
            case "9540":
                SuperToastUtil.ToastShow(getActivity(), event.msg);
                break;
            case "404":
                SuperToastUtil.ToastShow(getActivity(), getResources().getString(R.string.net_error));
                break;
            default:
                break;
        }
    }
}
