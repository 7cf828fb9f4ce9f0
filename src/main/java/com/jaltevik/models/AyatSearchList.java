/*
 * Pairs a sura number with an aya number; the no-argument constructor sets both to -1.
 */
package com.jaltevik.models;

public class AyatSearchList {
	public int  Soura;
	public int  Aya;
	public AyatSearchList(){
		Soura=-1;
		Aya=-1;
	}
	public AyatSearchList(int Soura, int Aya) {
		this.Soura = Soura;
		this.Aya = Aya;
	}

}
