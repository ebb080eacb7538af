package com.garritec.boxingfinall;

/**
 * The fight of level 2, against Dad Fat.
 */
public class DadFat extends Fight{
	public DadFat() {
		super("p1_2.png", "Dad Fat", 2);
	}
}
