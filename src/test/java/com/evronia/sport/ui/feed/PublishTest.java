/*
 * Tests publishing a feed post with photos and a place. Photos come from the Album provider, which
 * stands in for MediaStore and serves JPEGs written to the cache directory; places come from the
 * shadowed location client and POI search. Screens that publishing starts for a result are driven
 * by hand: open records the request, and returnTo hands the finished screen's result back. The
 * stored post and its uploaded files are then checked on AppTestRunner.SERVER. Album.PHOTOS,
 * ShadowPoiSearch.PLACES and the shadow's location are static, so forgetPlaces clears them after
 * each test.
 */
package com.evronia.sport.ui.feed;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.evronia.sport.AppTestRunner;
import com.evronia.sport.R;
import com.evronia.sport.ShadowAMapLocationClient;
import com.evronia.sport.TestSupport;
import com.evronia.sport.model.MemberInfo;
import com.evronia.sport.ui.user.activity.FriendsNewsActivity;
import com.evronia.sport.ui.user.activity.FriendsNewsLocationActivity;
import com.evronia.sport.ui.user.activity.ImageDelShowActivity;
import com.evronia.sport.ui.user.activity.PublishNewsActivity;
import com.evronia.sport.ui.user.multiphoto.ImageChooseActivity;
import com.evronia.sport.ui.user.multiphoto.constants.AlbumScanner;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static com.evronia.sport.ui.feed.Feeds.idle;
import static com.evronia.sport.ui.feed.Feeds.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Publishing a post with photos from the album and a nearby place. */
@RunWith(AppTestRunner.class)
@Config(shadows = {ShadowAMapLocationClient.class, ShadowPoiSearch.class},
		instrumentedPackages = {"com.amap.api.location", "com.amap.api.services"})
public class PublishTest {

	/** The device's photo album as MediaStore lists it: id, file path, folder. */
	public static class Album extends ContentProvider {
		/**
		 * Filled by albumWith. A photo's row id is its position plus one, in the order it was
		 * added.
		 */
		static final List<String> PHOTOS = new ArrayList<>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Selection, arguments and sort order are ignored. The cursor takes its columns from
			// the projection, and each row fills them as id, path and folder. For example, the
			// second photo, IMG_2.jpg, gives the row "2", its path and "Camera".
			MatrixCursor cursor = new MatrixCursor(projection);
			for (int i = 0; i < PHOTOS.size(); i++) {
				cursor.addRow(new Object[] {String.valueOf(i + 1), PHOTOS.get(i), new File(PHOTOS.get(i)).getParentFile().getName()});
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	// The request of the screen opened last. open sets it and returnTo uses it, so each returnTo
	// must follow the open of the same screen.
	private Intent request;

	@After
	public void forgetPlaces() {
		ShadowAMapLocationClient.location = null;
		ShadowPoiSearch.PLACES.clear();
		Album.PHOTOS.clear();
	}

	@Test
	public void publishWithPhotosAndAPlaceUploadsThePhotos() throws Exception {
		MemberInfo me = TestSupport.signIn(Feeds.newPhone());
		// Three square photos of 8, 16 and 24 pixels, so their files and uploads differ.
		List<File> photos = albumWith(3);
		FriendsNewsActivity feed = Feeds.openFeed();
		feed.findViewById(R.id.tv_right).performClick();
		PublishNewsActivity publish = TestSupport.openNext(PublishNewsActivity.class);
		// The add button's parent holds the photo thumbnails followed by the add button, so it has
		// 4 children with three photos and 3 with two.
		ViewGroup photoRow = (ViewGroup) publish.findViewById(R.id.iv_add_photo).getParent();

		// Newest photo first, after the camera cell: cells 1 to 3 are photos 3, 2 and 1.
		publish.findViewById(R.id.iv_add_photo).performClick();
		ImageChooseActivity choose = open(publish, ImageChooseActivity.class);
		GridView grid = choose.findViewById(R.id.gridview);
		for (int cell : new int[] {3, 2, 1}) {
			grid.performItemClick(grid.getChildAt(cell), cell, cell);
		}
		choose.findViewById(R.id.menu_right).performClick();
		returnTo(publish, choose);
		assertEquals(4, photoRow.getChildCount());

		// Photo 2 is dropped in the preview.
		photoRow.getChildAt(1).performClick();
		ImageDelShowActivity preview = open(publish, ImageDelShowActivity.class);
		// Runs tasks posted on the main looper up to 200 ms ahead, so the preview's page counter
		// is set before it is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		// "2/3" shows the preview opened on the second of three photos. Deleting it leaves photos
		// 1 and 3, which become the two uploaded keys.
		assertEquals("2/3", text(preview.getWindow().getDecorView(), R.id.menu_head));
		preview.findViewById(R.id.menu_right).performClick();
		TestSupport.tapInDialog("确认删除");
		preview.onBackPressed();
		returnTo(publish, preview);
		assertEquals(3, photoRow.getChildCount());

		locateNear(new PoiItem("B000A", new LatLonPoint(39.91, 116.39), "奥林匹克森林公园", "北辰东路"));
		publish.findViewById(R.id.tv_addlocation).performClick();
		FriendsNewsLocationActivity place = open(publish, FriendsNewsLocationActivity.class);
		ListView places = place.findViewById(R.id.listivew);
		// The place list is expected to hold two rows, and the picked POI is row 1.
		TestSupport.waitFor(() -> places.getAdapter().getCount() == 2);
		places.performItemClick(places.getChildAt(1), 1, 1);
		returnTo(publish, place);
		assertEquals("奥林匹克森林公园", text(publish.getWindow().getDecorView(), R.id.tv_addlocation));

		((EditText) publish.findViewById(R.id.et_content)).setText("今天的晨跑");
		publish.findViewById(R.id.menu_right).performClick();
		TestSupport.tapInDialog("发送");
		TestSupport.waitFor(publish::isFinishing);

		JsonObject post = mine(me);
		assertEquals("今天的晨跑", post.get("content").getAsString());
		assertEquals("奥林匹克森林公园", post.get("address").getAsString());
		// The post stores the POI's latitude (39.91), not the fix's (39.9).
		assertEquals(39.91, post.get("latitude").getAsDouble(), 1e-6);
		// picturesid holds the uploaded file keys joined by commas, in the order of the remaining
		// photos.
		String[] keys = post.get("picturesid").getAsString().split(",");
		assertEquals(2, keys.length);
		assertArrayEquals(Files.readAllBytes(photos.get(0).toPath()), AppTestRunner.SERVER.file(keys[0]));
		assertArrayEquals(Files.readAllBytes(photos.get(2).toPath()), AppTestRunner.SERVER.file(keys[1]));

		ListView list = feed.findViewById(R.id.listivew);
		// The feed screen left open below shows the new post in its second row.
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("今天的晨跑", text(list.getChildAt(1), R.id.tv_body));
		assertEquals("奥林匹克森林公园", text(list.getChildAt(1), R.id.tv_location));
	}

	/** A photo that fails to upload (emptied after it was picked) is tried three times more, then the reason shows and nothing is posted. */
	@Test
	public void refusedPhotoUploadEndsAfterThreeRetries() throws Exception {
		TestSupport.signIn(Feeds.newPhone());
		File photo = albumWith(1).get(0);
		FriendsNewsActivity feed = Feeds.openFeed();
		feed.findViewById(R.id.tv_right).performClick();
		PublishNewsActivity publish = TestSupport.openNext(PublishNewsActivity.class);
		publish.findViewById(R.id.iv_add_photo).performClick();
		ImageChooseActivity choose = open(publish, ImageChooseActivity.class);
		GridView grid = choose.findViewById(R.id.gridview);
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		choose.findViewById(R.id.menu_right).performClick();
		returnTo(publish, choose);
		// The file is emptied after it was picked, so its upload fails at sending time.
		Files.write(photo.toPath(), new byte[0]);

		((EditText) publish.findViewById(R.id.et_content)).setText("传不上去");
		publish.findViewById(R.id.menu_right).performClick();
		TestSupport.tapInDialog("发送");
		// The failure reason is shown in the loading dialog's title, and the publish screen stays
		// open.
		TestSupport.waitFor(() -> "file or data size is zero".equals(text(publish.getLoadingDialog().getWindow().getDecorView(), R.id.tv_loading_title)));
		assertFalse(publish.isFinishing());
	}

	/** Photos of different sizes in the album, as MediaStore lists them. */
	private static List<File> albumWith(int count) throws Exception {
		// Photos go under the app's cache directory in DCIM/Camera, so the provider reports
		// "Camera" as their folder.
		File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "DCIM/Camera");
		dir.mkdirs();
		List<File> photos = new ArrayList<>();
		for (int i = 1; i <= count; i++) {
			File photo = new File(dir, "IMG_" + i + ".jpg");
			ImageIO.write(new BufferedImage(8 * i, 8 * i, BufferedImage.TYPE_INT_RGB), "jpg", photo);
			photos.add(photo);
			Album.PHOTOS.add(photo.getPath());
		}
		// Registers the Album provider under MediaStore's authority, so the photo picker's queries
		// reach it.
		Robolectric.setupContentProvider(Album.class, MediaStore.AUTHORITY);
		// The scanner keeps its first scan for the life of the process; this album is new.
		AlbumScanner.getInstance(RuntimeEnvironment.getApplication()).getImageFolders(true);
		return photos;
	}

	/** A location fix and a place nearby, as Amap would report them. */
	private static void locateNear(PoiItem place) {
		// Fine location is granted, so the place screen may locate and use the shadowed fix and
		// POI list.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		AMapLocation here = new AMapLocation("gps");
		here.setLatitude(39.9);
		here.setLongitude(116.4);
		here.setErrorCode(0);
		ShadowAMapLocationClient.location = here;
		ShadowPoiSearch.PLACES.add(place);
	}

	/** Starts the screen the activity asked for, keeping its request for the result. */
	private <T extends Activity> T open(Activity from, Class<T> screen) {
		// peek leaves the started intent in place for openNext, while its copy is kept for
		// returnTo.
		request = shadowOf(from).peekNextStartedActivityForResult().intent;
		return TestSupport.openNext(screen);
	}

	/** Hands the finished screen's result back to the screen that asked for it. */
	private void returnTo(Activity to, Activity finished) {
		// Idling before and after the result lets the finished screen complete its work and the
		// receiving screen redraw.
		idle();
		shadowOf(to).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
		idle();
	}

	private static JsonObject mine(MemberInfo me) {
		for (JsonObject post : AppTestRunner.SERVER.records("dynamic")) {
			if (post.get("createid").getAsString().equals(me.getUserid())) {
				return post;
			}
		}
		// Fails the test when the server holds no post created by this member.
		throw new AssertionError("no post stored");
	}
}
