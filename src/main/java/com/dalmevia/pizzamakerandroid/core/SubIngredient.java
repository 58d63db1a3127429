/*
 * Holds a named sub-ingredient, a link to its main ingredient and a list of item ingredients,
 * which starts empty.
 */
package com.dalmevia.pizzamakerandroid.core;

import java.util.ArrayList;

public class SubIngredient {
	
	public String name;
	public MainIngredient mainIngredient;		
	
	public ArrayList<ItemIngredient> itemIngredient;
	
	public SubIngredient(String name, MainIngredient mainIngredient) {
		this.name = name;
		this.mainIngredient = mainIngredient;
		
		itemIngredient = new ArrayList<ItemIngredient>();
	}
	
}
