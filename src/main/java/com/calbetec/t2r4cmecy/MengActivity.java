/*
 * Builds a layered face picture and saves, reloads and shares it. Category icons read from
 * xml/config1.xml become a tab strip and ViewPager pages, and clicks on page items add, replace,
 * recolor or remove layers on a FaceChangView. Each change is mirrored in the static list of
 * ImageInfo records (one per slot), which is what gets saved and what the adapter marks as
 * selected. posSences and isEnablEdit, set by moveFocus and by item clicks, decide which slot a
 * color change or a double-press delete hits. Opening the share chooser or the saved-photo browser
 * goes through execAdsAction, which may first show an interstitial from AdMob, InMobi or
 * Millennial Media and starts the stored intent only once that ad closes.
 */
package com.calbetec.t2r4cmecy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.inmobi.commons.InMobi;
import com.inmobi.monetization.IMErrorCode;
import com.inmobi.monetization.IMInterstitial;
import com.inmobi.monetization.IMInterstitialListener;
import com.millennialmedia.android.MMAd;
import com.millennialmedia.android.MMException;
import com.millennialmedia.android.MMInterstitial;
import com.millennialmedia.android.MMRequest;
import com.millennialmedia.android.RequestListener;
import com.garderio.data.ImageInfo;
import com.garderio.data.LayoutNode;
import com.calbetec.t2r4cmecy.View.Dia_col;
import com.calbetec.t2r4cmecy.View.Dia_save;
import com.calbetec.t2r4cmecy.View.Dia_saveEdit;
import com.calbetec.t2r4cmecy.View.FaceChangView;
import com.calbetec.t2r4cmecy.adapter.PuzzleViewAdapter;
import com.calbetec.t2r4cmecy.adapter.ViewPageAdapter;
import com.calbetec.t2r4cmecy.fragment.ImageViewFragment;
import com.calbetec.t2r4cmecy.utils.AdaptScreenUtils;
import com.calbetec.t2r4cmecy.utils.ColorList;
import com.calbetec.t2r4cmecy.utils.DisplayUtil;
import com.calbetec.t2r4cmecy.utils.LogUtil;
import com.calbetec.t2r4cmecy.utils.PropertiesConfig;
import com.calbetec.t2r4cmecy.utils.Utils;
import com.calbetec.t2r4cmecy.xml.DataNode;
import com.calbetec.t2r4cmecy.xml.XML;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

@SuppressLint("NewApi")
public class MengActivity extends FragmentActivity implements
		ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener, View.OnClickListener,
		View.OnTouchListener {
	/**
	 * Entries of xml/config13.xml, read in onCreate; onActivityResult uses them to turn an eyeball
	 * filename from a saved record into the full icon string of an entry containing it. It stays
	 * null if that asset fails to load.
	 */
	private ArrayList<DataNode> listYjing;
	/**
	 * Current layers, one ImageInfo per slot, because addImage replaces a slot's record rather
	 * than adding a second one. Being static, it outlives this activity instance; it is also
	 * swapped for a freshly read list in onActivityResult.
	 */
	private static ArrayList<ImageInfo> list = new ArrayList<ImageInfo>();
	private ViewPager viewPage;
	private HorizontalScrollView horizontalScrollView;
	private LinearLayout linearLayout;
	private FaceChangView face;
	private ViewPageAdapter viewPageAdapter;
	private SoundPool soundPool;
	private int soundId;
	private AdaptScreenUtils ads;
	private ImageView ivShare, ivSave, ivPhoto, ivReset;
	private RelativeLayout relativeLayout;
	private String rootPath;
	/**
	 * True after a saved record is loaded; saveBtn then asks through Dia_saveEdit whether to
	 * overwrite photoPath or write a new file.
	 */
	private Boolean photoIsEdit = false;
	private String photoPath = null;
	/**
	 * Slot that color changes and double-press deletes act on; -1 until addSences or moveFocus
	 * first sets it.
	 */
	int posSences = -1;
	Boolean isEnablEdit = false;
	/**
	 * Starts true so the first save writes files. It is cleared after a save and set again by item
	 * clicks and color changes, so saving an unchanged picture only shows the dialog.
	 */
	private Boolean isEdited = true;
	/**
	 * mPauseMs is stamped in onPause; onResume moves it to the resume time only after an absence
	 * of more than ten minutes.
	 */
	private long mPauseMs = 0l, mTmpMs = 0l;


	/**
	 * Results of adsLoadedIndex, which showInterstitialAds maps to the SDK whose ad is shown.
	 */
	static final int IS_NULL = 0x0000;
	static final int IS_ADMOB = 0x0001;
	static final int IS_INMOBI = 0x0002;
	static final int IS_MM = 0x0003;
	
	// 需要申请的 Ads类
	private InterstitialAd interstitialAd;

	private IMInterstitial inMobInterstitial;
	private MMInterstitial mmMyInterstitial;

	private MediaPlayer bgMp3;

	/**
	 * A value of 1 turns on InMobi debug logging in initImMobG.
	 */
	private int mInmobDebug = 0;
	/**
	 * Pending navigation stored by execAdsAction and carried out by adsComAndContinueAction once
	 * the ad step is over.
	 */
	private Intent mC_Intent;
	private boolean mC_execStartActForResult;
	private int mC_requestCode;
	public int mShowInterstitialAd = 1;

	private Context mC_Context;

	/**
	 * Initializes the InMobi SDK with the property id held by MainActivity; it must run before the
	 * InMobi interstitial is used.
	 */
	protected void initImMobG() {
		InMobi.initialize(mC_Context, MainActivity.mmMyInMobPorID);
		if (mInmobDebug == 1) {
			InMobi.setLogLevel(InMobi.LOG_LEVEL.DEBUG);
		}
	}

	protected void initImMobInterstitial() {
		inMobInterstitial = new IMInterstitial((Activity) mC_Context,
				MainActivity.mmMyInMobPorID);
	}

	/**
	 * The listener forms the middle of a fallback chain: AdMob load failure requests InMobi, and
	 * InMobi failure requests Millennial Media. Dismissing a shown InMobi ad continues the pending
	 * intent. The interstitial is created first if it does not exist yet.
	 */
	protected void initInMobAdListener() {
		if (inMobInterstitial == null) {
			initImMobInterstitial();

		}
		inMobInterstitial.setIMInterstitialListener(new IMInterstitialListener() {

			@Override
			public void onShowInterstitialScreen(IMInterstitial arg0) {
			}

			@Override
			public void onLeaveApplication(IMInterstitial arg0) {
			}

			@Override
			public void onInterstitialLoaded(IMInterstitial arg0) {
			}

			@Override
			public void onInterstitialInteraction(IMInterstitial arg0,
					Map<String, String> arg1) {
			}

			@Override
			public void onInterstitialFailed(IMInterstitial arg0,
					IMErrorCode arg1) {
				// 如果失败，运行去请求 MM Ads
				requestMMAds();
			}

			@Override
			public void onDismissInterstitialScreen(IMInterstitial arg0) {
				adsComAndContinueAction();
			}
		});
	}

	/**
	 * Creates the InMobi interstitial and its listener on first use, then starts a load; the ad is
	 * shown later, by showInterstitialAds, once its state is READY.
	 */
	protected void requestInMobAds() {
		if (inMobInterstitial == null) {
			// 如果没有初始
			initImMobInterstitial();
			initInMobAdListener();
		}
		inMobInterstitial.loadInterstitial();
	}

	protected void initInMob() {
		initImMobG();
		initImMobInterstitial();
		initInMobAdListener();
	}

	/**
	 * Builds the Millennial Media interstitial with a request and the ad placement id from
	 * MainActivity; fetching happens in requestMMAds.
	 */
	protected void initMMInterstitial() {
		mmMyInterstitial = new MMInterstitial(mC_Context);
		MMRequest request = new MMRequest();
		request.setIncome("65000");
		mmMyInterstitial.setMMRequest(request);
		mmMyInterstitial.setApid(MainActivity.mmMyApid);
	}

	/**
	 * Closing a Millennial Media overlay continues the pending intent. A failed request ends the
	 * fallback chain, since nothing further is requested.
	 */
	protected void initMMAdListener() {
		if (mmMyInterstitial == null) {
			initMMInterstitial();
		}
		mmMyInterstitial.setListener(new RequestListener.RequestListenerImpl(){

			@Override
			public void MMAdOverlayClosed(MMAd ad) {
				adsComAndContinueAction();
			}

			@Override
			public void requestFailed(MMAd ad, MMException exception) {
			}

			@Override
			public void requestCompleted(MMAd mmAd) {
			}

			@Override
			public void MMAdOverlayLaunched(MMAd mmad) {
			}

			@Override
			public void MMAdRequestIsCaching(MMAd mmad) {
			}

			@Override
			public void onSingleTap(MMAd mmad) {
			}
		});
	}

	/**
	 * Last step of the fallback chain, reached when InMobi fails; fetch only loads, and display
	 * happens in showInterstitialAds.
	 */
	protected void requestMMAds() {
		if (mmMyInterstitial == null) {
			initMMInterstitial();
			initMMAdListener();
		}
		mmMyInterstitial.fetch();
	}

	
	protected void initMM() {
		initMMInterstitial();
		initMMAdListener();
	}

	
	protected void addAdmobInterstitialAd() {
		interstitialAd = new InterstitialAd(mC_Context); // 创建interstitial对象，该对象用于管理插页式广告。
		interstitialAd.setAdUnitId(MainActivity.myAdmobInterstitialid);
	}

	/**
	 * Called in onCreate and after every continued action, so a fresh AdMob load is always under
	 * way for the next navigation. The listener is replaced on each call.
	 */
	protected void createAdmobInterstitialAd() {
		if (interstitialAd == null) {
			// 如果首次执行，无memInterstitial,创建。
			addAdmobInterstitialAd();
		}
		interstitialAd.setAdListener(new gameAdmobAdLister(mC_Context));
		interstitialAd.loadAd(new AdRequest.Builder().build());
	}
	
	
	/**
	 * Checks the SDKs in priority order AdMob, InMobi, Millennial Media, and the first with a
	 * ready ad wins. All three objects must exist, which onCreate ensures through initMM,
	 * initInMob and createAdmobInterstitialAd before any click can arrive.
	 */
	int adsLoadedIndex() {
		int tmpIndex = IS_NULL;
		if (interstitialAd.isLoaded()) {
			// 如果 Admob 广告 READY
			tmpIndex = IS_ADMOB;
		} else if (inMobInterstitial.getState() == IMInterstitial.State.READY) {
			// 如果 InMobi 广告 READY
			tmpIndex = IS_INMOBI;
		} else if (mmMyInterstitial.isAdAvailable()) {
			// 如果 MM 广告 READY
			tmpIndex = IS_MM;
		}
		return tmpIndex;
	}
	
	

	/**
	 * Returns true only when an ad was actually shown; the caller then leaves the pending intent
	 * to that ad's close callback. Each show stamps MainActivity.mShowAds, which drives the
	 * throttle below.
	 */
	boolean showInterstitialAds() {
		// 返回值，表示是否执行了插屏广告启动，因有执行了，就有缓冲
		boolean retStatus = false;
		int tmpIndex = adsLoadedIndex();
		int randomValue = 0;
		// Within 600000 ms (ten minutes) of the last ad, a random value in [0, mRadomSum) must
		// fall below mRadomSon. For example, with mRadomSum 10 and mRadomSon 3, about three of ten
		// tries show an ad. After ten minutes randomValue stays 0, which passes whenever mRadomSon
		// is positive.
		if ((System.currentTimeMillis() - MainActivity.mShowAds) <= 600000) {
			// 如果10分钟，没有广告发起，不使用随机数。
			randomValue = (int) (Math.random() * MainActivity.mRadomSum);
		}
		if (randomValue < MainActivity.mRadomSon) {
			if (tmpIndex == IS_ADMOB) {
				interstitialAd.show();
				retStatus = true;
				MainActivity.mShowAds = System.currentTimeMillis();
			}
			if (tmpIndex == IS_INMOBI) {
				inMobInterstitial.show();
				retStatus = true;
				MainActivity.mShowAds = System.currentTimeMillis();
			}
			if (tmpIndex == IS_MM) {
				mmMyInterstitial.display();
				retStatus = true;
				MainActivity.mShowAds = System.currentTimeMillis();
			}
		}

		return retStatus;
	}

	/**
	 * AdMob callbacks: closing continues the pending intent, a load failure hands over to InMobi,
	 * and opening stamps mShowAds so the throttle counts from the moment of display.
	 */
	protected class gameAdmobAdLister extends AdListener {
		private Context mContext;

		// 构造
		public gameAdmobAdLister(Context context) {
			mContext = context;
		}

		@Override
		public void onAdClosed() {
			// 广告关闭后，继续 Intent
			adsComAndContinueAction();
		}

		@Override
		public void onAdFailedToLoad(int errorCode) {
			// 广告加载失败后，改为请求 InMobi
			requestInMobAds();
		}

		@Override
		public void onAdLeftApplication() {
		}

		@Override
		public void onAdLoaded() {
		}

		@Override
		public void onAdOpened() {
			MainActivity.mShowAds = System.currentTimeMillis();
		}
	}

	/**
	 * Starts the stored intent in the mode chosen by execAdsAction, then begins loading the next
	 * AdMob ad.
	 */
	private void adsComAndContinueAction() {
		if (mC_Intent != null) {
			if (!mC_execStartActForResult) {
				startActivity(mC_Intent);
			} else {
				startActivityForResult(mC_Intent, mC_requestCode);
			}
		}
		createAdmobInterstitialAd();
	}

	/**
	 * Entry point for navigation behind an ad. If no ad is shown, the intent starts at once;
	 * otherwise the ad's close callback starts it.
	 */
	public void execAdsAction(Intent intent) {
		mC_Intent = intent;
		mC_execStartActForResult = false;
		mC_requestCode = 0;
		if (!showInterstitialAds()) {
			adsComAndContinueAction();
		}
	}

	/**
	 * Result-returning variant; photoBtn uses request code 1, which onActivityResult handles.
	 */
	public void execAdsAction(Intent intent, int requestCode) {
		mC_Intent = intent;
		mC_execStartActForResult = true;
		mC_requestCode = requestCode;
		if (!showInterstitialAds()) {
			adsComAndContinueAction();
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// No saved state is handed on: a page's fragment is only whole when ViewPageAdapter builds
		// it with its list and listener, and initViewData builds every page and the face again.
		super.onCreate(null);
		setContentView(R.layout.activity_meng);
		mC_Context=this;
		initMM();
		initInMob();
		// 新建广告
		createAdmobInterstitialAd();

		// Saved pictures and records go under a myFace folder, in the app's external files dir
		// when one is available and in internal files otherwise.
		if (getExternalFilesDir(null) == null) {
			this.rootPath = getFilesDir().getPath() + "/" + "myFace";
		} else {
			this.rootPath = getExternalFilesDir(null).getPath() + "/"
					+ "myFace";
		}
		// Up to four simultaneous streams; soundId is the click sound played on taps and on dialog
		// dismissal.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 2);
		soundId = soundPool.load(this, R.raw.ding, 1);
		try {
			listYjing = XML.readConfig(this.getAssets().open("xml/config13.xml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		// initView must run before initViewData, because initViewData calls resetBtn, which draws
		// on face and uses the adapter.
		initView();
		initViewData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mPauseMs = System.currentTimeMillis();

	}

	@Override
	protected void onResume() {
		mTmpMs = System.currentTimeMillis();
		// After more than ten minutes away the pause stamp is moved to now; otherwise it is kept.
		if ((mTmpMs - mPauseMs) > (10 * 60 * 1000)) {
			mPauseMs = mTmpMs;
		}
		// A new looping player is created on every resume, after the previous one is released, and
		// stopped in onStop.
		if (bgMp3 != null)
			bgMp3.release();
		bgMp3 = MediaPlayer.create(this, R.raw.gmbg);
		bgMp3.setLooping(true);
		bgMp3.start();
		super.onResume();
	}
	
	/**
	 * Only stops the player; it is released at the start of the next onResume before a new one is
	 * created.
	 */
	@Override
	protected void onStop() {
		bgMp3.stop();
		super.onStop();
	}

	/**
	 * Request 1 comes back from PhotoActivity with the record path under "Key". The picture is
	 * first reset to its defaults. The record is then read into list, and if reading fails list
	 * becomes empty and the defaults are applied again. Each record is re-applied through
	 * addSences and given its stored color.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			if (data != null) {
				resetBtn(null);
				String key = data.getExtras().getString("Key");
				try {
					this.photoIsEdit = true;
					this.photoPath = key;
					list =(ArrayList<ImageInfo>) PropertiesConfig
							.getInstance().read(key);
				} catch (IOException e) {
					e.printStackTrace();
					list = new ArrayList<ImageInfo>();
					resetBtn(null);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
					list = new ArrayList<ImageInfo>();
					resetBtn(null);
				} catch (NullPointerException e) {
					e.printStackTrace();
					list = new ArrayList<ImageInfo>();
					resetBtn(null);
				}

				float[] fuSe = null;
				for (int i = 0; i < list.size(); i++) {

					ImageInfo inf = list.get(i);
					
					// Older records for this slot lack a color or a comma-separated pair, so the
					// pair is rebuilt from the digit after "icon/A/a1". For example,
					// "icon/A/a13.png" leaves "3.png", whose first character gives
					// "icon/A/a13_1.png,icon/A/a13_2.png".
					if (inf.sencePos == FaceChangView.LianXingErDuoSencePos) {
						if (inf.color==null||!inf.Filename.contains(",")) {
							//老的版本
							 int pos= Integer.parseInt(inf.Filename.replace("icon/A/a1","").toCharArray()[0]+"");
							 Log.i("inf ", pos+" ");
							 inf.Filename = "icon/A/a1" + pos + "_1.png,icon/A/a1" + pos + "_2.png";
							 // The slot's color is kept for setFuSe2ShouShiColsors after the loop;
							 // it stays null if no record for this slot exists.
							 fuSe = inf.color;
						}else{
							
							fuSe = inf.color;
						}
					}else if (inf.sencePos == FaceChangView.YanZhuSencePos) {
						int pos= Integer.parseInt(inf.Filename.split(",")[0].replace("icon/A/a3","").replace(".png", ""));
						Log.i("inf ", pos+" ");
						for(int j=0;j<listYjing.size();j++){
							DataNode da=listYjing.get(j);
							if(da.getIcon().contains(inf.Filename)){
								inf.Filename=da.getIcon();
							}
						}
					}else if(inf.sencePos == 0){
						// The background slot is stored with png names but drawn from jpg assets;
						// replace changes every "png" in the string.
						inf.Filename = inf.Filename.replace("png", "jpg");
					}
						
					
					// addSences also writes the filename back through addImage, which updates the
					// same record in the loaded list.
					this.addSences(inf.Filename, inf.sencePos);
					face.setColors(inf.color, inf.sencePos);
				}
				face.setFuSe2ShouShiColsors(fuSe);
				viewPageAdapter.setSelecteds(list);
				// addSences left posSences at the last record's slot, so the current page's slot
				// and edit flag are restored.
				int currentItem = viewPage.getCurrentItem();
				moveFocus(currentItem);
			}
			break;

		}
	}

	/** 初始化所有的view */
	public void initView() {
		// Replaces the activity_meng view set in onCreate with activity_puzzle and adds one
		// RelativeLayout built in code. Each child is placed by AdaptScreenUtils.addView with an
		// int array and that parent.
		setContentView(R.layout.activity_puzzle);
		LinearLayout layout = (LinearLayout) this
				.findViewById(R.id.LinearLayout01);
		
		relativeLayout = new RelativeLayout(this);
		relativeLayout.setBackgroundColor(Color.WHITE);
		ads = new AdaptScreenUtils(this);

		View editBarBg = new View(this);
		ads.addView(editBarBg, new int[] { 480, 45, 0, 0 }, relativeLayout);
		editBarBg.setBackgroundResource(R.drawable.edit_bar);
		
		// onClick dispatches on ids 1001 to 1004.
		ivShare = getImageView(R.drawable.btn_share, 1001);
		ads.addView(ivShare, new int[] { 85, 31, 28, 7 }, relativeLayout);
		ivSave = getImageView(R.drawable.btn_save, 1002);
		ads.addView(ivSave, new int[] { 85, 31, 141, 7 }, relativeLayout);
		ivReset = getImageView(R.drawable.btn_reset, 1003);
		ads.addView(ivReset, new int[] { 85, 31, 254, 7 }, relativeLayout);
		ivPhoto = getImageView(R.drawable.btn_photo, 1004);
		ads.addView(ivPhoto, new int[] { 85, 31, 367, 7 }, relativeLayout);
		
		RelativeLayout faceBG = new RelativeLayout(this);
		ads.addView(faceBG, new int[] { 480, 400, 0, 45 }, relativeLayout);
		faceBG.setBackgroundResource(R.drawable.bj);
		
		face = new FaceChangView(this);
		ads.addView(face, new int[] {  354,400,63,45}, relativeLayout);
		// Drags on the pager that are not down or up events go through this detector to scroll the
		// tab strip (see onTouch).
		mGestureDetector = new GestureDetector(this,new BouncyGestureListener());

		LayoutInflater factory = (LayoutInflater) MengActivity.this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = factory.inflate(R.layout.layer_select, null);
		viewPage = (ViewPager) v.findViewById(R.id.viewPager);
		horizontalScrollView = (HorizontalScrollView) v
				.findViewById(R.id.horizontalScrollView1);
		linearLayout = (LinearLayout) v.findViewById(R.id.linearLayout1);

		 ads.addView(v, new int[] { 480, 355, 0,445 }, relativeLayout);
		// 滑动监听
		viewPage.setOnTouchListener(this);
		layout.addView(relativeLayout);
	}

	/**
	 * 初始化数据
	 * 
	 */
	private void initViewData() {
		// 图片分类
		
		layoutList = getIconArray("config1.xml");
		// 二级图标分类 简单
		LayoutInflater inflater = this.getLayoutInflater();

		for (int i = 0; i < layoutList.size(); i++) {
			View view = inflater.inflate(R.layout.layer_button, null);
			view.setBackgroundColor(Color.WHITE);
			ImageView iv = (ImageView) view.findViewById(R.id.imageView1);
			Bitmap bit = Utils.readBitmapFromAsset(this, layoutList.get(i)
					.getLog());
			iv.setId(3000 + i);
			iv.setImageBitmap(bit);
			iv.setOnClickListener(this);
			linearLayout.addView(view);
			if (i == 0) {
				vTemp = view;
				preView = iv;
			}
		}
		viewPageAdapter = new ViewPageAdapter(this.getSupportFragmentManager(),this,this, layoutList);
		viewPage.setOnPageChangeListener(this);
		viewPage.setAdapter(viewPageAdapter);
		
		resetBtn(null);
		preView.postDelayed(new Runnable() {

			@Override
			public void run() {
				vTemp.setBackgroundResource(R.drawable.biao_select);
			}
		}, 150);

	}

	private ImageView getImageView(int res, int id) {
		ImageView iv = new ImageView(this);
		iv.setId(id);
		iv.setOnClickListener(this);
		iv.setBackgroundResource(res);
		return iv;
	}

	/**
	 * Clears list and every face layer, then installs seven default layers through addSences,
	 * which records each one in list. The adapter is then told which items are selected.
	 */
	public void resetBtn(View v) {
		this.photoIsEdit = false;
		resetImage();
		face.clearSence();
		this.addSences("icon/F/f2.jpg", 0);
		this.addSences("icon/A/a11_1.png,icon/A/a11_2.png", 4);
		this.addSences("icon/A/a35.png,icon/A/_a35.png,no", 10);
		this.addSences("icon/A/a414.png", 7);
		this.addSences("icon/A/a55.png", 6);
		this.addSences("icon/B/b11.png", 18);
		this.addSences("icon/C/c19.png", 11);
		face.invalidate();

		viewPageAdapter.setSelecteds(list);
	}

	/**
	 * rootPath has no trailing separator, so the picture is written as "myFaceimage.jpg" beside
	 * the myFace folder and then offered through the share chooser.
	 */
	public void shareBtn(View v) {
		String path = this.rootPath + "image.jpg";
		face.setDrawingCacheEnabled(true);
		saveImage(face.getDrawingCache(true), path);
		face.destroyDrawingCache();
		SharePhoto(path, this);
	}

	

	/**
	 * A new picture gets a timestamped file, and a failure shows a toast without the dialog. A
	 * loaded record instead opens Dia_saveEdit, which lets the user overwrite the record or save
	 * it as new.
	 */
	public void saveBtn(View v) {
		if (!this.photoIsEdit) {
			if (isEdited) {
				String path = this.rootPath + "/photo"
						+ System.currentTimeMillis() + ".jpg";
				if (!saveBtn(path)) {
					Toast.makeText(this, " No saved", Toast.LENGTH_SHORT).show();
					return;
				}
				isEdited = false;
			}
			showSaveedAlert();
		} else {
			showSaveedAlert2();
		}
	}

	/**
	 * Returns false when the record or the picture could not be written.
	 */
	protected Boolean saveBtn(String path) {
		Boolean isSave = true;
		try {
			PropertiesConfig.getInstance().write(path, list);
			

		} catch (IOException e) {
			e.printStackTrace();
			isSave = false;
		}
		face.setDrawingCacheEnabled(true);
		// The record and the JPEG are written with the same path string. The gallery copy's result
		// does not affect the value returned.
		isSave = saveImage(face.getDrawingCache(true), path) && isSave;
		// The gallery copy is written off the main thread from a copy of the drawing cache, so the
		// cache itself is released here on the main thread.
		final Bitmap copy = face.getDrawingCache(true).copy(Bitmap.Config.ARGB_8888, false);
		face.destroyDrawingCache();
		new Thread(new Runnable() {
			@Override
			public void run() {
				saveImageToGallery(MengActivity.this, copy);
			}
		}).start();
		return isSave;
	}

	/**
	 * Writes a full-quality JPEG into a folder named after the package at the root of external
	 * storage, inserts it into MediaStore and broadcasts a media scan for it. Returns false when
	 * the file cannot be opened or written.
	 */
	protected Boolean saveImageToGallery(Context context, Bitmap bmp) {
		Boolean isSave = true;
		File appDir = InitDir();
		String fileName = "photo" + System.currentTimeMillis() + ".jpg";
		File file = new File(appDir, fileName);
		try {
			FileOutputStream fos = new FileOutputStream(file);
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
			MediaStore.Images.Media.insertImage(context.getContentResolver(),
					file.getAbsolutePath(), fileName, null);
			context.sendBroadcast(new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"
							+ file.getPath())));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			isSave = false;
		} catch (IOException e) {
			e.printStackTrace();
			isSave = false;
		}
		return isSave;
	}

	private File InitDir() {

		// mkdir creates a single level only; the folder's parent is the external storage root.
		File appDir = new File(Environment.getExternalStorageDirectory(),
				getApplicationInfo().packageName);
		if (!appDir.exists()) {
			appDir.mkdir();

		}
		return appDir;
	}

	/**
	 * Overwrites filePath with a full-quality JPEG and returns false on any exception, a null
	 * bitmap included.
	 */
	public Boolean saveImage(Bitmap photo, String filePath) {
		try {
			BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(filePath, false));
			photo.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
			bos.close();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * 保存成功！是否立即分享
	 */
	private void showSaveedAlert() {
		Dia_save sf = new Dia_save(this);
		sf.setCanceledOnTouchOutside(false);
		sf.show();
		sf.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				soundPool.play(soundId, 1, 1, 0, 0, 1.0f);
			}
		});
	}

	/**
	 * 保存成功！是否立即分享
	 */
	private void showSaveedAlert2() {
		final Dia_saveEdit sf = new Dia_saveEdit(this);
		sf.setCanceledOnTouchOutside(false);
		sf.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				soundPool.play(soundId, 1, 1, 0, 0, 1.0f);
				int id = sf.getSelectId();
				switch (id) {
				case 4:
					
					saveBtn(photoPath);
					break;
				case 5:
					saveBtn(MengActivity.this.rootPath + "/"
							+ "photo" + System.currentTimeMillis() + ".jpg");
					break;
				}
			}
		});
		sf.show();
	}

	/**
	 * Opens the saved-photo browser only when the myFace folder exists and holds at least one
	 * file; listFiles returns null when the folder is missing.
	 */
	public void photoBtn(View v) {
		File file=new File(this.rootPath);
		File[] listFiles = file.listFiles();
		if (listFiles != null && listFiles.length>0){
			Intent intent = new Intent(this, PhotoActivity.class);
			execAdsAction(intent, 1);
		} else {
			Toast.makeText(this, " No saved", Toast.LENGTH_SHORT).show();
		}

	}

	

	private GestureDetector mGestureDetector;	
	
	/**
	 * onDown returns true so that later scroll events reach this listener. The other callbacks
	 * return false, so onTouch returns false for move events and the pager still handles them.
	 */
	class BouncyGestureListener implements GestureDetector.OnGestureListener {
        public boolean onDown(MotionEvent e) {
                return true;        //为了能执行下一步的fling事件，先返回true
        }

        public void onShowPress(MotionEvent e) {

        }

        public boolean onSingleTapUp(MotionEvent e) {

                return false;
        }


        public boolean onScroll(MotionEvent e1, MotionEvent e2,float distanceX, float distanceY) {

                // Moves the strip by about half the finger's delta. For example, distanceX 10.5
                // gives (10.5 − 0.5) / 2 = 5 px, while 0.4 gives −0.05, which truncates to 0.
                int disX = (int) ((distanceX - 0.5) / 2.0);
                horizontalScrollView
                .smoothScrollBy(disX, 0);
                return false;
        }

        public void onLongPress(MotionEvent e) {

        }

        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
        }
}
	
	
	/**
	 * Shares the file through a system chooser titled with the activity title, and the chooser is
	 * opened behind the ad step.
	 */
	public void SharePhoto(String photoUri, Activity activity) {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.putExtra(Intent.EXTRA_STREAM,
				Uri.fromFile(new File(photoUri)));
		shareIntent.setType("image/jpeg");
		Intent chooser = Intent.createChooser(shareIntent,
				activity.getTitle());
		
		execAdsAction(chooser);
	}

	private View vTemp, preView;
	private ArrayList<LayoutNode> layoutList = new ArrayList<LayoutNode>();
	/**
	 * Set when a tab is tapped so that onPageSelected skips scrolling the strip the user has just
	 * touched.
	 */
	private Boolean isCilikItem = false;

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		soundPool.play(soundId, 1, 1, 0, 0, 1.0f);
		// Tab ids 3000 to 3999 select a page; for example, id 3002 gives 3002 / 1000 = 3 and page
		// 3002 % 1000 = 2.
		if (v.getId() / 1000 == 3) {
			int checkedId = v.getId() % 1000;
			isCilikItem = true;
			viewPage.setCurrentItem(checkedId);
		}
		switch (v.getId()) {
		case 1001:
			shareBtn(v);
			break;
		case 1002:
			saveBtn(v);
			break;
		case 1003:
			resetBtn(v);
			break;
		case 1004:
			photoBtn(v);
			break;
		default:
			break;
		}
		Log.i("wp==", "View ID: " + v.getId());
	}

	/**
	 * 创建一个图片对像
	 * 
	 * @param filename
	 * @param sencePos
	 */
	private void addSences(String filename, int sencePos) {
		Log.e("addSences", filename + "," + sencePos);
		posSences = sencePos;
		if (sencePos == FaceChangView.shouShiUnSencePos) {
			// 添加两重阴影
			this.del(sencePos);

			int type = filename.split(",").length;
			switch (type) {
			case 1:
				del(sencePos);
				add(filename, FaceChangView.shouShiSencePos);
				break;
			case 2:
				add(filename.split(",")[0], sencePos);
				del(FaceChangView.shouShiSencePos);
				break;
			case 3:
				add(filename.split(",")[0], sencePos);
				add(filename.split(",")[1], FaceChangView.shouShiSencePos);
				break;
			}
			addImage(filename, sencePos);
		} else if (sencePos == FaceChangView.YanZhuSencePos) {
			this.del(sencePos);
			int type = filename.split(",").length;
			switch (type) {
			case 1:
				add(filename, FaceChangView.YanBaiSencePos);
				del(sencePos);
				break;
			case 2:
				del(FaceChangView.YanBaiSencePos);
				add(filename.split(",")[0], sencePos);
				break;
			case 3:
				add(filename.split(",")[0], FaceChangView.YanBaiSencePos);
				add(filename.split(",")[1], sencePos);
				break;
			}
			addImage(filename, sencePos);
		} else if (sencePos == FaceChangView.LianXingErDuoSencePos) {
			// 单独处理 瞳孔
			System.out.println(filename);
			addImage(filename, sencePos);
			this.addImage2FaceView(filename.split(",")[1], FaceChangView.LianXingLianSencePos);
			this.addImage2FaceView(filename.split(",")[0], sencePos);
		} else {
			addImage(filename, sencePos);
			// Slot 0 is the face view's background drawable rather than a layer; a missing asset
			// only logs.
			if (sencePos == 0) {
				try {
					InputStream stream = getAssets().open(filename);
					Drawable drawable = new BitmapDrawable(this.getResources(), stream);
					stream.close();
					Utils.setBackground(drawable, face);

				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}else{
				this.addImage2FaceView(filename, sencePos);
			}
		}
	}

	/**
	 * Decodes an asset and passes the bitmap to the face for the slot, together with the name; an
	 * open failure only logs.
	 */
	private void addImage2FaceView(String filename, int sencePos) {
		try {
			InputStream stream = getAssets().open(filename);
			face.addSence(BitmapFactory.decodeStream(stream), filename,
					sencePos);
			stream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void add(String filename, int sencePos) {
		try {
			InputStream stream = getAssets().open(filename);

			face.addSence(BitmapFactory.decodeStream(stream), filename,
					sencePos);
			stream.close();
		} catch (IOException e) {

			e.printStackTrace();
		}
	}

	/**
	 * Removes the layer from the face only; the record in list stays, whereas deleteSences removes
	 * both.
	 */
	private void del(int sencePos) {
		face.deleteSence(sencePos);
	}

	private void deleteSences(int sencePos) {
		face.deleteSence(sencePos);
		delImage(sencePos);
	}

	/**
	 * Keeps one record per slot: an existing record only gets the new filename and keeps its
	 * color, and a missing one is appended.
	 */
	private void addImage(String filename, int sencePos) {
		Boolean flag = false;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getSencePos() == sencePos) {
				list.get(i).setFilename(filename);
				flag = true;
				break;
			}
		}
		if (flag == false) {
			list.add(new ImageInfo(sencePos, filename));
		}
	}

	private void delImage(int sencePos) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getSencePos() == sencePos) {
				list.remove(i);
				break;
			}
		}
	}

	/**
	 * Stores colors on the slot's record; if the slot has no record, nothing is stored.
	 */
	private void setColImage(float[] colors, int sencePos) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getSencePos() == sencePos) {
				list.get(i).setColor(colors);
				break;
			}
		}
	}

	private void resetImage() {
		list.clear();
	}

	/**
	 * Applies a palette pick to posSences, but only when the face has that slot and the current
	 * page allows editing. For LianXingErDuoSencePos a non-null pick is replaced by
	 * ColorList.colorf[pos], while null clears the shade; in both cases the value also goes on to
	 * setColors. Elsewhere, pos 0 opens the custom color dialog instead of applying a color.
	 */
	public void onClick(float[] colors, int pos) {
		soundPool.play(soundId, 1, 1, 0, 0, 1.0f);
		if (!face.containsSence(posSences)||!isEnablEdit) {
			Toast.makeText(
					getApplicationContext(),
					this.getResources().getString(
							R.string.Toast_noChangColor), Toast.LENGTH_SHORT).show();
			return;
		}

		isEdited = true;
		
		if (posSences == FaceChangView.LianXingErDuoSencePos) {
			if (colors != null) {
				colors = ColorList.colorf[pos];
			}
			face.setFuSe2ShouShiColsors(colors);

		} else 	if(pos == 0){
			Dia_col dia = new Dia_col(this);
			dia.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					soundPool.play(soundId, 1, 1, 0, 0, 1.0f);
				}
			});
			dia.show();
			return;
		}
		face.setColors(colors, posSences);
		setColImage(colors, posSences);
	}

	/**
	 * Same guard as onClick, but the colors are applied to posSences as given, with no palette
	 * lookup or dialog.
	 */
	public void setColor(float[] colors) {
		if (!face.containsSence(posSences)||!isEnablEdit) {
			Toast.makeText(
					getApplicationContext(),
					this.getResources().getString(
							R.string.Toast_noChangColor), Toast.LENGTH_SHORT).show();
			return;
		}

		face.setColors(colors, posSences);
		setColImage(colors, posSences);
	}

	/**
	 * Returns the color stored for posSences, or null when that slot has no record or no color.
	 */
	public float[] getColor() {
		float[] colors = null;
		for (int i = 0; i < list.size(); i++) {
			ImageInfo inf = list.get(i);
			if (inf.getSencePos() == posSences) {
				colors = inf.getColor();
				break;
			}
		}
		return colors;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		LogUtil.e("onPageScrollStateChanged", state + "");
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

		LogUtil.e("onPageScrolled", position + "," + positionOffset + ","
				+ positionOffsetPixels);
	}

	private int selectItem;

	/**
	 * Keeps selectItem for onTouch's snapping, scrolls the strip unless a tab tap caused the
	 * change, highlights the tab and refocuses the editable slot.
	 */
	@Override
	public void onPageSelected(int position) {
		LogUtil.e("onPageSelected", position + " s,s " + isCilikItem);
		selectItem = position;
		if (isCilikItem) {
			isCilikItem = false;
		} else {
			scrollTo(position);
		}
		setPageChangState(position);
		moveFocus(position);
	}

	/**
	 * A color page takes its slot and edit flag from the page before it; for example, if page 3 is
	 * a color page, page 2's fragment supplies posSences.
	 */
	private void moveFocus(int position) {
		// 颜色页使用前一页的图层信息
		 boolean isColor = viewPageAdapter.getIsColor(position);
		 if (isColor) {
		 position = position - 1;
		 }
		ImageViewFragment ivFram = (ImageViewFragment) viewPageAdapter.getItem(position);
		posSences = ivFram.getTips();
		isEnablEdit = ivFram.getEdit();
	}

	/**
	 * Swaps the highlight from the previous tab's container to the selected one, using the 3000 +
	 * index id given in initViewData.
	 */
	private void setPageChangState(int position) {
		View view = findViewById(position + 3000);

		if (preView != null) {
			((View) preView.getParent()).setBackgroundColor(Color.WHITE);
		}
		preView = view;
		((View) view.getParent()).setBackgroundResource(R.drawable.biao_select);
	}

	/**
	 * Targets twice the tab's measured width times the index. For example, a 40 px tab at index 3
	 * targets 240 px, and the strip scrolls by the difference from its current offset.
	 */
	private void scrollTo(int id) {
		View view = findViewById(id + 3000);
		view.measure(0, 0);
		int width = view.getMeasuredWidth() * 2;
		int currentXFromLeft = width * (id % 100);
		horizontalScrollView.smoothScrollBy(currentXFromLeft - horizontalScrollView.getScrollX(), 0);
	}

	/**
	 * Each entry becomes a LayoutNode whose layer is its position in the file; on an IO failure
	 * the list is returned as filled so far, possibly empty.
	 */
	private ArrayList<LayoutNode> getIconArray(String file) {
		ArrayList<LayoutNode> list = new ArrayList<LayoutNode>();
		try {
			ArrayList<DataNode> dataNodes = XML.readConfig(this.getAssets()
					.open("xml/" + file));
			for (int i = 0; i < dataNodes.size(); i++) {
				LayoutNode node = new LayoutNode();
				node.setLog(dataNodes.get(i).getLog());
				node.setTitle(dataNodes.get(i).getIcon());
				node.setNextUrl(dataNodes.get(i).getNextUrl());
				node.setLayer(i);
				list.add(node);
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return list;
	}

	/**
	 * Down and up events snap the strip to 80 dp times the selected page; at density 2 that is 160
	 * px, so page 3 lands at 480 px. Other events go to the gesture detector, whose result decides
	 * whether the pager still receives them.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean onTouchEvent;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_UP:
			int cutLayer = DisplayUtil.dip2px(getApplication(), 80.0f);
			int currentXFromLeft = cutLayer * selectItem;
			horizontalScrollView.smoothScrollTo(currentXFromLeft, 0);
			onTouchEvent = super.onTouchEvent(event);
			break;
		default:
			onTouchEvent = mGestureDetector.onTouchEvent(event);
			break;
		}
		return onTouchEvent;
	}


	/**
	 * A double press means the item tapped is the one selected before, as compared after
	 * setSelect. On image lists, items of type 1 or 3 add their layer or, when marked for
	 * deletion, remove it along with its paired slot. On color lists, items for slot 21 take
	 * ColorList.colorf and items for slot 22 take ColorList.color, where position 0 opens the
	 * custom color dialog. A double press on a color item passes null to clear the color and
	 * clears the selection.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		final PuzzleViewAdapter adapter = (PuzzleViewAdapter) parent
				.getAdapter();
		adapter.setSelect(position);
		adapter.notifyDataSetInvalidated();
		Boolean isDoublePress = adapter.getSelect() == adapter.getPreSelect();
		DataNode data = (DataNode) adapter.getItem(position);
		int type = adapter.getType();
		LogUtil.showToast(this,
				position + ":" + adapter.getItem(position) + ":"
						+ adapter.getIcon(position));
		if (type == PuzzleViewAdapter.TYPE_IMAGE) {
			soundPool.play(soundId, 1, 1, 0, 0, 1.0f);
			// On a deletable list, isDoublePress removes the current slot's layer, plus slot 22
			// when that slot is 21 or slot 23 when it is 10, and then clears the selection.
			if (isDoublePress && adapter.isEnabledDelete()) {
				this.deleteSences(posSences);
				if (posSences == FaceChangView.shouShiUnSencePos) {
					this.deleteSences(FaceChangView.shouShiSencePos);
				} else if (posSences == FaceChangView.YanZhuSencePos) {
					this.deleteSences(FaceChangView.YanBaiSencePos);
				}
				adapter.setSelect(-1);
				adapter.notifyDataSetChanged();
			} else {
				if (data.getType() == 1 || data.getType() == 3) {
					System.out.println("data.getType()==1");
					isEdited = true;
					if (!data.getDelete()) {
						isEnablEdit = data.getEdit();
						addSences(data.getIcon(), data.getTips());
					} else {
						this.deleteSences(data.getTips());
						if (data.getTips() == FaceChangView.shouShiUnSencePos) {
							this.deleteSences(FaceChangView.shouShiSencePos);
						} else if (data.getTips() == FaceChangView.YanZhuSencePos) {
							this.deleteSences(FaceChangView.YanBaiSencePos);
						}
					}

				}else{
					System.out.println("data.getType()!=any");
				}
			}

		} else if (type == PuzzleViewAdapter.TYPE_COLOR) {
			if (data.getTips() == 21) {
				if (isDoublePress) {
					this.onClick(null, position);
					adapter.setSelect(-1);
					adapter.notifyDataSetChanged();
				} else {
					this.onClick(ColorList.colorf[position], position);
				}
			} else if (data.getTips() == 22) {
				if(position==0){
					Dia_col dia = new Dia_col(this);
					dia.setOnDismissListener(new DialogInterface.OnDismissListener() {

						@Override
						public void onDismiss(DialogInterface dialog) {
							soundPool.play(soundId, 1, 1, 0, 0, 1.0f);
						}
					});
					dia.show();
				}else if (isDoublePress) {
					this.onClick(null, position);
					adapter.setSelect(-1);
					adapter.notifyDataSetChanged();
				} else {
					this.onClick(ColorList.color[position], position);
				}
			}
		}

	}

}
