package com.garritec.boxingfinall;

/**
 * The fight of level 5, against Haruto.
 */
public class Haruto extends Fight{
	public Haruto() {
		super("p3_2.png", "Haruto", 5);
	}
}
