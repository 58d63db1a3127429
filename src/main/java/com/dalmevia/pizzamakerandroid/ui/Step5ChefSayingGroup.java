/*
 * Builds a slide-in panel with a chef image and a message box whose contents are swapped between
 * two layouts. setStage1 shows one picture, and setStage2 shows a bubble with back and go buttons
 * and a text image. Every image comes from one atlas that is loaded during field initialisation,
 * and dispose frees it. show and hide slide the panel between x -width and x 0 at 1200 units per
 * second. Their flags stay false until the first call.
 */
package com.dalmevia.pizzamakerandroid.ui;

import com.dalmevia.pizzamakerandroid.tools.Settings;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;

public class Step5ChefSayingGroup extends Group {
	private boolean isShowing;
	private boolean isHiding;
	/**
	 * Field initialisers run in declaration order, so the atlas exists before the image fields
	 * below read regions from it. Moving this line down would make those lookups run on null.
	 */
	private TextureAtlas groupAtlas = new TextureAtlas(Gdx.files.internal(Settings.atlas_dir + "/finishingChefSayingPopupAtlas.txt"), Gdx.files.internal(Settings.atlas_dir));
	/**
	 * The two-argument findRegion picks the region with index 1 under that name.
	 */
	private Image chef_saying = new Image(new TextureRegion(groupAtlas.findRegion("chef_fabulous_", 1)));
	private Image messageBoxFabulous = new Image(new TextureRegion(groupAtlas.findRegion("fabulous")));
	private Image messageBoxFabulousBubble = new Image(new TextureRegion(groupAtlas.findRegion("ic_fabulous_bubble_bg_copy")));
	public ScaleImage messageBoxBack = new ScaleImage(new TextureRegion(groupAtlas.findRegion("btn_back")), null, Scaling.none, "messageBoxBack");
	public ScaleImage messageBoxGo = new ScaleImage(new TextureRegion(groupAtlas.findRegion("btn_go")), null, Scaling.none, "messageBoxGo");
	private Image messageGoChallenge = new Image(new TextureRegion(groupAtlas.findRegion("text_go_challenge_copy")));
	private Group messageBox;
	
	public void dispose() {
		if(groupAtlas!=null){
			groupAtlas.dispose();
    	}
	}
	
	public Step5ChefSayingGroup(String name, int width, int height) {
		super(name);
		this.width = width;
		this.height = height;
		// The panel starts fully off the left edge, so show must run before it is seen.
		this.x = - width;
		this.y = 0;
		
		// The negative offsets let the chef image hang past the group's lower-left corner by 0.15
		// of each dimension.
		chef_saying.x = width * -0.15f;
		chef_saying.y = height * -0.15f;
		addActor(chef_saying);
		messageBox = new Group();
		addActor(messageBox);
	}
	public void setStage1() {
		
		// Clearing first removes the other stage's actors, so switching stages never stacks them.
		// The box takes the size of its background image.
		messageBox.clear();
		messageBox.width = messageBoxFabulous.getPrefWidth();
		messageBox.height = messageBoxFabulous.getPrefHeight();
		messageBox.addActor(messageBoxFabulous);
		messageBox.x = width * 0.15f;
		messageBox.y = height * 0.40f;
	}
	public void setStage2() {
		messageBox.clear();
		messageBox.width = messageBoxFabulousBubble.getPrefWidth();
		messageBox.height = messageBoxFabulousBubble.getPrefHeight();
		// Buttons are placed as fractions of the message box, not the group, so the box size must
		// be set first. With a bubble 300 wide, back lands at x 45 and go at x 144.
		messageBoxBack.x = messageBox.width * 0.15f;
		messageBoxBack.y = messageBox.height * 0.28f;
		messageBoxGo.x = messageBox.width * 0.48f;
		messageBoxGo.y = messageBox.height * 0.25f;
		messageGoChallenge.x = messageBox.width * 0.10f;
		messageGoChallenge.y = messageBox.height * 0.60f;
		// The bubble is added first so that the buttons and text draw above it.
		messageBox.addActor(messageBoxFabulousBubble);
		messageBox.addActor(messageBoxBack);
		messageBox.addActor(messageBoxGo);
		messageBox.addActor(messageGoChallenge);
		messageBox.x = width * 0.15f;
		messageBox.y = height * 0.40f;
	}
	/**
	 * Each call moves x right by 1200 times delta and clamps at 0. Once x is 0, the next call
	 * clears isShowing.
	 */
	public void show(float delta) {
		if (this.x >= 0) {
			isShowing = false;
		} else {
			isShowing = true;
			float new_x = this.x + 1200f*delta;
			if (new_x > 0) new_x = 0;						//1200f can adjust the showing in time
			this.x = new_x;
		}
	}
	/**
	 * x moves left by 1200 times delta and is clamped at -width. Once x is at -width, the next
	 * call clears isHiding.
	 */
	public void hide(float delta) {
		if (this.x <= (0-width)) {
			isHiding = false;
		} else {
			isHiding = true;
			float new_x = this.x - 1200f*delta;
			if (new_x < (0-width)) new_x = 0-width;		//1200f can adjust the hidding in time
			this.x = new_x;
		}
	}
	public boolean isShowing() {
		return isShowing;
	}
	
	public boolean isHiding() {
		return isHiding;
	}
}
