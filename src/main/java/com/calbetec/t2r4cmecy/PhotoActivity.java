/*
 * Shows the images stored in the app's "myFace" folder as a four-column grid, with the selected
 * image drawn large in a frame above and buttons to edit, share, delete or go back. onCreate loads
 * a click sound and builds every view in code through findView. iniSourse lists and orders the
 * files, writes the count and shows or hides the action buttons. The field pos ties the grid
 * selection to the large frame and to every button action, and onClick routes each press by view
 * id. Edit hands the chosen path back to the caller, and delete first asks for confirmation in
 * Dia_dele.
 */
package com.calbetec.t2r4cmecy;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calbetec.t2r4cmecy.View.Dia_dele;
import com.calbetec.t2r4cmecy.adapter.PhotoAdapter;
import com.calbetec.t2r4cmecy.utils.AdaptScreenUtils;
import com.calbetec.t2r4cmecy.utils.Utils;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

public class PhotoActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private PhotoAdapter adapter;
	private GridView gridView;
	/**
	 * Frame whose background shows the photo at pos.
	 */
	private FrameLayout fLayout;
	private Button btndel;
	private Button btnshare;
	private Button btnedit;
	/**
	 * Index into the adapter of the photo shown in fLayout; edit, share and delete all act on this
	 * index, and -1 means nothing is chosen yet.
	 */
	private int pos = -1;
	private Button btnback;
	/**
	 * Shows how many files iniSourse found.
	 */
	private TextView fileNum;
	private int soundId;
	private SoundPool soundPool;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Pool of up to four simultaneous streams; the single click sound is loaded once here and
		// played on each tap, dialog dismissal and grid selection.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 2);
		soundId = soundPool.load(this, R.raw.ding, 1);
		setContentView(R.layout.activity_meng);
		findView();
	}

	@Override
	protected void onDestroy() {
		// Frees the sound resources loaded in onCreate before the activity is torn down.
		soundPool.release();
		super.onDestroy();
	}

	private void findView() {
		setContentView(R.layout.activity_meng);
		LinearLayout layout = (LinearLayout) findViewById(R.id.LinearLayout01);
		RelativeLayout relativeLayout = new RelativeLayout(this);
		relativeLayout.setBackgroundColor(Color.WHITE);
		AdaptScreenUtils ads = new AdaptScreenUtils(this);
		View editBarBg = new View(this);
		ads.addView(editBarBg, new int[] { 480, 45, 0, 0 }, relativeLayout);
		editBarBg.setBackgroundResource(R.drawable.edit_bar);
		ImageView iv = new ImageView(this);
		ads.addView(iv, new int[] { 112, 24, 184, 10 }, relativeLayout);
		iv.setBackgroundResource(R.drawable.history);
		btnback = new Button(this);
		ads.addView(btnback, new int[] { 20, 30, 20, 7 }, relativeLayout);
		btnback.setBackgroundResource(R.drawable.ic_zd);
		btnback.setOnClickListener(this);
		// Ids 200 to 203 are the values onClick switches on, so changing one here needs the
		// matching case changed too.
		btnback.setId(203);
		RelativeLayout faceBG = new RelativeLayout(this);
		ads.addView(faceBG, new int[] { 480, 400, 0, 45 }, relativeLayout);
		faceBG.setBackgroundResource(R.drawable.bj);
		fLayout = new FrameLayout(this);
		ads.addView(fLayout, new int[] { 354, 400, 63, 45 }, relativeLayout);

		LinearLayout linearLayout = new LinearLayout(this);
		ads.addView(linearLayout, new int[] { 480, 45, 0, 445 }, relativeLayout);
		linearLayout.setBackgroundResource(R.drawable.sc_photo_bg);
		btnedit = new Button(this);
		ads.addView(btnedit, new int[] { 40, 40, 400, 447 }, relativeLayout);
		btnedit.setBackgroundResource(R.drawable.ic_bj);

		btnedit.setOnClickListener(this);
		btnedit.setId(200);
		btnshare = new Button(this);
		ads.addView(btnshare, new int[] { 40, 40, 220, 447 }, relativeLayout);
		btnshare.setBackgroundResource(R.drawable.ic_fx);
		btnshare.setOnClickListener(this);
		btnshare.setId(201);
		btndel = new Button(this);
		ads.addView(btndel, new int[] { 40, 40, 40, 447 }, relativeLayout);
		btndel.setBackgroundResource(R.drawable.ic_sc);
		btndel.setOnClickListener(this);
		btndel.setId(202);
		fileNum = new TextView(this);
		ads.addView(fileNum, new int[] { 375, 31, 425, 449 }, relativeLayout);
		fileNum.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		// Spacing is in pixels and serves twice: as the gap between grid cells and as the amount
		// taken off each child's height, so cells plus gaps fit the scaled 135 height.
		int Spacing=6;
		gridView = new GridView(this);
		// iniSourse runs only after fileNum and the three action buttons exist, because it writes
		// the count into fileNum and sets the buttons' visibility.
		adapter = new PhotoAdapter(this, iniSourse());
		adapter.setChildSize(ads.screenTransformW(114),
				ads.screenTransformH(135)-Spacing);
		gridView.setAdapter(adapter);
		gridView.setNumColumns(4);
		gridView.setHorizontalSpacing(Spacing);
		gridView.setVerticalSpacing(Spacing);
		gridView.setVerticalScrollBarEnabled(true);
		gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		ads.addView(gridView, new int[] { 480, 310, 0, 490 }, relativeLayout);
		gridView.setOnItemClickListener(this);
		layout.addView(relativeLayout);
		// Opens with the first, highest-numbered photo in the large frame.
		if (adapter.getCount() > -1) {
			pos = 0;
			setLeftPhoto(pos);
		}
	}

	/**
	 * INVISIBLE hides the buttons but keeps their space, so the bar layout does not shift.
	 */
	public void setBtnShow(Boolean flag) {
		btndel.setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
		btnshare.setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
		btnedit.setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * Returns the selected path under the key "Key" with result code 1 and closes, so the starting
	 * activity gets the path in its result callback.
	 */
	public void editBtn() {
		if (pos > -1) {
			Bundle bundle = new Bundle();
			bundle.putString("Key", (String) adapter.getItem(pos));
			Intent intent = new Intent();
			intent.putExtras(bundle);
			setResult(1, intent);
			finish();
		}
	}

	/**
	 * Sends the file at pos as a JPEG stream through a chooser titled with this activity's title;
	 * nothing happens when the file is gone.
	 */
	public void shareBtn() {
		File file = new File((String) adapter.getItem(pos));
		if (file.exists()) {
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));

			shareIntent.setType("image/jpeg");
			startActivity(Intent.createChooser(shareIntent, getTitle()));
		}
	}

	/**
	 * After deleting, the list is reloaded and pos is kept in range. Example: with three files and
	 * pos 2, deleting leaves a count of 2, which is not above 2, so pos moves to 1; if pos is 0
	 * and other files remain, the next file slides into index 0 and is shown.
	 */
	public void delBtn() {
		File file = new File((String) adapter.getItem(pos));
		if (file.exists()) {
			file.delete();
			adapter.setPaths(iniSourse());
			if (adapter.getCount() > pos)
				setLeftPhoto(pos);
			else if (adapter.getCount() > 0) {
				pos = adapter.getCount() - 1;
				setLeftPhoto(pos);
			} else
				fLayout.setBackgroundDrawable(null);
		}
	}

	public void backBtn() {
		finish();
	}

	public String[] iniSourse() {
		String Path;
		// Uses the external app files folder when one is available, otherwise the internal one.
		if (this.getExternalFilesDir(null) == null) {
			Path = this.getFilesDir().getPath() + "/myFace";
		} else {
			Path = this.getExternalFilesDir(null).getPath() + "/myFace";
		}
		File Apath = new File(Path);
		File[] Lpaths = Apath.listFiles();
		// listFiles returns null when the folder does not exist yet, which becomes an empty list.
		if (Lpaths == null)
			Lpaths = new File[0];

		String[] paths = new String[Lpaths.length];
		for (int i = 0; i < Lpaths.length; i++) {
			paths[i] = Lpaths[i].getPath();
		}
		fileNum.setText("" + paths.length);
		// Sort by the digits in the file name, its save time, largest number first
		Arrays.sort(paths, new Comparator<String>() {
			@Override
			public int compare(String lhs, String rhs) {
				// Every character except digits, '+' and '-' is removed and the rest parsed, so
				// "face_1700.jpg" gives 1700; d2 - d1 puts the larger number first.
				Double d1 = Double.parseDouble(new File(lhs).getName().replaceAll("[^-+\\d]", ""));
				Double d2 = Double.parseDouble(new File(rhs).getName().replaceAll("[^-+\\d]", ""));
				return (int) (d2 - d1);
			}
		});
		// The edit, share and delete buttons show only when at least one file exists.
		setBtnShow(paths.length > 0);
		return paths;
	}

	/**
	 * Decodes the whole file on every call and sets it as fLayout's background through
	 * Utils.setBackground.
	 */
	private void setLeftPhoto(int position) {
		Drawable drawable = new BitmapDrawable(getResources(),
				BitmapFactory.decodeFile((String) adapter.getItem(position)));
		Utils.setBackground(drawable, fLayout);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		soundPool.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f);
		pos = position;
		setLeftPhoto(pos);
		// The adapter marks the tapped cell as selected.
		adapter.setSelect(position, view);
	}

	@Override
	public void onClick(View v) {
		soundPool.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f);
		// Ids 100 to 103 share cases with 200 to 203; only the 200 series is assigned in this
		// class.
		switch (v.getId()) {
		case 100:
		case 200:
			editBtn();
			break;
		case 101:
		case 201:
			shareBtn();
			break;
		case 102:
		case 202:
			// Deleting is not immediate: an existing file opens the confirmation dialog with its
			// preview, while a missing one shows a toast.
			File file = new File((String) adapter.getItem(pos));
			if (file.exists()) {
				showDeleteAlert((String) adapter.getItem(pos));
			} else
				Toast.makeText(this, "file not exist or not select",
						Toast.LENGTH_SHORT).show();
			break;
		case 103:
		case 203:
			backBtn();
			break;
		default:
			break;
		}
		Log.i("wp==", "View ID: " + v.getId());
	}

	private void showDeleteAlert(String path) {
		// The decoded preview is handed to Dia_dele, which recycles it once a button is pressed.
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		final Dia_dele dia = new Dia_dele(this, bitmap);
		dia.setCanceledOnTouchOutside(false);
		dia.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				soundPool.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f);
				// Id 4 is Dia_dele's yes button; any other result, including -1 when no button was
				// pressed, keeps the file.
				int id = dia.getSelectId();
				switch (id) {
				case 4:
					delBtn();
					break;
				default:
					break;
				}
			}

		});
		dia.show();
	}

}
