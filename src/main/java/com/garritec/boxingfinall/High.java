/*
 * Shows a ten-entry score table read from the BOXING_FINAL preferences, with names under keys
 * N0–N9 and scores under S0–S9. The entries are split into two side-by-side groups of five, each
 * shown as a name column and a score column. All views are built in code, get their layout
 * parameters from G.setParams, and load images from the asset folder prefix that Main stores in
 * G.folder. A title image slides in when the screen is created, and a back button plays a punch
 * sound and returns to Main. The shared background track in G.sdBackground is paused and restarted
 * along with this activity's lifecycle.
 */
package com.garritec.boxingfinall;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Shader.TileMode;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.Gravity;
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

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.IOException;
import java.io.InputStream;

public class High extends Activity{
	/**
	 * A single-stream pool, used only for the back button's punch sound and released in onDestroy.
	 */
	private SoundPool sd;
	/**
	 * Sample ID that sd.load returns for punch.mp3, passed to sd.play on release.
	 */
	private int sdPunch;
	private AdView adView;

	@Override
	public void onPause()
	{
		super.onPause();
		// Pauses the shared looping track so it is silent while this screen is hidden; onResume
		// starts it again.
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
		// The banner is destroyed before the activity's own teardown, and the sound pool is
		// released after it.
		adView.destroy();
		super.onDestroy();
		sd.release();
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The no-title feature has to be requested before setContentView below, or the window
		// rejects the request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.high);

		SharedPreferences settings = getSharedPreferences("BOXING_FINAL", MODE_PRIVATE);
		// Both arrays hold all ten entries. The first loop writes indices 0–4 into the first
		// column strings, and the second writes 5–9 into the other pair. Every entry is followed
		// by a newline so that names and scores line up row for row. A missing key shows as
		// Unknown with score 0.
		String[] names=new String[10];
		int[] scores=new int[10];
		String msgNames1="";
		String msgScores1="";
		String msgNames2="";
		String msgScores2="";
		for(byte i=0;i<5;i++)
		{
			names[i]=settings.getString("N"+i, "Unknown");
			scores[i]=settings.getInt("S"+i, 0);
			msgNames1+=names[i]+"\n";
			msgScores1+=scores[i]+"\n";
		}
		for(byte i=5;i<10;i++)
		{
			names[i]=settings.getString("N"+i, "Unknown");
			scores[i]=settings.getInt("S"+i, 0);
			msgNames2+=names[i]+"\n";
			msgScores2+=scores[i]+"\n";
		}

		Typeface tf = Typeface.createFromAsset(getAssets(),"fonts/Imagica.ttf");
		// Vertical gradients over the first 50 pixels: white to yellow for names, blue to white
		// for scores. CLAMP holds the end colour below that.
		Shader textShader=new LinearGradient(0, 0, 0, 50,
				new int[]{Color.WHITE,Color.rgb(255, 245, 0)},
				new float[]{0, 1}, TileMode.CLAMP);
		Shader textShader2=new LinearGradient(0, 0, 0, 50,
				new int[]{Color.BLUE,Color.WHITE},
				new float[]{0, 1}, TileMode.CLAMP);

		float tam=G.getY(16);

		TextView TextHighNames;
		TextHighNames=new TextView(this);
		TextHighNames.setTypeface(tf);
		TextHighNames.setTextSize(tam);
		TextHighNames.setGravity(Gravity.CENTER);
		// Setting the shader on the paint makes the gradient fill the glyphs instead of a flat
		// text colour.
		TextHighNames.getPaint().setShader(textShader);
		TextHighNames.setLayoutParams(G.setParams(120, 95, 67,120));
		TextHighNames.setText(msgNames1);

		TextView TextHighScores;
		TextHighScores=new TextView(this);
		TextHighScores.setTypeface(tf);
		TextHighScores.setTextSize(tam);
		TextHighScores.setGravity(Gravity.CENTER);
		TextHighScores.getPaint().setShader(textShader2);
		TextHighScores.setLayoutParams(G.setParams(70, 95, 167, 120));
		TextHighScores.setText(msgScores1);

		TextView TextLowNames;
		TextLowNames=new TextView(this);
		TextLowNames.setTypeface(tf);
		TextLowNames.setTextSize(tam);
		TextLowNames.setGravity(Gravity.CENTER);
		TextLowNames.getPaint().setShader(textShader);
		TextLowNames.setLayoutParams(G.setParams(120, 95, 253, 120));
		TextLowNames.setText(msgNames2);

		TextView TextLowScores;
		TextLowScores=new TextView(this);
		TextLowScores.setTypeface(tf);
		TextLowScores.setTextSize(tam);
		TextLowScores.setGravity(Gravity.CENTER);
		TextLowScores.getPaint().setShader(textShader2);
		TextLowScores.setLayoutParams(G.setParams(70, 95, 353, 120));
		TextLowScores.setText(msgScores2);

		RelativeLayout layout= (RelativeLayout) findViewById(R.id.layout);
		layout.setBackgroundDrawable(imageAsset("tabla_de_puntuacion.png"));

		final ImageView ImageHigh;
		ImageHigh=new ImageView(this);
		// Starts at -225, the negative of its 225 width. The slide below moves it by 265 passed
		// through G.getX, and -225 + 265 = 40 is the value written when the slide ends.
		ImageHigh.setLayoutParams(G.setParams(225, 52, -225, 22));
		ImageHigh.setBackgroundDrawable(imageAsset("high_score.png"));

		ImageView ImageBack;
		ImageBack=new ImageView(this);
		ImageBack.setLayoutParams(G.setParams(64, 30, 370, 255));
		ImageBack.setBackgroundDrawable(imageAsset("back_.png"));

		// One drawable shared with the touch handler: alpha 100 while a finger is down or moving,
		// 255 on release.
		final Drawable imBack=imageAsset("back.png");
		final ImageButton ButtonBack;
		ButtonBack=new ImageButton(this);
		ButtonBack.setLayoutParams(G.setParams(86, 60, 305, 240));
		ButtonBack.setBackgroundDrawable(imBack);

		layout.addView(ImageHigh);
		layout.addView(ImageBack);
		layout.addView(ButtonBack);
		layout.addView(TextHighNames);
		layout.addView(TextHighScores);
		layout.addView(TextLowNames);
		layout.addView(TextLowScores);


		// Loading is asynchronous, so a tap that comes very early may find the sample not yet
		// ready to play.
		sd=new SoundPool(1,AudioManager.STREAM_MUSIC,0);

		sdPunch=sd.load(soundAsset("punch.mp3"),1);

		TranslateAnimation ta;
 		ta=new TranslateAnimation(0,G.getX(265f), 0, 0);
		ta.setDuration(1000);
		ta.setFillAfter(true);
		ImageHigh.startAnimation(ta);
		ta.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {				
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// setFillAfter only keeps the drawing shifted. Writing the final parameters and
				// then clearing the animation moves the real view, so it neither snaps back nor
				// gets offset twice.
				ImageHigh.setLayoutParams(G.setParams(225, 52, 40, 22));
				ImageHigh.clearAnimation();
			}
		});
		ButtonBack.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only ACTION_UP plays the sound and navigates; every other action just dims the
				// image. Returning true consumes the gesture so the button keeps receiving its
				// events.
				if(event.getAction()==MotionEvent.ACTION_UP){
					imBack.setAlpha(255);
					sd.play(sdPunch, G.volume, G.volume, 0, 0, 1);
					// Main is started fresh and this activity finished, so pressing Back from Main
					// does not return here.
					startActivity(new Intent(High.this, Main.class));
					finish();
				}
				else 
				{
					imBack.setAlpha(100);					
				}
				ButtonBack.setBackgroundDrawable(imBack);
				return true;
			}
		});


		adView = new AdView(this, AdSize.BANNER, "ADMOB_PUBLISHER_ID");
		// Width and height are 320 and 50 divided by the scale factors Main derives from the
		// screen. The last argument is 320 minus that height; for example, scaleY 2 gives height
		// 25 and 295.
		adView.setLayoutParams(G.setParams((int)(320/G.scaleX),(int)(50/G.scaleY),0,(int)(320-50/G.scaleY)));
		layout.addView(adView);
		adView.loadAd(new AdRequest());



	}

	/**
	 * Reads the image from assets under the G.folder prefix. If opening or reading fails, the
	 * exception is swallowed and null comes back, so the caller gets no image.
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
	 * Opens a file under sounds/ as an asset descriptor for SoundPool.load, returning null if the
	 * asset cannot be opened.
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
