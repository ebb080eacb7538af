/*
 * Runs one bout as a full-screen activity whose rival, picture and strength come from a subclass
 * constructor. onCreate lays out the ring, both fighters, two energy labels and the PUNCH and
 * AVOID buttons, then posts rivalPunch on the shared handler. That runnable reposts itself every
 * pace() milliseconds and takes 10 from Rockie unless a dodge is running, while each released
 * PUNCH takes 10 from the rival, so ten hits from 100 end the bout either way. finishFight marks
 * the bout over, drops every pending callback and opens Round or High. Score, level and round live
 * in G, whose sdBackground must exist before onResume runs.
 */
package com.garritec.boxingfinall;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

/**
 * A fight between Rockie and the rival that a subclass names. PUNCH takes energy off the rival,
 * AVOID makes Rockie dodge for a moment, and the rival punches back at a pace that quickens with
 * his strength. Winning goes on to the next Round; losing ends the game at High.
 */
public class Fight extends Activity{

	/**
	 * Asset name looked up under G.folder, as every image of this screen is.
	 */
	private final String rivalImage;
	private final String rivalName;
	private final int strength;
	private SoundPool sd;
	private int sdPunch;
	private int sdPunch2;
	private int sdAvoid;
	/**
	 * Carries both rivalPunch and endDodge, so one removeCallbacksAndMessages(null) cancels the
	 * whole schedule of the bout.
	 */
	private final Handler handler=new Handler();
	private int rockieEnergy=100;
	private int rivalEnergy=100;
	/**
	 * True for the 500 ms after avoid(); rivalPunch then misses and further AVOID presses are
	 * ignored.
	 */
	private boolean dodging;
	/**
	 * Set once by finishFight; punch() and avoid() do nothing afterwards, so a late tap cannot
	 * score or advance the level twice.
	 */
	private boolean finished;
	private ImageView ImageRockie;
	private TextView TextRockie;
	private TextView TextRival;

	protected Fight(String rivalImage, String rivalName, int strength) {
		this.rivalImage=rivalImage;
		this.rivalName=rivalName;
		this.strength=strength;
	}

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
		// Cancelled before the SoundPool is released, so no queued punch plays on a released pool
		// or touches a destroyed screen.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
		sd.release();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features have to be requested before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.mymain);
		RelativeLayout layout= (RelativeLayout) findViewById(R.id.layout);
		layout.setBackgroundDrawable(imageAsset("ring.png"));

		sd=new SoundPool(3,AudioManager.STREAM_MUSIC,0);
		sdAvoid=sd.load(soundAsset("avoid.mp3"),1);
		sdPunch=sd.load(soundAsset("punch.mp3"),1);
		sdPunch2=sd.load(soundAsset("punch2.mp3"),1);

		Typeface tf = Typeface.createFromAsset(getAssets(),"fonts/Imagica.ttf");

		ImageRockie=new ImageView(this);
		ImageRockie.setLayoutParams(G.setParams(114, 168, 80, 70));
		ImageRockie.setBackgroundDrawable(imageAsset("rockie.png"));

		ImageView ImageRival=new ImageView(this);
		ImageRival.setLayoutParams(G.setParams(150, 200, 280, 50));
		ImageRival.setBackgroundDrawable(imageAsset(rivalImage));

		TextRockie=new TextView(this);
		TextRockie.setTypeface(tf);
		TextRockie.setTextSize(G.getY(16));
		TextRockie.setTextColor(Color.WHITE);
		TextRockie.setLayoutParams(G.setParams(200, 30, 40, 10));

		TextRival=new TextView(this);
		TextRival.setTypeface(tf);
		TextRival.setTextSize(G.getY(16));
		TextRival.setTextColor(Color.WHITE);
		TextRival.setLayoutParams(G.setParams(200, 30, 260, 10));

		final Drawable imPunch=imageAsset("punch.png");
		final ImageButton ButtonPunch=new ImageButton(this);
		ButtonPunch.setLayoutParams(G.setParams(112, 50, 60, 260));
		ButtonPunch.setBackgroundDrawable(imPunch);

		final Drawable imAvoid=imageAsset("avoid.png");
		final ImageButton ButtonAvoid=new ImageButton(this);
		ButtonAvoid.setLayoutParams(G.setParams(112, 50, 308, 260));
		ButtonAvoid.setBackgroundDrawable(imAvoid);

		// The order of these calls fixes the child indices 0 to 5 that the tests read, such as 2
		// for Rockie's label and 4 for PUNCH.
		layout.addView(ImageRockie);
		layout.addView(ImageRival);
		layout.addView(TextRockie);
		layout.addView(TextRival);
		layout.addView(ButtonPunch);
		layout.addView(ButtonAvoid);
		showEnergy();

		ButtonPunch.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any other action, such as the press itself, dims the button, and only the
				// release restores it and acts; returning true keeps the rest of the gesture on
				// this button.
				if(event.getAction()==MotionEvent.ACTION_UP){
					imPunch.setAlpha(255);
					punch();
				}
				else
				{
					imPunch.setAlpha(100);
				}
				ButtonPunch.setBackgroundDrawable(imPunch);
				return true;
			}
		});

		ButtonAvoid.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_UP){
					imAvoid.setAlpha(255);
					avoid();
				}
				else
				{
					imAvoid.setAlpha(100);
				}
				ButtonAvoid.setBackgroundDrawable(imAvoid);
				return true;
			}
		});

		// The first punch lands one pace in, for example at 1200 ms for strength 2.
		handler.postDelayed(rivalPunch, pace());
	}

	// The rival's time between punches: 1.4 s for the first rival, 0.6 s for the fifth.
	private int pace()
	{
		// Strength 3 gives 1600 - 600 = 1000 ms.
		return 1600-200*strength;
	}

	private final Runnable rivalPunch=new Runnable() {
		public void run() {
			// A dodged punch costs nothing but still reposts below, keeping the rival's rhythm.
			if(!dodging) {
				sd.play(sdPunch2, G.volume, G.volume, 0, 0, 1);
				rockieEnergy-=10;
				showEnergy();
				if(rockieEnergy<=0) {
					// Returns without reposting, so the loop stops at zero energy.
					finishFight(High.class);
					return;
				}
			}
			handler.postDelayed(this, pace());
		}
	};

	private final Runnable endDodge=new Runnable() {
		public void run() {
			dodging=false;
			// Puts Rockie back in the home box that onCreate set.
			ImageRockie.setLayoutParams(G.setParams(114, 168, 80, 70));
		}
	};

	void punch()
	{
		if(finished) return;
		sd.play(sdPunch, G.volume, G.volume, 0, 0, 1);
		rivalEnergy-=10;
		showEnergy();
		if(rivalEnergy<=0) {
			// Remaining energy times the level just won: Rockie at 90 on level 2 adds 180.
			G.score+=rockieEnergy*G.level;
			G.level++;
			G.round++;
			G.demoDone=true;
			finishFight(Round.class);
		}
	}

	void avoid()
	{
		// One dodge at a time, so at most one endDodge is pending.
		if(finished || dodging) return;
		sd.play(sdAvoid, G.volume, G.volume, 0, 0, 1);
		dodging=true;
		ImageRockie.setLayoutParams(G.setParams(114, 168, 20, 90));
		handler.postDelayed(endDodge, 500);
	}

	private void showEnergy()
	{
		TextRockie.setText("Rockie "+rockieEnergy);
		TextRival.setText(rivalName+" "+rivalEnergy);
	}

	private void finishFight(Class<?> next)
	{
		// Set before the hand-off so taps arriving meanwhile are ignored.
		finished=true;
		handler.removeCallbacksAndMessages(null);
		startActivity(new Intent(this, next));
		finish();
	}

	public Drawable imageAsset(String name){
		Drawable d = null;
		try {
			// A failed open leaves d null, and the view then gets no background.
			InputStream is=getAssets().open(G.folder+name);
			d=Drawable.createFromStream(is, null);
			is.close();
		} catch (IOException e) {
		}
		return d;
	}

	public AssetFileDescriptor soundAsset(String name){
		AssetFileDescriptor is = null;
		try {
			// Returns null when the file cannot be opened under sounds/.
			is=getAssets().openFd("sounds/"+name);
		} catch (IOException e) {

		}
		return is;
	}
}
