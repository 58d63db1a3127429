/*
 * Converts PNG assets and pixmaps into textures, texture regions and sprites, and captures the
 * frame buffer as PNG bytes, which can be saved to external storage. The three pixmap converters
 * share one approach: copy the source into the top-left corner of a fresh RGBA8888 canvas that is
 * 256 or 512 pixels per side, upload it as a texture, then dispose of the canvas. The region and
 * sprite results cover only the source's own area. Screenshots read raw pixels for the given
 * resolution and encode them with RGBA8888ToPngEncoder.
 */
package com.dalmevia.pizzamakerandroid.tools;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.ScreenUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ImageUtil 
{

	public static Pixmap pngToPixmap(String itemPathName)
	{
		/* Open PNG file */
		return new Pixmap(Gdx.files.getFileHandle(itemPathName, Files.FileType.Internal));
	}

	public static com.badlogic.gdx.graphics.g2d.Sprite pixmapToSprite(Pixmap pixmap)
	{		
		/* Convert image to resolution with minimum size of 256*256 pixel */
		int width = pixmap.getWidth() > 256 ? 512 : 256;
		// Each side is 256 if the source side is at most 256, else 512: a 300x200 image gets a
		// 512x256 canvas. Any part of a source beyond 512 falls outside the canvas and is not
		// drawn.
		int height = pixmap.getHeight() > 256 ? 512 : 256;

		Pixmap regularSizePixmap = new Pixmap(width, height, Format.RGBA8888);
		regularSizePixmap.drawPixmap(
				pixmap, 
				0, 0, pixmap.getWidth(), pixmap.getHeight(), 
				0, 0, pixmap.getWidth(), pixmap.getHeight()
		);

		Texture texture = new Texture(regularSizePixmap);
		// The region spans only the source's width and height, so the padding on the right and
		// bottom is not shown.
		TextureRegion textureRegion = new TextureRegion(texture, 0, 0, pixmap.getWidth(), pixmap.getHeight());

		/* Extract Sprites */
		Sprite sprite = new Sprite(textureRegion);

		// The canvas can go once the texture has been built from it; the texture itself is kept
		// and reaches the caller through the returned sprite.
		regularSizePixmap.dispose();
		return sprite;	
	}

	public static TextureRegion pixmapToTextureRegion(Pixmap pixmap)
	{		
		/* Convert image to resolution with minimum size of 256*256 pixel */
		int width = pixmap.getWidth() > 256 ? 512 : 256;
		int height = pixmap.getHeight() > 256 ? 512 : 256;

		Pixmap regularSizePixmap = new Pixmap(width, height, Format.RGBA8888);
		regularSizePixmap.drawPixmap(
				pixmap, 
				0, 0, pixmap.getWidth(), pixmap.getHeight(), 
				0, 0, pixmap.getWidth(), pixmap.getHeight()
		);

		Texture texture = new Texture(regularSizePixmap);
		TextureRegion textureRegion = new TextureRegion(texture, 0, 0, pixmap.getWidth(), pixmap.getHeight());

		regularSizePixmap.dispose();
		return textureRegion;	
	}
	
	public static Texture pixmapToTexture(Pixmap pixmap)
	{		
		/* Convert image to resolution with minimum size of 256*256 pixel */
		int width = pixmap.getWidth() > 256 ? 512 : 256;
		int height = pixmap.getHeight() > 256 ? 512 : 256;

		Pixmap regularSizePixmap = new Pixmap(width, height, Format.RGBA8888);
		regularSizePixmap.drawPixmap(
				pixmap, 
				0, 0, pixmap.getWidth(), pixmap.getHeight(), 
				0, 0, pixmap.getWidth(), pixmap.getHeight()
		);

		// Unlike the other two converters, this returns the whole padded texture, so its size is
		// the canvas size, not the source size.
		Texture texture = new Texture(regularSizePixmap);
		regularSizePixmap.dispose();
		return texture;	
	}
	
	public static void saveScreenShot(Vector2 resolution)
	{
		// The file name is twelve digits in yyMMddHHmmss form plus ".png".
		ImageUtil.saveScreenShot(getTimeString() + ".png", resolution);
	}
	
	public static void saveScreenShot(String fileName, Vector2 resolution)
	{
		// When external storage is unavailable, nothing is written and nothing is reported.
		if (Gdx.files.isExternalStorageAvailable())
		{
			// write(false) replaces any existing file with the same name instead of appending to
			// it.
			FileHandle image = Gdx.files.external(Settings.external_image_dir + "/" + fileName);
			
			// Open
			OutputStream imageFileStream = image.write(false);
			try 
			{
				// The region starts at the lower-left corner, and the final true flips the rows so
				// the image comes out top-down.
				byte[] raw = ScreenUtils.getFrameBufferPixels(0,0,(int)resolution.x,(int)resolution.y, true);
				byte[] png = RGBA8888ToPngEncoder.toPNG(raw, (int) resolution.x, (int) resolution.y);
				imageFileStream.write(png);
			} catch (IOException e) 
			{
				e.printStackTrace();
			}
			finally
			{
				// Closed in finally so the stream is released even when encoding throws.
				try { imageFileStream.close(); } catch (IOException e) { e.printStackTrace(); }
			}
		}
	}
	
	public static byte[] getScreenShotByteArray(Vector2 resolution)
	{
		// Stays null if encoding throws, so callers can get null instead of bytes.
		byte[] png = null;
		try 
		{
			byte[] raw = ScreenUtils.getFrameBufferPixels(0,0,(int)resolution.x,(int)resolution.y, true);
			png = RGBA8888ToPngEncoder.toPNG(raw, (int) resolution.x, (int) resolution.y);
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		
		return png;
	}
	
	public static String getTimeString() 
	{
		Calendar date = Calendar.getInstance();

		// Uses the current local time to the second, so two saves within the same second get the
		// same name and the second overwrites the first.
		SimpleDateFormat dateformatter = new SimpleDateFormat("yyMMddHHmmss");
		return dateformatter.format(date.getTime());
	}
}
