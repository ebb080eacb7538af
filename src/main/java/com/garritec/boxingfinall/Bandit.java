package com.garritec.boxingfinall;

/**
 * The fight of level 3, against Bandit.
 */
public class Bandit extends Fight{
	public Bandit() {
		super("p4_2.png", "Bandit", 3);
	}
}
