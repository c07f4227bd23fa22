/*
 * Plays a timed splash animation, then moves on to MengActivity, with a chance to show an
 * interstitial ad first. onCreate sets up the Millennial Media, InMobi and AdMob interstitials,
 * starts myThread, and parses an asset file of named rectangles into a map that it hands to Utils.
 * myThread counts ticks of about 100 ms and posts message codes to mHandler, which runs each
 * animation step on the UI thread. A touch or the last tick calls startBtn, which routes the
 * intent through execAdsAction. The intent starts in adsComAndContinueAction, either at once or
 * from an ad's close callback. A failed AdMob load requests InMobi, and a failed InMobi load
 * fetches Millennial Media.
 */
package com.calbetec.t2r4cmecy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.Zendetor.ParticleView;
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
import com.nineoldandroids.animation.ObjectAnimator;
import com.garderio.data.ImgInfo;
import com.calbetec.t2r4cmecy.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.Map;

/**
 * Registers itself as the touch listener of ll in onCreate, so any touch on that layout leaves the
 * splash early.
 */
public class MainActivity extends Activity implements View.OnTouchListener {

	/********************************************************************************************************************************
	 * 定义基本的全局操作：广告、动画、解析文件
	 */

	public static String mmMyInMobPorID = "YOUR_INMOBI_PROPERTY_ID";
	public static String mmMyApid = "YOUR_MM_APID";
	public static String myAdmobInterstitialid = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
	/**
	 * Codes returned by adsLoadedIndex, in its priority order: AdMob first, then InMobi, then
	 * Millennial Media.
	 */
	static final int IS_NULL = 0;
	static final int IS_ADMOB = 1;
	static final int IS_INMOBI = 2;
	static final int IS_MM = 3;
	/**
	 * Used only by showInterstitialAds. An ad passes the chance check when a random value in
	 * 0..mRadomSum-1 is below mRadomSon, so if mRadomSon is at least mRadomSum every loaded ad is
	 * shown.
	 */
	public static int mRadomSum = 10;
	public static int mRadomSon = 2;
	// -------------------------------------------------
	private InterstitialAd interstitialAd;
	private Context mC_Context;
	private MMInterstitial mmMyInterstitial; // mmedia
	private IMInterstitial inMobInterstitial; // Inmob

	/**
	 * Time in milliseconds of the last shown ad. It is static, so it is shared by every instance,
	 * and it is set both when an ad is shown and in AdMob's onAdOpened.
	 */
	public static long mShowAds = 0;// 判断 是否应该 ads
	public int mShowInterstitialAd = 1;
	ImageView iv1, iv2;
	RelativeLayout rl;
	LinearLayout ll;
	myThread th;
	/**
	 * Pending navigation set by execAdsAction and read by adsComAndContinueAction once an ad
	 * closes or when no ad is shown.
	 */
	private Intent mC_Intent;
	private boolean mC_execStartActForResult = false;
	private int mC_requestCode = 0;

	private TranslateAnimation mShowAction;
	private ScaleAnimation scaleAnimation;
	private MediaPlayer bgMp3;

	private String rootPath;
	/**
	 * Set to 1 to turn on InMobi debug logging in initImMobG.
	 */
	private int mInmobDebug = 0;
	

	/******************************************************************************************************
	 * InMobi 广告初始化
	 */

	protected void initImMobG() {
		// initInMob calls this before creating the interstitial.
		InMobi.initialize(mC_Context, mmMyInMobPorID);
		if (mInmobDebug == 1) {
			InMobi.setLogLevel(InMobi.LOG_LEVEL.DEBUG);
		}
	}

	protected void initImMobInterstitial() {
		// The cast holds because onCreate sets mC_Context to this activity before any ad setup
		// runs.
		inMobInterstitial = new IMInterstitial((Activity) mC_Context,
				mmMyInMobPorID);
	}

	/**
	 * Dismissing the ad continues the pending navigation. A failed load falls through to
	 * Millennial Media.
	 */
	protected void initInMobAdListener() {
		if (null == inMobInterstitial) {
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
			public void onDismissInterstitialScreen(IMInterstitial arg0) {
				adsComAndContinueAction();
			}

			@Override
			public void onInterstitialLoaded(IMInterstitial arg0) {
			}

			@Override
			public void onInterstitialFailed(IMInterstitial arg0,
					IMErrorCode arg1) {
				requestMMAds();
			}

			@Override
			public void onInterstitialInteraction(IMInterstitial arg0,
					Map<String, String> arg1) {
				System.out.println("testInMobi()onInterstitialInteraction");
			}
		});
	}

	/*
	 * 开始请求 广告之前 初始化 广告对象的 监听类
	 */
	protected void requestInMobAds() { // in mob
		// Normally skipped, because onCreate has already run initInMob. Otherwise the interstitial
		// and its listener are built on demand.
		if (null == inMobInterstitial) {
			initImMobInterstitial();
			initInMobAdListener();
		}
		inMobInterstitial.loadInterstitial();
	}

	/*
	 * InMobi 初始化：SDK、插屏、监听
	 */
	protected void initInMob() {
		initImMobG();
		initImMobInterstitial();
		initInMobAdListener();
	}

	/******************************************************************************************************
	 * Millennial Media 广告初始化
	 */

	protected void initMMInterstitial() {

		// The listener is attached separately in initMMAdListener, so a fetch made without it
		// would not continue navigation on close.
		mmMyInterstitial = new MMInterstitial(mC_Context);
		MMRequest request = new MMRequest();
		request.setIncome("65000");
		mmMyInterstitial.setMMRequest(request);
		mmMyInterstitial.setApid(mmMyApid);
	}

	protected void initMMAdListener() {
		if (null == mmMyInterstitial) {
			initMMInterstitial();
		}

		// Only the overlay closing continues navigation. requestFailed does nothing, so a
		// Millennial Media failure ends the fallback chain.
		mmMyInterstitial.setListener(new RequestListener.RequestListenerImpl() {
			@Override
			public void requestCompleted(MMAd arg0) {
			}

			@Override
			public void MMAdOverlayLaunched(MMAd arg0) {
			}

			@Override
			public void MMAdRequestIsCaching(MMAd arg0) {
			}

			@Override
			public void requestFailed(MMAd arg0, MMException arg1) {
			}

			@Override
			public void MMAdOverlayClosed(MMAd arg0) {
				adsComAndContinueAction();
			}

			@Override
			public void onSingleTap(MMAd arg0) {
			}
		});
	}

	protected void requestMMAds() { // mmedia
		if (null == mmMyInterstitial) {
			initMMInterstitial();
			initMMAdListener();
		}
		// fetch only loads the ad. It is displayed later by showInterstitialAds once isAdAvailable
		// reports true.
		mmMyInterstitial.fetch();
	}

	protected void initMM() {
		initMMInterstitial();
		initMMAdListener();
	}

	/******************************************************************************************************
	 * Admob 广告初始化
	 */
	protected void addAdmobInterstitialAd() {
		interstitialAd = new InterstitialAd(mC_Context);
		interstitialAd.setAdUnitId(myAdmobInterstitialid);
	}

	protected void createAdmobInterstitialAd() {

		// Runs in onCreate and after every ad close or skipped show, so AdMob reloads and the next
		// check can find it loaded. Each call attaches a new listener.
		if (null == interstitialAd) {
			addAdmobInterstitialAd();
		}
		interstitialAd.setAdListener(new gameAdmobAdLister(mC_Context));

		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
	}

	protected class gameAdmobAdLister extends AdListener { // admob

		private Context mContext;

		public gameAdmobAdLister(Context context) {
			mContext = context;
		}

		@Override
		public void onAdLoaded() {

		}

		@Override
		public void onAdFailedToLoad(int errorCode) {

			// Every error code reaches the default branch, so any AdMob failure requests an InMobi
			// ad.
			switch (errorCode) {
			case 0:
			case 1:
			case 2:
			case 3:
			default:
				requestInMobAds();
				break;
			}
		}

		@Override
		public void onAdOpened() {
			// Records the show time, so the ten-minute window in showInterstitialAds counts from
			// this moment.
			mShowAds = System.currentTimeMillis();
		}

		@Override
		public void onAdClosed() {
			adsComAndContinueAction();
		}

		@Override
		public void onAdLeftApplication() {
		}
	}

	/**
	 * Needs all three ad objects to be non-null, which onCreate ensures. For example, if AdMob is
	 * not loaded but InMobi is READY, this returns IS_INMOBI even when a Millennial Media ad is
	 * also available.
	 */
	int adsLoadedIndex() {

		if (interstitialAd.isLoaded()) {
			return (IS_ADMOB);
		} else {
			if (inMobInterstitial.getState() == IMInterstitial.State.READY) {
				return (IS_INMOBI);
			} else {
				if (mmMyInterstitial.isAdAvailable()) {
					return (IS_MM);
				} else {
					return (IS_NULL);
				}
			}
		}
	}

	/**
	 * Returns true only when an ad was shown. The caller then leaves navigation to that ad's close
	 * callback.
	 */
	boolean showInterstitialAds() {

		boolean retStatus = false;
		int tmpIndex = adsLoadedIndex();
		int randomValue = 0;

		// 距上次展示不足 10 分钟时按概率展示，否则必定展示
		if ((System.currentTimeMillis() - mShowAds) <= (10 * 60 * 1000)) {
			// Within 10 minutes (600 000 ms) of the last show, randomValue is 0..mRadomSum-1. With
			// 10 and 2, only 0 or 1 passes, a 2-in-10 chance. Otherwise randomValue stays 0 and a
			// loaded ad is always shown. mShowAds starts at 0, so the first call passes.
			randomValue = (int) (Math.random() * mRadomSum);
		}

		if (randomValue < mRadomSon) {
			// tmpIndex holds one code, so at most one of these three blocks runs.
			if (tmpIndex == IS_ADMOB) {
				interstitialAd.show();
				mShowAds = System.currentTimeMillis();

				retStatus = true;
			}

			if (tmpIndex == IS_INMOBI) {
				inMobInterstitial.show();
				mShowAds = System.currentTimeMillis();

				retStatus = true;
			}

			if (tmpIndex == IS_MM) {
				mmMyInterstitial.display();
				mShowAds = System.currentTimeMillis();
				retStatus = true;
			}
		}

		return retStatus;
	}

	/**
	 * Without a request code it starts the intent with a fade transition and finishes this
	 * activity. With one, this activity stays open for the result. In both cases AdMob is then
	 * reloaded, and if no intent is pending, only the reload happens.
	 */
	private void adsComAndContinueAction() {

		if (mC_Intent != null) {
			if (mC_execStartActForResult == false) {
				startActivity(mC_Intent);
				overridePendingTransition(R.anim.fade, R.anim.hold);
				finish();
			} else {
				startActivityForResult(mC_Intent, mC_requestCode);
			}
		}
		createAdmobInterstitialAd();
	}

	/**
	 * If no ad is shown, for example when none has loaded, navigation happens right away.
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
	 * Same flow, but the target is started for a result with requestCode, and this activity is not
	 * finished.
	 */
	public void execAdsAction(Intent intent, int requestCode) {
		mC_Intent = intent;
		mC_execStartActForResult = true;
		mC_requestCode = requestCode;
		if (!showInterstitialAds()) {
			adsComAndContinueAction();
		}
	}

	/*******************************************************************************************************
	 * 按钮 响应 初始化界面
	 */
	private final String TranslationX = "translationX";
	private final String TranslationY = "translationY";
	/**
	 * Screen size in pixels, filled in onCreate and used to park iv1 just off screen.
	 */
	private int winW = 0;
	private int winH = 0;

	// - 每个ID 表示一个动画
	private final int UPDATE_UI = 0x01;
	private final int UPDATE_UI_shengQi = 0x02;
	private final int UPDATE_UI_ZKY = 0x03;
	private final int UPDATE_UI_SF = 0x04;
	private final int UPDATE_UI_setBg = 0x05;
	private final int UPDATE_UI_setiBg1 = 0x06;
	private final int UPDATE_UI_setiBg2 = 0x07;
	private final int UPDATE_UI_setiBg3 = 0x08;
	private final int UPDATE_UI_setiBg4 = 0x09;
	private final int UPDATE_UI_setiBg5 = 0x0a;

	/**
	 * Created during field setup on the UI thread, so handleMessage runs there and may change
	 * views that myThread cannot touch.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {

			switch (msg.what) {
			// 开始
			case 0:
				// Sent at tick 122 to leave the splash screen.
				startBtn();
				break;

			case UPDATE_UI:

				iv2.setVisibility(View.VISIBLE);
				break;

			case UPDATE_UI_shengQi:

				mShowAction();
				break;

			case UPDATE_UI_ZKY:

				iv1.setBackgroundResource(R.drawable.c66);
				break;
			case UPDATE_UI_SF:

				mHiddenAction();
				break;
			case UPDATE_UI_setBg:

				// Freezes the current frame as rl's background, then clears iv1 and iv2 so the
				// scene stays visible. iv1 is moved one screen width to the left with the next
				// image, ready for UPDATE_UI_setiBg1 to slide it in.
				rl.setBackgroundDrawable(new BitmapDrawable(getResources(),
						saveBtn()));
				iv1.setBackgroundDrawable(null);
				iv2.setBackgroundDrawable(null);
				iv1.setTranslationX(-winW);
				iv1.setBackgroundResource(R.drawable.c67);
				break;
			case UPDATE_UI_setiBg1:

				rl.setBackgroundDrawable(null);
				// Clearing the frozen frame uncovers iv1 as it slides back from the left over 500
				// ms.
				ObjectAnimator.ofFloat(iv1, TranslationX, 0).setDuration(500)
						.start();
				break;

			case UPDATE_UI_setiBg2:
				iv1.setBackgroundResource(R.drawable.c68);
				// Starts one screen width to the right and slides in to 0.
				iv1.setTranslationX(winW);
				ObjectAnimator.ofFloat(iv1, TranslationX, 0).setDuration(500)
						.start();
				break;
			case UPDATE_UI_setiBg3:

				// Slides in from the position set by case 0x11, one screen height above.
				ObjectAnimator.ofFloat(iv1, TranslationY, 0).setDuration(500)
						.start();
				break;

			case 0x11:

				iv1.setBackgroundResource(R.drawable.c69);
				// Parks the next image above the screen until UPDATE_UI_setiBg3 arrives.
				iv1.setTranslationY(-winH);
				break;

			case 0x12:

				iv1.setBackgroundResource(R.drawable.c70);
				// Parks the next image below the screen for UPDATE_UI_setiBg4.
				iv1.setTranslationY(winH);
				break;

			case UPDATE_UI_setiBg4:

				ObjectAnimator.ofFloat(iv1, TranslationY, 0).setDuration(500)
						.start();
				break;

			case UPDATE_UI_setiBg5:
				iv1.setBackgroundDrawable(null);
				rl.setBackgroundResource(R.drawable.c83);
				// Dropping the cache makes saveBtn rebuild it with the new c83 background instead
				// of returning the earlier snapshot.
				rl.destroyDrawingCache();
				ParticleView lz = new ParticleView(MainActivity.this,
						Bitmap.createBitmap(saveBtn()));
				// Replaces the whole view tree with the particle view, so ll and its touch
				// listener are no longer on screen.
				setContentView(lz);
				break;
			}

		};

	};

	/*******************************************************************************************************
	 * 解析 文件
	 */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below.
		setContentView(R.layout.activity_main);

		// Set before ad setup because every initializer uses mC_Context.
		mC_Context = this; // 广告初始化
		initMM();
		initInMob();
		createAdmobInterstitialAd();

		// getExternalFilesDir returns null when shared storage is unavailable, so internal storage
		// is used instead.
		if (getExternalFilesDir(null) == null) { // 没有外接SD
			rootPath = getFilesDir().getPath() + "/myFace";
		} else
			// 有外接SD
			rootPath = getExternalFilesDir(null).getPath() + "/myFace";

		// 手机端自动创建一个myFace文件夹
		File file = new File(rootPath);
		if (!file.exists()) {
			// mkdir creates only the last level, which works because the parent is the app's own
			// files directory. The result is not checked.
			file.mkdir();
		}

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		winW = dm.widthPixels;
		winH = dm.heightPixels;

		rl = (RelativeLayout) findViewById(R.id.relativeLayout1);
		iv1 = (ImageView) findViewById(R.id.imageView1);
		iv2 = (ImageView) findViewById(R.id.imageView2);
		ll = (LinearLayout) findViewById(R.id.linearLayout1);

		ll.setOnTouchListener(this);

		// Moves iv2 up by four times its own height over one second, and fillAfter keeps it there.
		mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, -4.0f);
		mShowAction.setDuration(1000);
		mShowAction.setFillAfter(true);
		mShowAction.setFillBefore(false);

		// Scales iv2 from 1x to 15x around its center over one second.
		scaleAnimation = new ScaleAnimation(1.0f, 15.0f, 1.0f, 15.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		scaleAnimation.setDuration(1000);
		scaleAnimation.setFillAfter(true);
		scaleAnimation.setFillBefore(false);

		// Started after the views are found, because the handler uses them as soon as messages
		// arrive.
		th = new myThread();
		th.start();
		try {
			long startTime = System.currentTimeMillis();
			// Any parse error is caught here, so a bad config file leaves the Utils map unset
			// without stopping the activity.
			Utils.setImgInfoMap(getArrayMap());
			long endTime = System.currentTimeMillis();
			System.out.println(endTime - startTime);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Each line has the form name,x,y,w,h. For example, the line "a,10,20,30,40" maps key "a" to
	 * ImgInfo(10,20,30,40). Only the last field is trimmed, which strips a trailing carriage
	 * return. A blank line or one with fewer than five fields throws, and a repeated name keeps
	 * its last entry.
	 */
	private ArrayMap<String, ImgInfo> getArrayMap() throws Exception {
		ArrayMap<String, ImgInfo> list = new ArrayMap<String, ImgInfo>();
		InputStream inputStream = getAssets().open("config1.txt");

		String[] ls = InputStreamTOString(inputStream).split("\n");
		inputStream.close();

		for (int i = 0; i < ls.length; i++) {
			System.out.println(ls[i]);
			String[] filed = ls[i].split(",");

			int x = Integer.parseInt(filed[1]);
			int y = Integer.parseInt(filed[2]);
			int w = Integer.parseInt(filed[3]);
			int h = Integer.parseInt(filed[4].trim());
			ImgInfo iif = new ImgInfo(x, y, w, h);

			list.put(filed[0], iif);
		}

		return list;
	}

	/**
	 * Reads the stream to its end in 4096-byte chunks and decodes the bytes as UTF-8. It does not
	 * close the stream; getArrayMap does that.
	 */
	public String InputStreamTOString(InputStream in) throws Exception {

		int BUFFER_SIZE = 4096;
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] data = new byte[BUFFER_SIZE];
		int count = -1;
		while ((count = in.read(data, 0, BUFFER_SIZE)) != -1)
			outStream.write(data, 0, count);

		return new String(outStream.toByteArray(), "utf-8");
	}

	public void onBackPressed() {
		// Stops the tick loop so no more animation messages are posted after leaving.
		th.stops();
		super.onBackPressed();
	}

	protected void onResume() {
		// Releases any earlier player first, so each resume holds one looping player.
		if (bgMp3 != null)
			bgMp3.release();
		bgMp3 = MediaPlayer.create(MainActivity.this, R.raw.ks);
		bgMp3.setLooping(true);
		bgMp3.start();
		super.onResume();

	}

	protected void onStop() {
		// Only stops playback. The player is released at the next onResume.
		bgMp3.stop();
		super.onStop();

	};

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the event unconsumed for this listener.
		startBtn();
		return false;
	}

	public void startBtn() {
		// Stopping the thread first keeps later ticks from posting animation steps while the ad or
		// the next activity opens.
		th.stops();
		Intent intent = new Intent(MainActivity.this, MengActivity.class);
		execAdsAction(intent);
	}

	protected Bitmap saveBtn() {

		// getDrawingCache returns a bitmap held by rl, reused until the cache is destroyed.
		rl.setDrawingCacheEnabled(true); // 启动 得到buildDrawingCache 缓存
		return rl.getDrawingCache(true);

	}

	/*******************************************************************************************************
	 * 开始动画
	 */

	private void mShowAction() {
		iv2.startAnimation(mShowAction);
	}

	private void mHiddenAction() {
		iv2.startAnimation(scaleAnimation);
	}

	class myThread extends Thread { // 按时间顺序发送动画消息的线程类
		/**
		 * true means keep running. stops sets it false from the UI thread, and volatile makes that
		 * write visible here. The loop then exits after the current tick.
		 */
		private volatile Boolean stop = true;
		private int i = 0;

		public void run() {

			while (stop) {

				// Each tick sleeps about 100 ms, so tick 2 is at about 0.2 s and tick 122 at about
				// 12.2 s.
				i++;

				try {
					Thread.sleep(100);

				} catch (InterruptedException e) {

					e.printStackTrace();
				}

				// Each tick number starts one step of the intro: iv2 appears, rises, scales up,
				// then iv1 slides in from the left, right, top and bottom, then the particle
				// effect.
				if (i == 2) { // 开始入场
					mHandler.sendEmptyMessageDelayed(UPDATE_UI, 0);
				} else if (i == 5) { // to 入场
					mHandler.sendEmptyMessageDelayed(UPDATE_UI_shengQi, 0);

				} else if (i == 15) {
					mHandler.sendEmptyMessageDelayed(UPDATE_UI_ZKY, 0);// 直角扬节点
					mHandler.sendEmptyMessageDelayed(UPDATE_UI_SF, 0); // 素飞节点

				} else if (i == 25) {
					mHandler.sendEmptyMessageDelayed(UPDATE_UI_setBg, 0); // 变形缩放的临时背景蒙版
				} else if (i == 33) {

					mHandler.sendEmptyMessageDelayed(UPDATE_UI_setiBg1, 0);
				} else if (i == 36) {
					mHandler.sendEmptyMessageDelayed(0x10, 0);
				} else if (i == 37) {

					mHandler.sendEmptyMessageDelayed(UPDATE_UI_setiBg2, 1);
				} else if (i == 51) {
					mHandler.sendEmptyMessageDelayed(0x11, 1);
				} else if (i == 52) { // 方向向上

					mHandler.sendEmptyMessageDelayed(UPDATE_UI_setiBg3, 2);
				} else if (i == 66) { // 反向为下
					mHandler.sendEmptyMessageDelayed(0x12, 2);
				} else if (i == 67) { // 方向向下

					mHandler.sendEmptyMessageDelayed(UPDATE_UI_setiBg4, 2);
				} else if (i == 82) {

					mHandler.sendEmptyMessageDelayed(UPDATE_UI_setiBg5, 2);
				} else if (i == 122) {
					// Code 0 makes the handler call startBtn, which stops this loop.
					mHandler.sendEmptyMessageDelayed(0, 0);
				}
			}

			super.run();
		}

		/**
		 * Always returns false, the flag's new value.
		 */
		public Boolean stops() {
			stop = false;
			return stop;
		}

	}

}
