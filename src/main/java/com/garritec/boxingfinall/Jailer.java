package com.garritec.boxingfinall;

/**
 * The fight of level 4, against Jailer.
 */
public class Jailer extends Fight{
	public Jailer() {
		super("p5_2.png", "Jailer", 4);
	}
}
