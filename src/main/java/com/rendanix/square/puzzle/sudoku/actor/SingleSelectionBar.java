/*
 * Lays items out left to right in a horizontal bar and keeps one of them selected once any exist.
 * addItem stores each actor and its callback at the same index, widens the bar and selects the
 * first item. A click is mapped by its x position to an item index and passed to select. select
 * asks the shared SelectedEffect to clear the old item and highlight the new one, then fires that
 * item's callback. updateColor reapplies both appearances to every item.
 */
package com.rendanix.square.puzzle.sudoku.actor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;

public class SingleSelectionBar extends Group {
	private SelectedEffect effect;
	protected Array<Actor> items;
	protected Actor selected;
	/**
	 * Kept in step with items, so callbacks.get(i) belongs to items.get(i); a null entry means the
	 * item has no action.
	 */
	private Array<Runnable> callbacks;

	public SingleSelectionBar(SelectedEffect effect) {
		this.items = new Array<>();
		this.callbacks = new Array<>();
		this.effect = effect;
		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				int i = indexAt(x);
				// clicks outside every item select nothing
				if (i >= 0)
					select(i, true);
			}
		});
	}

	private void runCallback(int i) {
		Runnable r = callbacks.get(i);
		if (r != null) r.run();
	}

	private int indexAt(float x) {
		for (int i = 0; i < items.size; i++) {
			Actor a = items.get(i);
			// The bounds are strict, so an x exactly on an item's edge, or past the last item,
			// matches nothing and gives -1.
			if (x > a.getX() && x < a.getX() + a.getWidth()) {
				return i;
			}
		}
		return -1;
	}

	public void addItem(Actor o, Runnable callback) {
		items.add(o);
		callbacks.add(callback);
		// The first item keeps its own x, so the bar spans from 0 to its right edge; an item at
		// x=10 with width 100 gives width 110, and a second item 50 wide is then placed at 110,
		// making the bar 160 wide.
		if (items.size == 1) {
			setWidth(o.getX() + o.getWidth());
		} else {
			o.setX(width);
			setWidth(width + o.getWidth());
		}
		if (height < o.getHeight())
			setHeight(o.getHeight());
		addActor(o);
		if(items.size == 1) select(0, true);
	}
	public String getSelectedText(){
		// Assumes the selected item is a Label; any other actor type fails the cast.
		return ((Label)selected).getText().toString();
	}

	public void select(int i, boolean runCallback) {
		Actor a = items.get(i);
		if (null != selected) {
			effect.cancelSelect(selected);
		}
		selected = a;
		effect.select(a);
		if (runCallback)
			runCallback(i);
	}
	public void updateColor(){
		for (int i = 0; i < items. size; i ++){
			Actor a = items.get(i);
			if (a == selected){
				effect.updateSelectAppearance(a);
			}else{
				effect.updateNormalAppearance(a);
			}
		}
	}

}
