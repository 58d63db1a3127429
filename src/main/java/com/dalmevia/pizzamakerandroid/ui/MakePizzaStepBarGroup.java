/*
 * Progress bar for six steps, built entirely in the constructor. For each step it chooses a
 * completed, working or locked icon by comparing the step with currentStep. It lays the icons left
 * to right across a base image, adds an arrow between neighbours and puts a tick on each completed
 * step. To show a different step, build a new group; dispose releases the atlas it owns.
 */
package com.dalmevia.pizzamakerandroid.ui;

import com.dalmevia.pizzamakerandroid.tools.Settings;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class MakePizzaStepBarGroup extends Group {
    /*--------Private Members-------*/
	private TextureAtlas groupAtlas = new TextureAtlas(Gdx.files.internal(Settings.atlas_dir +  "/makePizzaStepBarAtlas.txt"), Gdx.files.internal(Settings.atlas_dir));

    /*--------LifeCycle Methods-------*/
    public void dispose() {
    	if(groupAtlas != null) groupAtlas.dispose();
    }
    
    /**
     * The values 0 to 5 mark one step as working; 6 or more shows every step completed, and a
     * negative value shows all of them locked.
     */
    public MakePizzaStepBarGroup(int currentStep, String name) {
        super(name);
        
        // x is a running horizontal cursor, starting 5 units in from the left of the base.
        float x = 5;
        float padding = 0;
        float iconPadding = 0;
        Image icon;
        
        Image ui_base = new Image(new TextureRegion(groupAtlas.findRegion("ui_base")));
        addActor(ui_base);
        width = ui_base.getPrefWidth();
        height = ui_base.getPrefHeight();
        
        // Trace with currentStep 2: steps 0 and 1 use "ic_step" with indexes 0 and 1 and get
        // ticks, step 2 uses "ic_step2_working", and steps 3 to 5 use their "_lock" regions.
        for (int i = 0; i < 6; ++i) {
            if (currentStep > i) { // completed
                icon = new Image(new TextureRegion(groupAtlas.findRegion("ic_step", i)));
            } else if (currentStep == i) {
                icon = new Image(new TextureRegion(groupAtlas.findRegion("ic_step" + i + "_working")));
            } else { // remaining
                icon = new Image(new TextureRegion(groupAtlas.findRegion("ic_step" + i + "_lock")));
            }
            // Each icon is centred vertically in the base.
            icon.x = x; icon.y = (height - icon.height) / 2;
            addActor(icon);
            // Taking 0.5 off each advance overlaps neighbours slightly, so no seam shows between
            // them.
            x += icon.getPrefHeight() + padding - 0.5f /* fix overlap */;
            
            if (currentStep > i) {
                Image complete_tick = new Image(new TextureRegion(groupAtlas.findRegion("ic_s_complete")));
                // The tick's right edge sits on the advanced cursor and its bottom at y = 0, which
                // puts it at the icon's lower-right corner.
                complete_tick.x = x - complete_tick.getPrefWidth();
                complete_tick.y = 0;
                addActor(complete_tick);
            }
            
            // Arrows go only between steps: 6 icons get 5 arrows, with none after the last one.
            if (i != 5) {
                Image next_step = new Image(new TextureRegion(groupAtlas.findRegion("ic_nextstep")));
                next_step.x = x; next_step.y = (height - next_step.height) / 2;
                addActor(next_step);
                // The 1.5 overlap pulls the next icon tight against the arrow.
                x += next_step.getPrefWidth() + iconPadding  - 1.5f /* fix overlap */;                
            }
        }
    }
}
