/*
 * Shows the .MOV files found directly under ABS/MOVIE on external storage as a grid of thumbnails,
 * and lets the user play one or pick several and delete them. onCreateView creates the folder if
 * needed, fills localvideo with file names and then localvideobmp with one thumbnail per name in
 * the same order, and gives localvideo to MyalbumAdapter, whose getView reads both lists by
 * position, so the two lists must stay index-aligned. The select label switches grid taps from
 * playback to toggling positions in selectArray, and the title image opens a confirmation dialog
 * that turns those positions into files to delete. Other helpers store counts and cover bitmaps in
 * static fields of MainActivity; two of them scan text returned by explorer_define_main for an
 * http listing.
 */
package com.evronia.sport.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evronia.sport.FileUtil;
import com.evronia.sport.MainActivity;
import com.evronia.sport.Moviealbum;
import com.evronia.sport.R;
import com.evronia.sport.explorer_define_main;
import com.selvazo.activity.VideoPlay;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class Fragmentalbum extends Fragment {

	private RelativeLayout headview, localbotton;
	private ImageView file_delete, file_download, titleimage, selectcheck;
	private TextView  albumnum, downloadpersent;
	private ListView listview;

	private static ArrayList moviename_album, photoname_album;
	public static ArrayList localphoto;
	public static ArrayList localmovie;

	/**
	 * These counters are static, so they are shared by every instance; onCreateView sets all four
	 * to zero, and the folder scans set the local ones to the raw entry count of a folder,
	 * subfolders included.
	 */
	private static int remotemovienum = 0, remotephotonum = 0, localmovienum = 0, localphotonum = 0;
	explorer_define_main explorer_define_main1 = new explorer_define_main();
	private int connectstatus;
	private ImageView imageback, leftimage, rightimage;

	private ArrayList filename, fileback;
	private CheckBox checkfile;
	private GridView mGridView = null;
	/**
	 * Keys are grid positions currently selected, and only true values are kept because
	 * deselecting deletes the key; selectSize2 counts those keys.
	 */
	private SparseBooleanArray selectArray = new SparseBooleanArray();
	private int selectSize2 = 0;
	/**
	 * deletefilepos and deletefilename are parallel lists, where the same index holds a grid
	 * position and the name at that position; localvideo and localvideobmp are parallel in the
	 * same way.
	 */
	private static ArrayList filedelete, localvideo, deletefilename, deletefilepos;
	private TextView select;
	/**
	 * When true, grid taps toggle selection instead of starting playback.
	 */
	private boolean select_click = false;
	private static ArrayList<Bitmap> localvideobmp;
	private int count = 0, deletenum = 0;
	private static int menuflag = 0;
	public MyalbumAdapter myalbumAdapter;
	public static TextView file_selete;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragmentalbumfilelocal, null);

		// The thread policy is set before the folder checks and scans below, so those disk reads
		// and writes on this thread are logged rather than stopped.
		cbmpStrictMode();
		// The folder is created before it is scanned, so the later listFiles calls find an
		// existing directory.
		pathIsExist();
		remotemovienum = 0;
		remotephotonum = 0;
		localmovienum = 0;
		localphotonum = 0;
		if (MainActivity.ISCONNECT == 1) {
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
				}
			});
			thread.start();
		}
		headview = (RelativeLayout) view.findViewById(R.id.headview);
		localbotton = (RelativeLayout) view.findViewById(R.id.localbotton);
		localbotton.setVisibility(View.GONE);
		file_delete = (ImageView) view.findViewById(R.id.delete_file);
		file_download = (ImageView) view.findViewById(R.id.downalod_file);
		file_selete = (TextView) view.findViewById(R.id.selete_file);
		file_selete.setText(getString(R.string.fileselect));
		initview();
		titleimage = (ImageView) view.findViewById(R.id.titleimage);
		titleimage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog_Layout(getActivity(), 0);
			}
		});
		select = (TextView) view.findViewById(R.id.selete);
		select.setVisibility(View.VISIBLE);

		select.setOnClickListener(new selectListener());

		// The static lists are created again for each new view, dropping entries from an earlier
		// view.
		localvideo = new ArrayList();
		localvideobmp = new ArrayList();
		deletefilename = new ArrayList();
		deletefilename.clear();
		deletefilepos = new ArrayList();
		fileback = new ArrayList();
		// localvideo must be filled before initlocalmoviebmp runs, because that method walks it by
		// index to build thumbnails in the same order.
		initlocalvideo("MOVIE");
		file_download.setVisibility(View.GONE);

		initlocalmoviebmp();

		myalbumAdapter = new MyalbumAdapter(getActivity());
		myalbumAdapter.list = localvideo;
		mGridView = (GridView) view.findViewById(R.id.gridviewfile);
		mGridView.setSelector(new ColorDrawable(0));
		// setAdapter is posted, so it runs from the view's message queue after onCreateView
		// returns; the adapter already holds its list by then.
		mGridView.post(new Runnable() {
			public void run() {
				mGridView.setAdapter(myalbumAdapter);
			}
		});


		mGridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
				Log.e("&&&&&&&&&&&&&&&&&&&&&77 -----------------------------", "  !!!!!!!!!!!!! " + "\r\n");
				downloadpersent = ((TextView) v.findViewById(R.id.downloadper));
				selectcheck = (ImageView) v.findViewById(R.id.file_checkbox);
				
				// In selection mode the tapped cell's mark is shown or hidden directly, with no
				// adapter refresh, and selectArray and selectSize2 change together.
				if (select_click) {
					boolean selectnum = selectArray.get(position);
					if ((!selectnum)) {
						++selectSize2;
						selectArray.put(position, true);
						selectcheck.setVisibility(View.VISIBLE);
					} else if (selectnum) {
						--selectSize2;
						selectArray.delete(position);
						selectcheck.setVisibility(View.GONE);
					}

					// The plural label is used only above one, so zero and one use the singular;
					// for example, a third new selection shows "3" followed by the plural string.
					if (selectSize2>1) 
						file_selete.setText(String.valueOf(selectSize2) + " " + getString(R.string.filesselect));
				
					else 
						file_selete.setText(String.valueOf(selectSize2) + " " + getString(R.string.fileselect));
								
				}else{
					String SDPATH = Environment.getExternalStorageDirectory() + "/ABS/MOVIE/";
					String fileName = (String) localvideo.get(position);
					Intent intent = new Intent(getActivity(), VideoPlay.class);
					Bundle bundle = new Bundle();
					bundle.putString("url", "file:///"+ SDPATH + fileName);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});

		initGridView();

		return view;
	}

	private void initview() {	
	}
	
	/**
	 * Adds the names of plain files whose trimmed, upper-cased name ends with ".MOV", so "a.mov"
	 * and "b.MOV " both match; subfolders are skipped. A missing or empty folder leaves the list
	 * unchanged, and the order is whatever listFiles returns, which is not sorted.
	 */
	private void initlocalvideo(String folder) {
		String SDPATH = Environment.getExternalStorageDirectory() + "/";
		File dir = new File(SDPATH + "ABS/" + "MOVIE");
		File[] file = dir.listFiles();
		if (file != null && file.length >= 1) {
			for (int iFileLength = 0; iFileLength < file.length; iFileLength++) {
				if (file[iFileLength].isDirectory())
					continue;
				else {
					String filename = file[iFileLength].getName();
					if (filename.trim().toUpperCase().endsWith(".MOV"))
						localvideo.add(filename);
				}
			}
		}
	}

	private void initGridView() {
	}
	
	private void showDialog_Layout(Context context, final int flag) {
		View textEntryView = LayoutInflater.from(getActivity()).inflate(R.layout.dialogdelete, null);
		TextView itemdelete = (TextView) textEntryView.findViewById(R.id.itmedelete);
		// The lists from an earlier dialog are cleared, so they hold only the positions selected
		// now, in ascending order.
		deletefilepos.clear();
		deletefilename.clear();

		// The selection is consumed here, so each selected key is deleted from selectArray as it
		// is copied. If the dialog is cancelled, those positions are put back as selected.
		for (count = 0; count < localvideo.size(); count++) {
		
			boolean selectnum = selectArray.get(count);
			if (selectnum == true) {
				deletefilepos.add(count);
				deletefilename.add(localvideo.get(count));
				selectArray.delete(count);
			}
		}
		// When nothing is selected, delete stays null and the dialog still opens.
		String delete = null;
		if (deletefilename.size() > 1) 
			delete = getString(R.string.conform_delete) + " " + String.valueOf(deletefilename.size()) +" "+getString(R.string.deletefiles);
		else if (deletefilename.size() == 1) 
			delete = getString(R.string.conform_delete) + " " + String.valueOf(deletefilename.size()) + " "+ getString(R.string.deletefile);
		
		itemdelete.setText(delete);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// The dialog cannot be dismissed without a button, so either OK consumes the selection or
		// Cancel puts it back.
		builder.setCancelable(false);
		builder.setIcon(R.drawable.deleteicon);
		builder.setTitle(getString(R.string.title_delete));
		builder.setView(textEntryView);
		builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				// With positions 1 and 3 selected, index 3 is removed first, and index 1 still
				// names the same file; removing 1 first would move the old entry 3 to index 2.
				String SDPATH = Environment.getExternalStorageDirectory() + "/ABS/MOVIE/";
				// 从后往前删除，保证前面记录的位置不变
				for (count = deletefilename.size()-1; count >=0; count--) {
	
					File file = new File(SDPATH + (String)deletefilename.get(count));
					// A file that no longer exists on disk is skipped, so its name and thumbnail
					// stay in the lists.
					if (!file.exists()) ;
					else{
						// The Integer is unboxed into an int, so remove takes an index rather than
						// an object, and both lists lose the same index and stay aligned.
						deletenum = (Integer)deletefilepos.get(count);
						localvideo.remove(deletenum);
						localvideobmp.remove(deletenum);
						file.delete();		
						localvideo.trimToSize();
					}
				}
				// Selection mode itself stays on, so the label still offers cancel and taps keep
				// toggling selection.
				selectArray.clear();
				selectSize2 = 0;
				myalbumAdapter.notifyDataSetChanged();
			}
		});
		builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				// The dialog never changed selectSize2, so after the positions are put back the
				// count again matches selectArray.
				for (int i = 0; i < deletefilepos.size(); i++)
					selectArray.put((Integer) deletefilepos.get(i), true);

			}
		});

		builder.show();
	}

	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Uses external storage when it is mounted and the download cache directory otherwise, and
	 * mkdirs also creates the missing parent folders; the scanners read only from external
	 * storage.
	 */
	private void pathIsExist() {
		String SDpath = "";
		boolean hasSDCard = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (hasSDCard) { // 有SD卡
			SDpath = Environment.getExternalStorageDirectory().toString();
		} else {
			SDpath = Environment.getDownloadCacheDirectory().toString();
		}
		// 创建保存视频的文件夹
		File sdDir = new File(SDpath + "/ABS/MOVIE/");
		if (!sdDir.exists())
			sdDir.mkdirs();
	}

	/**
	 * Counts every entry in ABS/PHOTO, subfolders included, and leaves localphotonum unchanged
	 * when the folder is missing or empty.
	 */
	private void initlocalphotoname() {
		String SDPATH = Environment.getExternalStorageDirectory() + "/";
		File dir = new File(SDPATH + "ABS/" + "PHOTO");
		File[] file = dir.listFiles();
		if (file != null && file.length >= 1) {
			localphotonum = file.length;
		}
	}

	private void initlocalphotolastbmp() {
		String SDPATH = Environment.getExternalStorageDirectory() + "/";
		File dir = new File(SDPATH + "ABS/" + "PHOTO");
		// No thumbnail is built while no photo name has been stored.
		if (!MainActivity.localphotoname_get.equals(""))
			MainActivity.localphotolg = getImageThumbnail2(dir + "/" + MainActivity.localphotoname_get, 80, 60);
	}

	/**
	 * Counts the same way as initlocalphotoname, but for ABS/MOVIE and localmovienum.
	 */
	private void initlocalmvoiename() {
		String SDPATH = Environment.getExternalStorageDirectory() + "/";
		File dir = new File(SDPATH + "ABS/" + "MOVIE");
		File[] file = dir.listFiles();
		if (file != null && file.length >= 1) {
			localmovienum = file.length;
		}
	}

	/** 获取本地图片缩略图 */
	private Bitmap getImageThumbnail2(String imagePath, int width, int height) {
		// The first decode reads only the image size; the sample factor is the smaller of the two
		// size ratios. For a 4000 by 3000 image and an 80 by 60 target both ratios are 50, and the
		// decoder rounds that down to a power of two, 32, which gives about 125 by 94 before the
		// final crop to 80 by 60.
		Bitmap bitmap = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, options);
		options.inJustDecodeBounds = false;

		int h = options.outHeight;
		int w = options.outWidth;
		int beWidth = w / width;
		int beHeight = h / height;
		int be = 1;

		if (beWidth < beHeight) {
			be = beWidth;
		} else {
			be = beHeight;
		}

		// An image smaller than the target gives a ratio of zero, so the factor falls back to 1
		// and the image is decoded at full size.
		if (be <= 0) {
			be = 1;
		}
		options.inSampleSize = be;// 设置压缩值哦
		bitmap = BitmapFactory.decodeFile(imagePath, options);
		// 利用ThumbnailUtils来创建缩略图，这里要指定要缩放哪个Bitmap对象
		bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,ThumbnailUtils.OPTIONS_RECYCLE_INPUT);

		return bitmap;
	}

	/**
	 * Appends one 80 by 60 thumbnail per name, so alignment with localvideo depends on
	 * localvideobmp being empty when this runs, as onCreateView ensures.
	 */
	private void initlocalmoviebmp() {
		String SDPATH = Environment.getExternalStorageDirectory() + "/";
		File dir = new File(SDPATH + "ABS/" + "MOVIE");
		Bitmap tmpmap;

		if (localvideo.size() > 0) {
			for (int i = 0; i < localvideo.size(); i++) {

				tmpmap = getVideoThumbnail(dir + "/" + (String) localvideo.get(i), 80, 60, 3);
				localvideobmp.add(tmpmap);

				// Only the first listed video becomes MainActivity's local movie cover, and only
				// when its name differs from the one stored.
				if (i == 0) {
					if (!MainActivity.localmoviename_get.equals((String) localvideo.get(i))) {
						MainActivity.localmoviename_get = (String) localvideo.get(i);
						MainActivity.localmovielg = tmpmap;
					}
				}
			}
		}
	}

	/**
	 * Takes a frame from the video, then scales and crops it to exactly width by height.
	 */
	private Bitmap getVideoThumbnail(String videoPath, int width, int height,int kind) {
		Bitmap bitmap = null;  
		bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);

		bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		return bitmap;
	}

	private Bitmap getVideoThumbnail2(String videoPath, int width, int height,int kind) {
		Bitmap bitmap = null;
		bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
		bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		return bitmap;
	}

	void initonline_bmp(final String path) {
		int i, j, k, l;
		// Scans the listing row by row: each row starts at "<tr><td>" and its name lies between
		// "<b>" and "</b>". The loop stops at the first bitmap fetched for a name that differs
		// from the stored one, or when no later row is found.
		String item, inputline = explorer_define_main1.getInputfileinfo("http://192.168.1.254/ABS/" + path);
		if (inputline != null) {
			i = inputline.indexOf("<tr><td>");
			j = inputline.length();
			while (i > 0 && i + 8 < j) {
				item = inputline.substring(i, j);
				k = item.indexOf("<b>") + 3;
				l = item.indexOf("</b>");
				// A missing "</b>" gives -1, which still passes this length check; the substring
				// call then throws, and the catch below keeps the loop going.
				if (!(k < item.length() && l < item.length()))
					break;
				try {
					// The name is stored before its bitmap is fetched, so a failed fetch still
					// replaces the stored name, and the next row is tried.
					if ((k > 0 || l > 0) && !MainActivity.onlinemoviename_get.equals(item.substring(k, l))) {
						MainActivity.onlinemoviename_get = item.substring(k, l);
						Bitmap bmp = explorer_define_main1.getInputBitmap("http://192.168.1.254/ABS/"+ path
											+ "/"+ MainActivity.onlinemoviename_get+ "?custom=1&cmd=4001");
						if (bmp != null) {
							MainActivity.onlinemovielg = bmp;
							break;
						} else {
							Log.e("initonline_bmp ", "**********NULLNULL " + "NULL");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Sixteen is the length of "<td align=right>", so these steps skip past two such
				// cells before looking for the next row.
				inputline = item.substring(item.indexOf("<td align=right>") + 16, item.length());
				item = inputline.substring(inputline.indexOf("<td align=right>") + 16, inputline.length());
				inputline = item;
				i = inputline.indexOf("<tr><td>");
				j = inputline.length();
			}
		}
	}

	void initonlinephoto_bmp(final String path) {
		int i, j, k, l;
		// Works like initonline_bmp, but it fills the photo name and photo cover fields of
		// MainActivity instead.
		String item, inputline = explorer_define_main1.getInputfileinfo("http://192.168.1.254/ABS/"+ path);
		if (inputline != null) {
			i = inputline.indexOf("<tr><td>");
			j = inputline.length();
			while (i > 0 && i + 8 < j) {
				item = inputline.substring(i, j);
				k = item.indexOf("<b>") + 3;
				l = item.indexOf("</b>");
				if (!(k < item.length() && l < item.length()))
					break;
				try {
					if ((k > 0 || l > 0) && !MainActivity.onlinephotoname_get.equals(item.substring(k, l))) {
						MainActivity.onlinephotoname_get = item.substring(k, l);
						Bitmap bmp = explorer_define_main1
								.getInputBitmap("http://192.168.1.254/ABS/"+ path+ "/"+ MainActivity.onlinephotoname_get+ "?custom=1&cmd=4001");
						if (bmp != null) {
							MainActivity.onlinephotolg = bmp;
							break;
						} else {
							Log.e("initonlinephoto_bmp ", "**********NULLNULL " + "NULL");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				inputline = item.substring(item.indexOf("<td align=right>") + 16, item.length());
				item = inputline.substring(inputline.indexOf("<td align=right>") + 16, inputline.length());
				inputline = item;
				i = inputline.indexOf("<tr><td>");
				j = inputline.length();
			}
		}
	}

	private static void cbmpStrictMode() {
		// The policy applies to the calling thread and only logs disk and network use; it never
		// stops them.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void initGridfolderView() {
		// Replaces the grid's click listener; taps on positions 0 and 1 first need a status of 0
		// or 1 from the query, and every allowed tap opens Moviealbum with its position passed as
		// text under "url".
		mGridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
				if (position == 0 || position == 1) {
					int connectstatus = (int) explorer_define_main1.getTheStateValue("http://192.168.1.254/?custom=1&cmd=3016","3016", "Status");
					if (!((connectstatus == 0) || (connectstatus == 1))) {
						Toast.makeText(getActivity(),getString(R.string.connectcamera), 1000).show();
						return;
					}
				}
				MainActivity.onein = 2;
				Intent intent = new Intent();
				intent.setClass(getActivity(), Moviealbum.class);
				intent.putExtra("url", String.valueOf(position));
				startActivity(intent);
			}
		});
	}

	private class selectListener implements OnClickListener {
		public void onClick(View v) {

			// Leaving selection mode drops every selection and pending delete list. The selection
			// mark is hidden only when a cell is bound again, and that bind shows it only for
			// selected positions.
			if (select_click==false) {
				// Entering selection mode changes only the flag and the label; selectArray is
				// already empty from the last exit or delete.
				select_click = true;
				select.setText(getString(R.string.albumcancle));
			    
			} else if (select_click) {
				select_click = false;
				selectArray.clear();
				selectSize2 = 0;
				deletefilepos.clear();
				deletefilename.clear();
				select.setText(getString(R.string.albumselect));
			}
		}
	}

	private static Bitmap readBitMap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 stores each pixel in two bytes with no alpha, half the memory of the default
		// ARGB_8888 format.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		InputStream is = context.getResources().openRawResource(resId);

		return BitmapFactory.decodeStream(is, null, opt);
	}

	/**
	 * Shows one cell per entry in list, which onCreateView sets to localvideo; getItem and
	 * getItemId both return the position itself.
	 */
	public class MyalbumAdapter extends BaseAdapter {

		private String[] mTitleArr = null;
		private int[] mImgIdArr = null;
		public List list;
		private LayoutInflater inflater = null;
		FileUtil fileUtil = new FileUtil();

		public MyalbumAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return list != null ? list.size() : 0;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.album_griditem_file_layoutlocal, null);
				holder = new ViewHolder();
				holder.file_cover_img = (ImageView) convertView.findViewById(R.id.file_cover_img);
				holder.video_tag_img = (ImageView) convertView.findViewById(R.id.video_tag_img);
				holder.video_durationg_txt = (TextView) convertView.findViewById(R.id.video_durationg_txt);
				holder.downloadper = (TextView) convertView.findViewById(R.id.downloadper);
				holder.filecheckbox = (ImageView) convertView.findViewById(R.id.file_checkbox);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Bound cells always hide the download percentage and the duration text.
			holder.video_durationg_txt.setTextColor(Color.WHITE);
			holder.downloadper.setVisibility(View.INVISIBLE);
		
			// The cover is set only when a thumbnail exists at this position; otherwise a reused
			// cell keeps the image it showed before.
			if (localvideo.size() > 0 && localvideobmp.size() > position)
			holder.file_cover_img.setImageBitmap((Bitmap) localvideobmp.get(position));
			// The selection mark is taken from selectArray on every bind, so reused cells show the
			// state of their new position.
			holder.filecheckbox.setVisibility(selectArray.get(position) ? View.VISIBLE : View.GONE);
			holder.video_durationg_txt.setVisibility(View.GONE);
			
			return convertView;
		}

		/**
		 * Holds a cell's child views, stored as the cell's tag, so reused cells skip findViewById.
		 */
		private class ViewHolder {
			ImageView file_cover_img = null, select_tag_img = null,
					deltet_img = null, video_tag_img = null;
			TextView video_durationg_txt = null, downloadper = null;
			ImageView filecheckbox = null;
		}
	}
}
