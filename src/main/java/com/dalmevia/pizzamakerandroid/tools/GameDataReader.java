/*
 * Loads game data from internal assets. readLanguage turns a locale's text file of key=value lines
 * into a map. read parses the XML data file into a tree of ingredients: each main element becomes
 * a MainIngredient, its direct sub children become SubIngredients linked back to it, and each
 * sub's direct item children become ItemIngredients added to that sub.
 */
package com.dalmevia.pizzamakerandroid.tools;

import com.dalmevia.pizzamakerandroid.core.ItemIngredient;
import com.dalmevia.pizzamakerandroid.core.MainIngredient;
import com.dalmevia.pizzamakerandroid.core.SubIngredient;
import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class GameDataReader 
{
	public static HashMap<String, String> readLanguage(String locale)
	{
		FileHandle handle = Gdx.files.getFileHandle(Settings.localization_dir + "/" + locale + ".txt", FileType.Internal);
		String fileCotentSplitArr[] = handle.readString().split("\n");
		HashMap<String, String> localizationList = new HashMap<String, String>();
		for (String line : fileCotentSplitArr)
		{
			// A line without an '=', such as a blank one, holds no pair and is skipped; a key with
			// nothing after its '=' gets an empty value. Lines are split on "\n" only.
			String substrings[] = line.split("=", -1);
			if (substrings.length < 2) continue;
			// Values may contain '='; the extra pieces are joined back, so the line "a=b=c" maps
			// key "a" to "b=c".
			if (substrings.length > 2) {
				for (int i=2; i<substrings.length; i++) {
					substrings[1] += "=" + substrings[i];
				}
			}
			// A repeated key keeps the value from its last line.
			localizationList.put(substrings[0], substrings[1]);
			System.out.println(substrings[1]);
		}
		
		return localizationList;
	}
		
	public static ArrayList<MainIngredient> read()
	{
		XmlReader xmlFile = new XmlReader();
		Element root = null;
		FileHandle file = Gdx.files.getFileHandle(Settings.data_file, FileType.Internal);
		
		try {
			root = xmlFile.parse(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// getChildrenByNameRecursively finds main elements at any depth, not only directly under
		// the root.
		Array<Element> mains = root.getChildrenByNameRecursively("main");
		ArrayList<MainIngredient> ingredientItemList = new ArrayList<MainIngredient>();
		
		for(int i=0; i<mains.size; i++)
		{
			// Add <main>
			MainIngredient main = new MainIngredient(mains.get(i).get("name"),mains.get(i).getInt("price"));
			
			// Add all the <sub> of <main>
			Array<Element> sub = mains.get(i).getChildrenByName("sub");
			for(int j=0; j<sub.size; j++)
			{
				SubIngredient sub_item = new SubIngredient(sub.get(j).get("name"),main);
				
				// Add all the <items> of <sub>
				Array<Element> item = sub.get(j).getChildrenByName("item");
				for(int k=0; k<item.size; k++)
				{
					ItemIngredient i_intr;
					
					// The five-argument constructor is used only when the item has both mname and
					// mindex children; if either is missing, the three-argument form is used.
					if (item.get(k).getChildByName("mname") != null && item.get(k).getChildByName("mindex") != null)
					{
						i_intr = new ItemIngredient(item.get(k).get("name"),item.get(k).getInt("index"),sub_item,item.get(k).get("mname"),item.get(k).getInt("mindex"));
					}
					else
					{
						i_intr = new ItemIngredient(item.get(k).get("name"),item.get(k).getInt("index"),sub_item);
					}
					
					sub_item.itemIngredient.add(i_intr);
				}
				main.subIngredientList.add(sub_item);
			}
			ingredientItemList.add(main);
		}
		
		return ingredientItemList;
		
	}
}
