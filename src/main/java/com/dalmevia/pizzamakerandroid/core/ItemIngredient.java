/*
 * Links an ingredient name and index to its SubIngredient. The five-argument constructor also
 * records mname and mindex and sets multable to true; otherwise mname stays null, mindex stays 0
 * and multable stays false.
 */
package com.dalmevia.pizzamakerandroid.core;

public class ItemIngredient {
	public String name;
	public int index;
	public SubIngredient subIngredient;
	public String mname = null;
	public int mindex = 0;
	public boolean multable = false;
	
	public ItemIngredient(String name, int index, SubIngredient subingredient) {
		this.name = name;
		this.index = index;
		this.subIngredient = subingredient;
	}
	
	public ItemIngredient(String name, int index, SubIngredient subingredient, String mname, int mindex) {
		this.name = name;
		this.index = index;
		this.subIngredient = subingredient;
		this.mname = mname;
		this.mindex = mindex;
		multable = true;
	}
}
