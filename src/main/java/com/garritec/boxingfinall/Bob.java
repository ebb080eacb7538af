package com.garritec.boxingfinall;

/**
 * The fight of level 1, against Bob.
 */
public class Bob extends Fight{
	public Bob() {
		super("p2_2.png", "Bob", 1);
	}
}
