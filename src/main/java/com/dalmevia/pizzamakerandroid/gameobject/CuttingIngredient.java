/*
 * Holds an ingredient name and its cutting step, which starts at 1.
 */
package com.dalmevia.pizzamakerandroid.gameobject;

public class CuttingIngredient 
{
	public String ingredientName;
	public int cuttingStep;
	
	public CuttingIngredient(String ingredientName)
	{		
		this.ingredientName = ingredientName;
		cuttingStep = 1;
	}
}
