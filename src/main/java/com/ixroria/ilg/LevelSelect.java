/*
 * Level-select screen that lays out one TextButton per level, five per row and 64 px apart. Levels
 * already cleared get the blue image and the rest gray. A vertical drag scrolls the grid, clamped
 * between MIN_OFFSET and 0. A tap on a blue button opens that level, unless the press turned into
 * a scroll.
 */
package com.ixroria.ilg;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.ixroria.ilg.Objects.Button;

public class LevelSelect extends Level{
	
	public static final int maxClearedLevelReqForScrolling = 30;
	
	// 5 buttons per row, 64 px each, on a 480 px high screen
	private final int MIN_OFFSET = -((Levels.maxLevel+4)/5*64-480);
	private final int MAX_OFFSET = 0; //we don't have to scroll more than the top..
	
	private TextButton[] levels;
	private int maxClearedLevel;
	private Bitmap bg, buttonBlue, buttonGray;
	
	/**
	 * Total offset applied to the buttons so far; scroll() keeps it within MIN_OFFSET..MAX_OFFSET.
	 */
	private int scrollMemory = 0;
	private final int SCROLL_TRESHHOLD = 8; //in pixels
	private boolean scrolling = false;
	
	private Point lastP;

	public LevelSelect(int maxclearedlevel){
		super();
		
		bg = MiddleHand.get(R.drawable.mainmeny_bg_lite_clean);
		maxClearedLevel = maxclearedlevel;
		
		levels = new TextButton[Levels.maxLevel];
		
		lastP = new Point(160, 240);
		
		buttonBlue = MiddleHand.get(R.drawable.levelselectbutton_blue);
		buttonGray = MiddleHand.get(R.drawable.levelselectbutton_gray);
		
		for(int i=0;i<Levels.maxLevel;i++){
			if(i<maxClearedLevel){
				// E.g. i = 7 sits at x 2*64 = 128, y 64, and is labelled "8".
				levels[i] = new TextButton(buttonBlue, i%5*64, i/5*64, ""+(i+1), 30);
			}else{
				levels[i] = new TextButton(buttonGray, i%5*64, i/5*64, ""+(i+1), 30);
			}
			
			addListener(levels[i]);
		}
		
	}
	
	private class TextButton extends Button{
		int tx, ty;
		Paint p;
		String text;
		public TextButton(Bitmap image, int x, int y, String txt,int textsize) {
			
			super(image, x, y);
			
			text = txt;
			p = new Paint();
			
			p.setTextSize(textsize);
			
			// Centres the label horizontally on the image; ty puts the baseline a third of the
			// text size below the image's middle.
			tx = (int) (image.getWidth()/2+x-p.measureText(txt)/2);
			ty = image.getHeight()/2+y+textsize/3;
			
			// Not focusable, so the setFocus calls in Level.tap never highlight these buttons.
			setFocusable(false);
		}
		
		@Override
		public void move(int deltaX, int deltaY) {

			super.move(deltaX, deltaY);
			
			tx += deltaX;
			ty += deltaY;
		}

		@Override
		public void draw(Canvas cv) {

			super.draw(cv);
			
			cv.drawText(text, tx, ty, p);
		}
		
	}

	@Override
	protected void click(LevelItem tapTarget, int mx, int my) {

		// touch() resets scrolling, so a press only clicks if its drag never passed the threshold.
		if(!scrolling){
			for(int i=0;i<Levels.maxLevel;i++){
				if(tapTarget == levels[i]){
					if(i<maxClearedLevel){
						// Button i opens level i+1.
						finish(i+1);
					}
					else{
						toast("Can't let you do that buddy!");
					}
				}
			}
		}
	}
	
	private void scroll(int y){
		//move everything with deltaY
		
		int scrollResult = scrollMemory + y;
		
		// Clamps the move; e.g. memory −20, y −30, MIN −32: the result −50 is too low, so the
		// buttons move −12 and the memory becomes −32.
		if(scrollResult < MIN_OFFSET){
			moveAll(0-scrollMemory+MIN_OFFSET);
			scrollMemory = MIN_OFFSET;
			
		}else if(scrollResult > MAX_OFFSET){
			moveAll(0-scrollMemory+MAX_OFFSET);
			scrollMemory = MAX_OFFSET;
		}else{
			scrollMemory = scrollResult;
			moveAll(y);
		}
		
	}
	
	private void moveAll(int y){
		for(int i=0;i<Levels.maxLevel;i++){
			levels[i].move(0, y);
		}
	}

	@Override
	protected void drag(LevelItem tapTarget, int mx, int my) {

		// Scrolling is enabled only with more than 30 levels.
		if(Levels.maxLevel > maxClearedLevelReqForScrolling){
			if(!scrolling){
				// Within 8 px of the press point nothing scrolls; the first scroll then applies
				// the whole distance moved since the press.
				if(Math.hypot(lastP.x-mx,lastP.y-my) >= SCROLL_TRESHHOLD)
				{
					scrolling = true;
					scroll(my-lastP.y);
					
					lastP.set(mx, my);
					
					invalidate();
				}
			}else{
				scroll(my-lastP.y);
				
				lastP.set(mx, my);
				
				invalidate();
			}
		}
	}

	@Override
	public void draw(Canvas cv) {

		cv.drawBitmap(bg, 0, 0, null);
		
		for(int i=0;i<Levels.maxLevel;i++){
			levels[i].draw(cv);
		}
	}

	@Override
	protected void release(LevelItem tapTarget, int mx, int my) {}

	@Override
	protected void touch(LevelItem tapTarget, int mx, int my) {
		lastP.set(mx, my);
		scrolling = false;
	}

	@Override
	public void update(long dt) {

		invalidate();
	}

	@Override
	public void dealloc() {

		// Frees the shared bitmaps; the buttons draw these same images, so they must not be drawn
		// after this.
		buttonBlue.recycle();
		buttonGray.recycle();
		bg.recycle();
	}

}
