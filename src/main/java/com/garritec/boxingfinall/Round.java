/*
 * Shows the pre-fight round screen and records the player's score in a ten-entry high-score table.
 * onCreate first updates the table in SharedPreferences, then lays out the fonts, gradients,
 * player art and the rival for G.level. After that it either starts a 2.5-second timer that opens
 * that level's fight activity, or shows a sign-up dialog when G.regDone is false and G.demoDone is
 * true. The lifecycle methods pause and restart G.sdBackground and cancel the timer when the
 * activity is destroyed.
 */
package com.garritec.boxingfinall;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Shader.TileMode;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class Round extends Activity{

	private Timer timer;

	public void onPause(){
		super.onPause();
		// The pause is guarded, but the resume always calls start.
		if (G.sdBackground.isPlaying()){
			G.sdBackground.pause();
		}
	}

	public void onResume(){
		super.onResume();
		G.sdBackground.start();
	}
	
	public void onDestroy(){
		super.onDestroy();
		if (timer!=null) timer.cancel();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.round);
		SharedPreferences settings = getSharedPreferences("BOXING_FINAL", MODE_PRIVATE);
		Vector<String> names = new Vector<String>();
		Vector<Integer> scores = new Vector<Integer>();
		byte i;
		// Slots 0 to 9 are read from keys N0..N9 and S0..S9, and missing entries default to
		// "Unknown" and 0.
		for (i=0;i<10;i++){
			names.add(i,settings.getString("N"+i, "Unknown"));
			scores.add(i,settings.getInt("S"+i, 0));
		}
		boolean done = false;
		// The new score goes into the first slot whose score it strictly beats, so a tie keeps the
		// older entry above it. For example, in 50, 40, 30 a score of 45 is inserted at index 1
		// and 40 moves to index 2. Only indexes 0 to 9 are written back, so the old tenth entry
		// drops off. The done flag stops the loop after one insert.
		for (i=0;i<10 && done==false;i++){
			if (G.score > scores.get(i)){
				done = true;
				Date d = new Date();
				scores.insertElementAt(G.score, i);
				// The entry's name is the first 11 characters of the current GMT date string, not
				// a player name.
				names.insertElementAt(d.toGMTString().substring(0, 11), i);
				SharedPreferences.Editor editor = settings.edit();
				byte j;
				for (j=0;j<10;j++){
					editor.putString("N"+j, names.get(j));
					editor.putInt("S"+j, scores.get(j));
		        }
				editor.commit();
			}
		}
		Typeface tf1 = Typeface.createFromAsset(this.getAssets(),"fonts/Imagica.ttf");
		Typeface tf2 = Typeface.createFromAsset(this.getAssets(),"fonts/CollegiateFLF.ttf");		
		ImageView ImageRockie = (ImageView)findViewById(R.id.imageRockie);
		ImageRockie.setLayoutParams(G.setParams(114,162,63,50));
		ImageRockie.setBackgroundDrawable(imageAsset("rockie.png")); 
		TextView TextName1 = (TextView)findViewById(R.id.textName1);
		TextName1.setTypeface(tf1);
		TextName1.setLayoutParams(G.setParams(114,30,63,20));
		// The vertical gradient runs from white to yellow over 20 pixels, and CLAMP keeps any text
		// below that point yellow. Both name labels share it.
		Shader textShader1 = new LinearGradient(0, 0, 0, 20, 
  			  			new int[] { 
  			  			Color.WHITE, Color.rgb(255,245,0)}, 
  			  			new float[] { 0, 1 }, TileMode.CLAMP); 
  		TextName1.getPaint().setShader(textShader1);
		ImageView ImageRival = (ImageView)findViewById(R.id.imageRival);
		TextView TextName2 = (TextView)findViewById(R.id.textName2);
		TextName2.setTypeface(tf1);
		TextName2.setLayoutParams(G.setParams(145,30,290,20));
  		TextName2.getPaint().setShader(textShader1);
		ImageView ImageVS = (ImageView)findViewById(R.id.imageVS);
		ImageVS.setLayoutParams(G.setParams(66,54,207,100));
		ImageVS.setBackgroundDrawable(imageAsset("vs.png")); 
		ImageView ImageBlack = (ImageView)findViewById(R.id.imageBlack);
        ImageBlack.setLayoutParams(G.setParams(480,108,0,212));
        TextView TextRound = (TextView)findViewById(R.id.textRound);
		TextRound.setTypeface(tf2);
		TextRound.setLayoutParams(G.setParams(480,108,0,212));
		TextRound.setText("Round "+G.round);
		Shader textShader2 = new LinearGradient(0, 0, 0, 30, 
  			  			new int[] { 
				  			Color.rgb(0, 123, 187), Color.WHITE}, 
  			  			new float[] { 0, 1 }, TileMode.CLAMP); 
		TextRound.getPaint().setShader(textShader2);
		// Levels above 5 wrap back to 1. A level of 0 or below matches no case, so the rival's art
		// and name stay unset and the timer task starts nothing.
		if (G.level>5) G.level=1;
		switch (G.level){
		case 1:
			ImageRival.setLayoutParams(G.setParams(145,248,290,50));
			ImageRival.setBackgroundDrawable(imageAsset("p2_2.png")); 
			TextName2.setText("Bob");
			break;
		case 2:
			ImageRival.setLayoutParams(G.setParams(200,160,260,50));
			ImageRival.setBackgroundDrawable(imageAsset("p1_2.png")); 
			TextName2.setText("Dad Fat");
			break;
		case 3:
			ImageRival.setLayoutParams(G.setParams(150,190,280,50));
			ImageRival.setBackgroundDrawable(imageAsset("p4_2.png")); 
			TextName2.setText("Bandit");
			break;
		case 4:
			ImageRival.setLayoutParams(G.setParams(180,236,260,40));
			ImageRival.setBackgroundDrawable(imageAsset("p5_2.png")); 
			TextName2.setText("Jailer");
			break;
		case 5:
			ImageRival.setLayoutParams(G.setParams(203,224,260,50));
			ImageRival.setBackgroundDrawable(imageAsset("p3_2.png")); 
			TextName2.setText("Haruto");
			break;
		}
		// This condition and the one at 281 are exact opposites, so each run of onCreate either
		// schedules the fight or shows the dialog, never both.
		if (G.regDone || !G.demoDone){
			timer = new Timer();
			TimerTask timerFunc = new TimerTask(){
				public void run(){
					// Cancelling first ends the timer thread after this one run. The fight
					// activity is then started from the timer thread, not the UI thread.
					timer.cancel();
					switch (G.level){
					case 1:
						startActivity(new Intent(Round.this,Bob.class));
						finish();
						break;
					case 2:
						startActivity(new Intent(Round.this,DadFat.class));
						finish();
						break;
					case 3:
						startActivity(new Intent(Round.this,Bandit.class));
						finish();
						break;
					case 4:
						startActivity(new Intent(Round.this,Jailer.class));
						finish();
						break;
					case 5:
						startActivity(new Intent(Round.this,Haruto.class));
						finish();
						break;
					}
				}
			};
			timer.schedule(timerFunc, 2500);
		}
		if (!G.regDone && G.demoDone){
			if (G.demoDone){
				// The dialog cannot be cancelled, so the player must pick one of the two buttons
				// to leave this screen.
				AlertDialog.Builder alert = new AlertDialog.Builder(this);
        		alert.setTitle("Attention!")
    			.setMessage("In order to continue playing, please either sign up or purchase the full version. Sign up is a free process.")
    			.setPositiveButton("SIGNUP", new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) {
                	   // G.startSignup is set before the registration activity is opened.
                	   G.startSignup = true;
                   	   startActivity(new Intent(Round.this,PontiflexWebviewSDKDemoActivity.class));
                	   finish();
                   }
    			})
                .setNegativeButton("EXIT", new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) {
                   	   startActivity(new Intent(Round.this, Main.class));
                   	   finish();
                   }
                }).setCancelable(false).show();
			}
		}
	}
	
    /**
     * Loads a drawable from the assets under the G.folder prefix. On an IOException it returns
     * null, and the callers then pass null as the view background.
     */
    public Drawable imageAsset(String name) {
		Drawable d = null;
    	try {
		  InputStream is = getAssets().open(G.folder+name);  
		  d = Drawable.createFromStream(is, null);
		  is.close();
    	}
  	    catch (IOException e) {} 
    	return d;
    }

    /**
     * Opens a file under assets/sounds and returns null on an IOException. The caller owns the
     * returned descriptor and must close it.
     */
    public AssetFileDescriptor soundAsset(String name) {
    	AssetFileDescriptor fd = null;
    	try {
    	 fd = getAssets().openFd("sounds/"+name);
  	    } catch (IOException e) {} 
    	return fd;
    }

}
