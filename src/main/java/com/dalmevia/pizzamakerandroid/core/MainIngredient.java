/*
 * Holds a main ingredient's name and price with its sub-ingredient list, which starts empty and is
 * public so callers can fill and search it.
 */
package com.dalmevia.pizzamakerandroid.core;

import java.util.ArrayList;

public class MainIngredient {
	public String name;
	public int price;
	public ArrayList<SubIngredient> subIngredientList;
	
	public MainIngredient(String name, int price) {
		this.name = name;
		this.price = price;
		this.subIngredientList = new ArrayList<SubIngredient>();
	}
}
