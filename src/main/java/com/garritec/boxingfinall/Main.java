/*
 * Title screen. On creation it starts a background fetch of a message|url text that is offered in
 * a dialog, initialises several ad SDKs, and writes screen size, scale factors and an asset folder
 * into G, which High reads again. It creates the shared looping background track only on first
 * use. It then builds the menu in code and runs a chained intro: the logo drops in, the boxer
 * slides in, and the play, high-score and sound buttons snap into place one after another, each
 * step with a sound. The buttons reset game state and open Round, open High, or toggle G.volume
 * between 1 and 0.
 */
package com.garritec.boxingfinall;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Leadbolt.AdController;
import com.apperhand.device.android.AndroidSDKProvider;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.pontiflex.mobile.webview.sdk.AdManagerFactory;
import com.sellaring.sdk.SellARing;
import com.sellaring.sdk.SellARingCommon;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class Main extends Activity{

	/**
	 * Three-stream pool holding the avoid, punch and punch2 samples; released in onDestroy.
	 */
	private SoundPool sd;
	private int sdPunch;
	private int sdPunch2;
	private int sdAvoid;
	/**
	 * Reused by every step of the intro chain; each end listener replaces it before starting the
	 * next view's animation.
	 */
	private TranslateAnimation ta;
	private AdView adView;
	/**
	 * Message and link split out of the downloaded text by disBox; the Yes button reads url at
	 * click time.
	 */
	String txt;
	String url;
	TextView tv;
	
	@Override
	public void onPause()
	{
		super.onPause();
		if(G.sdBackground.isPlaying()) G.sdBackground.pause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		G.sdBackground.start();
	}

	@Override
	public void onDestroy() {
		adView.destroy();
		super.onDestroy();
		sd.release();
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AndroidSDKProvider.initSDK(this);
		// Started before the window is even configured; the result comes back later through
		// runOnUiThread inside startGatherProcess.
		new Thread(new Runnable() {
			public void run() {
				startGatherProcess();
			}
		}).start();

		// Two icon loads and two notification loads each get a fresh controller; the variables are
		// simply reassigned between them.
		AdController Facebook = new AdController(getApplicationContext(),"LEADBOLT_ICON_SECTION_ID");    
		Facebook.loadIcon();

		SellARing.getInstance().Init(getApplicationContext(), "SELLARING_APP_ID", null, SellARingCommon.SDKMode.PRODUCTION, SellARingCommon.SDKLogLevel.PRODUCTION_MODE, null); 

		Facebook = new AdController(getApplicationContext(),"LEADBOLT_ICON_SECTION_ID");    
		Facebook.loadIcon();

		AdController Beyond = new AdController(getApplicationContext(),"LEADBOLT_NOTIFICATION_SECTION_ID_1");
		Beyond.loadNotification();

		Beyond = new AdController(getApplicationContext(),"LEADBOLT_NOTIFICATION_SECTION_ID_2");
		Beyond.loadNotification();

		// Must come before setContentView below, or requesting the no-title feature fails.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.mymain);
		DisplayMetrics metrics=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		G.width=metrics.widthPixels;
		G.height=metrics.heightPixels;

		// Swaps the sides if the display reports portrait, so G.width holds the larger dimension.
		// For example, 480x800 becomes width 800 and height 480, giving scaleX 800/480 ≈ 1.67 and
		// scaleY 480/320 = 1.5.
		if(G.height>G.width)
		{
			G.width=metrics.heightPixels;
			G.height=metrics.widthPixels;
		}
		G.scaleX=G.width/480f;
		G.scaleY=G.height/320f;

		// Only an exact high-density match selects hdpi/ assets; every other density, including
		// higher ones, uses mdpi/.
		if(metrics.densityDpi==DisplayMetrics.DENSITY_HIGH) {
			G.hdpi=true;
			G.folder="hdpi/";
		} else G.folder="mdpi/";


		// If a pending signup flag is set and registration data is now valid, the flag is cleared
		// and Round is opened. The rest of onCreate still runs before the activity finishes.
		G.regDone = AdManagerFactory.createInstance(getApplication()).hasValidRegistrationData();
		if(G.startSignup && G.regDone){
			G.startSignup = false;
			startActivity(new Intent(Main.this,Round.class));
			finish();
		}

		sd=new SoundPool(3,AudioManager.STREAM_MUSIC,0);
		// Plays avoid.mp3 the moment that sample finishes loading; completions for the other two
		// samples are ignored here.
		sd.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			public void onLoadComplete(SoundPool pool, int sampleId, int status) {
				if(sampleId==sdAvoid) pool.play(sdAvoid, G.volume, G.volume, 0, 0, 1);
			}
		});

		sdAvoid=sd.load(soundAsset("avoid.mp3"),1);
		sdPunch=sd.load(soundAsset("punch.mp3"),1);
		sdPunch2=sd.load(soundAsset("punch2.mp3"),1);

		// Created only on the first pass, so coming back to this screen keeps the same player and
		// its position; onResume starts it.
		if (G.sdBackground==null) try {
			AssetFileDescriptor afd=soundAsset("sport_3.mp3");
			G.sdBackground=new MediaPlayer();
			G.sdBackground.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			// The descriptor can be closed once setDataSource has returned, because the player has
			// taken what it needs from it.
			afd.close();
			G.sdBackground.setLooping(true);
			G.sdBackground.setVolume(1, 1);
			G.sdBackground.prepare();
		} catch (Exception e) {} 

		final RelativeLayout layout= (RelativeLayout) findViewById(R.id.layout);
		layout.setBackgroundDrawable(imageAsset("fondo.png"));

		final ImageView ImageLogo;
		ImageLogo=new ImageView(this);
		// Every intro view begins outside the 480x320 frame: the logo above at -100, the boxer
		// left at -114, and the buttons and thumbs image right at 480. The chain below brings them
		// in.
		ImageLogo.setLayoutParams(G.setParams(170, 100, 40, -100));
		ImageLogo.setBackgroundDrawable(imageAsset("logo.png"));

		final ImageView ImageRockie;
		ImageRockie=new ImageView(this);
		ImageRockie.setLayoutParams(G.setParams(114, 168, -114, 117));
		ImageRockie.setBackgroundDrawable(imageAsset("rockie.png"));

		final ImageView ImagePositive;
		ImagePositive=new ImageView(this);
		ImagePositive.setLayoutParams(G.setParams(76, 62, 480, 178));
		ImagePositive.setBackgroundDrawable(imageAsset("positivo.png"));

		final Drawable imPlay=imageAsset("play_.png");
		final ImageButton ButtonPlay;
		ButtonPlay=new ImageButton(this);
		ButtonPlay.setLayoutParams(G.setParams(112, 50, 480, 80));
		ButtonPlay.setBackgroundDrawable(imPlay);

		final Drawable imHigh=imageAsset("high_score.png");
		final ImageButton ButtonHigh;
		ButtonHigh=new ImageButton(this);
		ButtonHigh.setLayoutParams(G.setParams(225, 52, 480, 130));
		ButtonHigh.setBackgroundDrawable(imHigh);

		final Drawable imSound=imageAsset("sound.png");
		final ImageButton ButtonSound;
		ButtonSound=new ImageButton(this);
		ButtonSound.setLayoutParams(G.setParams(124, 39, 480, 186));
		ButtonSound.setBackgroundDrawable(imSound);

		layout.addView(ImageLogo);
		layout.addView(ImageRockie);
		layout.addView(ImagePositive);
		layout.addView(ButtonPlay);
		layout.addView(ButtonHigh);
		layout.addView(ButtonSound);

		// Step one: the logo drops 130 units, and -100 + 130 = 30 is the y written when it ends.
		ta=new TranslateAnimation(0f, 0f, 0f,G.getY(130f));
		ta.setDuration(1000);
		ta.setFillAfter(true);
		ImageLogo.startAnimation(ta);
		ta.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {				
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				ImageLogo.setLayoutParams(G.setParams(170, 100, 40, 30));
				ImageLogo.clearAnimation();
				sd.play(sdAvoid, G.volume, G.volume, 0, 0, 1);
				// Step two: the boxer slides right by 182, and -114 + 182 = 68 is its resting
				// value.
				ta=new TranslateAnimation(0, G.getX(182f), 0, 0);
				ta.setDuration(1000);
				ta.setFillAfter(true);
				ImageRockie.startAnimation(ta);
				ta.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {				
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						ImageRockie.setLayoutParams(G.setParams(114, 168, 68, 117));
						ImageRockie.clearAnimation();
						// These zero-distance 300 ms animations act only as timers. When each one
						// ends, the next button jumps from 480 to its place with a punch sound:
						// play at 328, high-score at 215, sound at 304.
						ta=new TranslateAnimation(0, 0, 0, 0);
						ta.setDuration(300);
						ta.setFillAfter(true);
						ButtonPlay.startAnimation(ta);
						ta.setAnimationListener(new AnimationListener() {

							@Override
							public void onAnimationStart(Animation animation) {				
							}

							@Override
							public void onAnimationRepeat(Animation animation) {
							}

							@Override
							public void onAnimationEnd(Animation animation) {
								ButtonPlay.setLayoutParams(G.setParams(112, 50, 328, 80));
								ButtonPlay.clearAnimation();
								sd.play(sdPunch2, G.volume, G.volume, 0, 0, 1);
								ta=new TranslateAnimation(0, 0, 0,0);
								ta.setDuration(300);
								ta.setFillAfter(true);
								ButtonHigh.startAnimation(ta);
								ta.setAnimationListener(new AnimationListener() {

									@Override
									public void onAnimationStart(Animation animation) {				
									}

									@Override
									public void onAnimationRepeat(Animation animation) {
									}

									@Override
									public void onAnimationEnd(Animation animation) {
										ButtonHigh.setLayoutParams(G.setParams(225, 52, 215, 130));
										ButtonHigh.clearAnimation();
										sd.play(sdPunch2, G.volume, G.volume, 0, 0, 1);
										ta=new TranslateAnimation(0, 0, 0, 0);
										ta.setDuration(300);
										ta.setFillAfter(true);
										ButtonSound.startAnimation(ta);
										ta.setAnimationListener(new AnimationListener() {

											@Override
											public void onAnimationStart(Animation animation) {				
											}

											@Override
											public void onAnimationRepeat(Animation animation) {
											}

											@Override
											public void onAnimationEnd(Animation animation) {
												ButtonSound.setLayoutParams(G.setParams(124, 39, 304, 186));
												ButtonSound.clearAnimation();
												sd.play(sdPunch2, G.volume, G.volume, 0, 0, 1);
												// Placed last and hidden when volume is 0, so it
												// reflects the current sound setting when the intro
												// finishes.
												ImagePositive.setLayoutParams(G.setParams(76, 62, 240, 178));
												if(G.volume==0) ImagePositive.setVisibility(View.GONE);
											}
										});												
									}
								});
							}
						});
					}
				});

			}
		});

		ButtonPlay.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// On release, progress resets to level 1, round 1 and score 0, and the demo and
				// signup flags are cleared before Round starts.
				if(event.getAction()==MotionEvent.ACTION_UP){
					imPlay.setAlpha(255);
					G.demoDone=false;
					G.level=1;
					G.round=1;
					G.score=0;
					G.startSignup=false;
					sd.play(sdPunch, G.volume, G.volume, 0, 0, 1);
					startActivity(new Intent(Main.this, Round.class));
					finish();
				}
				else
				{
					imPlay.setAlpha(100);				
				}
				ButtonPlay.setBackgroundDrawable(imPlay);
				return true;
			}
		});


		ButtonHigh.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_UP){
					imHigh.setAlpha(255);
					sd.play(sdPunch, G.volume, G.volume, 0, 0, 1);					
					startActivity(new Intent(Main.this, High.class));
					finish();
				}
				else 
				{
					imHigh.setAlpha(100);
				}
				ButtonHigh.setBackgroundDrawable(imHigh);
				return true;
			}
		});

		ButtonSound.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_UP){
					imSound.setAlpha(255);
					// Anything other than exactly 1, including 0, is switched to 1, and 1 is
					// switched to 0. The new value is applied to both the click sound and the
					// background track.
					if(G.volume == 1) {
						G.volume=0;
						ImagePositive.setVisibility(View.GONE);
					} 
					else 
					{
						G.volume=1;
						ImagePositive.setVisibility(View.VISIBLE);
					}
					sd.play(sdPunch, G.volume, G.volume, 0, 0, 1);
					G.sdBackground.setVolume(G.volume, G.volume);
				}
				else 
				{
					imSound.setAlpha(100);
				}
				ButtonSound.setBackgroundDrawable(imSound);
				return true;
			}
		});

		adView = new AdView(this, AdSize.BANNER, "ADMOB_PUBLISHER_ID");
		// Same sizing as the banner in High. The x argument is 480 minus the scaled width; for
		// example, scaleX 2 gives width 160 at x 320.
		adView.setLayoutParams(G.setParams((int)(320/G.scaleX),(int)(50/G.scaleY),(int)(480-320/G.scaleX),(int)(320-50/G.scaleY)));
		layout.addView(adView);
		adView.loadAd(new AdRequest());

	}

	// Downloads a "message|url" text and shows it in a dialog. Runs off the UI thread.
	void startGatherProcess()
	{
		HttpClient httpclient = new DefaultHttpClient();
		HttpGet httpget = new HttpGet("http://promo-server.example/android.php"); 		

		try {




			HttpResponse response = httpclient.execute(httpget);
			InputStream content = response.getEntity().getContent();
			BufferedReader rd = new BufferedReader(
					new InputStreamReader(content));

			StringBuilder str = new StringBuilder();
			String line;			
			// Lines are appended without separators, so a multi-line body collapses into one
			// string before disBox splits it.
			while((line=rd.readLine())!=null){
				str.append(line); 
			}
			content.close();
			final String s=str.toString();
			runOnUiThread(new Runnable() {
				public void run() {
					try {
						// The isFinishing check skips the dialog when the activity has already
						// closed, for example after jumping to Round. Exceptions from building the
						// dialog are logged instead of propagating.
						if(!isFinishing()) disBox(s);
					} catch (Exception e) {
						Log.d("EX", "" + e);
					}
				}
			});
		} catch (Exception e) {
			Log.d("EX", "" + e);
		} finally {
			// Runs whether the request succeeded or threw, so the client's connections are
			// released either way.
			httpclient.getConnectionManager().shutdown();
		}
	}
	
	void disBox(String s)
	{
		// Splits at the last '|', so earlier pipes stay in the message. For example, "Try this|x"
		// gives the message "Try this" and the link "x". With no '|', k is -1 and substring
		// throws, and the caller logs it.
		int k=s.lastIndexOf("|");
		txt=s.substring(0,k);
		url=s.substring(k+1);
		AlertDialog.Builder builder = new AlertDialog.Builder(Main.this);
		// Cannot be dismissed by tapping outside or pressing Back. Yes opens the link with an
		// ACTION_VIEW intent, and No just closes the dialog.
		builder.setMessage(txt)
		       .setCancelable(false)
		       .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		        	   Intent i = new Intent(Intent.ACTION_VIEW);
		        	   i.setData(Uri.parse(url));
		        	   startActivity(i);
		           }
		       })
		       .setNegativeButton("No", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		                dialog.cancel();
		           }
		       });
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	/**
	 * Loads from the folder chosen above (hdpi/ or mdpi/), so it must not run before G.folder is
	 * set. It returns null if the asset cannot be read.
	 */
	public Drawable imageAsset(String name){
		Drawable d = null;
		try {
			InputStream is=getAssets().open(G.folder+name);
			d=Drawable.createFromStream(is, null);	
			is.close();
		} catch (IOException e) {
		}
		return d;
	}

	/**
	 * Returns a descriptor for a file under sounds/, or null if the asset cannot be opened.
	 */
	public AssetFileDescriptor soundAsset(String name){
		AssetFileDescriptor is = null;
		try {
			is=getAssets().openFd("sounds/"+name);
		} catch (IOException e) {

		}
		return is;
	}
}
