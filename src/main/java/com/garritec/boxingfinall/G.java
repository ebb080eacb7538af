package com.garritec.boxingfinall;

import android.media.MediaPlayer;
import android.widget.RelativeLayout;

/**
 * The game's shared state. Screens are laid out on a 480x320 canvas scaled to the screen.
 */
public class G {
	public static int width;
	public static int height;
	public static float scaleX=1;
	public static float scaleY=1;
	public static boolean hdpi;
	public static String folder="mdpi/";
	public static int volume=1;
	public static MediaPlayer sdBackground;
	public static int level=1;
	public static int round=1;
	public static int score;
	public static boolean demoDone;
	public static boolean regDone;
	public static boolean startSignup;
	public static int firstView;

	public static float getX(float x)
	{
		return x*scaleX;
	}

	public static float getY(float y)
	{
		return y*scaleY;
	}

	/**
	 * A box of w x h at left x, top y on the canvas; negative places it off screen.
	 */
	public static RelativeLayout.LayoutParams setParams(int w, int h, int x, int y)
	{
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams((int)getX(w), (int)getY(h));
		params.leftMargin=(int)getX(x);
		params.topMargin=(int)getY(y);
		return params;
	}
}
