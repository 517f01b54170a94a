package com.brivoza.app.MaiLiKe.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.ListView;

import com.brivoza.app.Constants;
import com.brivoza.app.MaiLiKe.Activities.ActivityMain;
import com.brivoza.app.MaiLiKe.Activities.ActivityPersonal;
import com.brivoza.app.MaiLiKe.R;
import com.brivoza.app.Steps;
import com.brivoza.app.imageselector.ActivityImgSelector;
import com.brivoza.app.utils.FileUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Changing the user's photo in the personal centre (job 14): picked, taken or from the album. */
@RunWith(RobolectricTestRunner.class)
public class FragmentPullToZoomListViewTest {

    @After
    public void leaveTheApp() {
        Steps.leave();
    }

    @Test
    public void aPickedPictureIsUploadedAndBecomesTheUserPhoto() throws IOException {
        // The trailing pair binds the unit with this sn to the account under the home name given.
        Steps.account("13900000611", "pw611", "MLK300A0001", "Home1");
        ActivityPersonal personal = Steps.personalCentre("13900000611", "pw611");
        // This writes a 300 x 225 picture, since picture uses side * 3 / 4 for the height.
        picture(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "me.png"), 300);

        Steps.click(personal, R.id.iv_user_head);
        ActivityImgSelector selector = Steps.next(ActivityImgSelector.class);
        ListView images = selector.findViewById(R.id.lv_images);
        // The first row of the selector's list is picked, at position 0 with id 0.
        images.performItemClick(images.getChildAt(0), 0, 0);

        Steps.toast("头像上传成功");
        // The selector must have finished itself after the upload.
        assertTrue(selector.isFinishing());
        assertTrue(Constants.CurrentUser.top_photo.startsWith("/Uploads/top_photo/"));
        assertEquals(Constants.CurrentUser.top_photo, serverPhoto("13900000611", "pw611"));

        // The next start shows it, loaded from the server, on the main screen and in the personal centre.
        Steps.leave();
        // Steps.next below expects ActivityMain straight after the splash, with no login form, so
        // the app must have kept the login.
        Steps.start();
        ActivityMain main = Steps.next(ActivityMain.class);
        showsThePicture(main);
        Steps.click(main, R.id.iv_user_head);
        showsThePicture(Steps.next(ActivityPersonal.class));
    }

    /** Waits until the screen's user head shows a landscape picture, as the uploaded one is (the placeholders are square). */
    private static void showsThePicture(final Activity screen) {
        // This polls the head every 20 ms of looper time for up to 10 s, because the picture
        // arrives only after loading.
        Steps.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Drawable head = ((ImageView) screen.findViewById(R.id.iv_user_head)).getDrawable();
                // The check needs a wider-than-tall bitmap: 300 > 225 passes, while a square
                // placeholder fails.
                return head instanceof BitmapDrawable
                        && ((BitmapDrawable) head).getBitmap().getWidth() > ((BitmapDrawable) head).getBitmap().getHeight();
            }
        });
    }

    @Test
    public void aPhotoTakenWithTheCameraIsShrunkAndUploaded() throws IOException {
        Steps.account("13900000612", "pw612", "MLK300A0002", "Home1");
        ActivityPersonal personal = Steps.personalCentre("13900000612", "pw612");
        // Storage is mounted before getCameraTempPath, because InitFilePath sets the app's paths
        // from the storage state.
        mountStorage();
        // This puts a 1600 x 1200 picture where the camera would have written it.
        picture(new File(FileUtil.getCameraTempPath()), 1600);

        // The intent is null here, as from a camera that writes to a file, so the app must read
        // the picture from the temp path.
        shadowOf(personal).callOnActivityResult(Constants.CAMERA_MYLUCK_REQUEST, Activity.RESULT_OK, null);

        Steps.toast("头像上传成功");
        // The temp file is gone after upload. The shrunk copy at getCameraTempPath(2) is 800 wide,
        // half of 1600, read with inJustDecodeBounds so that only its size is decoded.
        assertFalse(new File(FileUtil.getCameraTempPath()).exists());
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(FileUtil.getCameraTempPath(2), size);
        assertEquals(800, size.outWidth);
        assertEquals(Constants.CurrentUser.top_photo, serverPhoto("13900000612", "pw612"));
    }

    @Test
    public void aPictureFromTheAlbumIsUploaded() throws IOException {
        Steps.account("13900000613", "pw613", "MLK100B0001", "Home1");
        ActivityPersonal personal = Steps.personalCentre("13900000613", "pw613");
        mountStorage();
        File chosen = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "a.png");
        picture(chosen, 400);

        // The chosen file comes as the intent's data Uri, as an album picker returns it.
        shadowOf(personal).callOnActivityResult(Constants.TYPE_FROM_PICTURES, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(chosen)));

        Steps.toast("头像上传成功");
        // Unlike the camera case, the temp file exists after an album upload.
        assertTrue(new File(FileUtil.getCameraTempPath()).exists());
        assertEquals(Constants.CurrentUser.top_photo, serverPhoto("13900000613", "pw613"));
    }

    @Test
    public void anEmptyPictureIsRefusedAndThePhotoStays() throws IOException {
        Steps.account("13900000614", "pw614", "MLK100B0002", "Home1");
        ActivityPersonal personal = Steps.personalCentre("13900000614", "pw614");
        // This creates a zero-byte file with no image data, for the selector to list.
        File empty = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "empty.jpg");
        empty.getParentFile().mkdirs();
        empty.createNewFile();
        String before = Constants.CurrentUser.top_photo;

        Steps.click(personal, R.id.iv_user_head);
        ListView images = Steps.next(ActivityImgSelector.class).findViewById(R.id.lv_images);
        images.performItemClick(images.getChildAt(0), 0, 0);

        Steps.toast("参数错误");
        assertEquals(before, Constants.CurrentUser.top_photo);
        // Nothing was stored: textValue gives null when the login reply has no text top_photo.
        assertNull(serverPhoto("13900000614", "pw614"));
    }

    /** The phone's storage is mounted, as on a phone with it, and the app's files go there. */
    private static void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // InitFilePath runs after the state change, so the paths it sets see mounted storage.
        FileUtil.InitFilePath();
    }

    /** A picture of side x 3/4 side pixels. */
    private static void picture(File file, int side) throws IOException {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(side, side * 3 / 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    private static String serverPhoto(String account, String password) {
        // Logs in as another phone would and reads the top_photo field of the reply.
        return Steps.serverLogin(account, password).path("top_photo").textValue();
    }
}
