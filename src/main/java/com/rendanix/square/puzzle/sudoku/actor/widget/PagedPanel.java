/*
 * A clipped viewport, one page wide, over a child group that is slid horizontally to show one page
 * at a time. setDisplayGroup installs the child and builds one slot per pageWidth of its width,
 * each holding that page's left offset; scrollToCurrentPage animates the child to minus that
 * offset over 0.3 seconds. Swipes work only after enableClickListener adds the listener: dragging
 * moves the child with the finger, and on release a drag beyond 50 units changes the page by one,
 * otherwise it snaps back. Both swipes and toPage run the immediate callback before the animation
 * and the post callback after it.
 */
package com.rendanix.square.puzzle.sudoku.actor.widget;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;

/**
 * 每次滑动一页的面板
 *
 */
public class PagedPanel extends Group {
    /**
     * Rebuilt by buildPages whenever the display group changes; each slot's index equals its
     * position in the array.
     */
    private Array<PageSlot> pages;
    private float pageWidth;
    private Group displayGroup;
    private int currentPage;
    private Runnable immediateCallback; //每次滑动前执行
    private Runnable postCallback; // 每次滑动后执行

    private ClickListener clickListener = new ClickListener(){
        // downX is where the touch began, lastX the previous drag position so each event moves by
        // the increment only, and dragDelta the total offset since touchDown.
        float lastX, downX, dragDelta;
        boolean dragged = false;
        float threshold = 50;
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            if(pointer != 0) return false;
            lastX = x;
            downX = x;
            return super.touchDown(event, x, y, pointer, button);
        }

        @Override
        public void touchDragged(InputEvent event, float x, float y, int pointer) {
            super.touchDragged(event, x, y, pointer);
            // Dragging left on the last page or right on the first page is ignored, so the content
            // cannot be pulled past either end.
            if((x - downX < 0 && pages.get(currentPage).index == pages.size - 1)
                    || (x - downX > 0 && pages.get(currentPage).index == 0))
                return;
            // moveBy with no duration shifts the group by the finger's movement the next time it
            // acts.
            displayGroup.addAction(Actions.moveBy(x - lastX, 0));
            lastX = x;
            dragged = true;
            dragDelta = x - downX;
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            super.touchUp(event, x, y, pointer, button);
            // A tap with no accepted drag changes nothing.
            if(!dragged) return;
            // E.g. dragDelta -80 exceeds 50 and is negative, so the next page is shown; -30 snaps
            // back to the current page.
            if(Math.abs(dragDelta) > threshold){
                if(dragDelta > 0){
                    currentPage -= 1;
                } else if(dragDelta < 0){
                    currentPage += 1;
                }
            }
            // Runs even when the page is unchanged, to animate the dragged group back into place.
            scrollToCurrentPage();
            dragged = false;
        }
    };

    public PagedPanel(Group panel, float pageWidth, float panelHeight){
        this.pageWidth = pageWidth;
        setSize(pageWidth, panelHeight);
        setDisplayGroup(panel);
    }

    private void buildPages(){
        // E.g. a 1000-wide group with pageWidth 400 gives ceil(2.5) = 3 pages at offsets 0, 400
        // and 800.
        int numPages = (int)Math.ceil(displayGroup.getWidth() / pageWidth);
        pages = new Array<PageSlot>(numPages);
        currentPage = 0;
        for(int i = 0; i < numPages; i++){
            pages.add(new PageSlot(i * pageWidth, i));
        }
    }

    private void scrollToCurrentPage(){
        if(immediateCallback != null) immediateCallback.run();
        // The post callback is sequenced after moveTo so it runs when the slide ends, while the
        // immediate callback has already run synchronously.
        if(postCallback != null) displayGroup.addAction(Actions.sequence(Actions.moveTo(-pages.get(currentPage).position, displayGroup.getY(), 0.3f), Actions.run(postCallback)));
        else displayGroup.addAction(Actions.moveTo(-pages.get(currentPage).position, displayGroup.getY(), 0.3f));
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Flushing first keeps earlier batched draws out of the clip; the second flush draws the
        // children before the clip is removed. Nothing is drawn when clipBegin returns false.
        batch.flush();

        if(clipBegin(getX(), getY(), width, height)){
            super.draw(batch, parentAlpha);
            batch.flush();
            clipEnd();
        }
    }

    public void enableClickListener(){
        addListener(clickListener);
    }

    /**
     * 获取当前页的从0开始的索引
     */
    public int getCurrentPageIndex(){
        return currentPage;
    }

    public int getTotalPages(){
        return pages.size;
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // Points outside the panel return null, so parts of the display group scrolled out of view
        // get no touches.
        if(x < 0 || x >= width || y < 0 || y >= height) return null;
        return super.hit(x, y, touchable);
    }

    public void setDisplayGroup(Group group){
        // Null is ignored and the current group stays.
        if(group == null) return;
        if(this.displayGroup != null) removeActor(this.displayGroup);
        this.displayGroup = group;
        addActor(this.displayGroup);
        // Rebuilds the pages and resets to page 0 without moving the new group.
        buildPages();
    }

    public void setImmediateCallback(Runnable immediateCallback) {
        this.immediateCallback = immediateCallback;
    }

    /**
     * 每次滑动后执行
     */
    public void setPostCallback(Runnable postCallback) {
        this.postCallback = postCallback;
    }

    /**
     * 滑动至第page页，从0开始算，有动画
     */
    public void toPage(int page){
        // The current page or an out-of-range page is ignored, so no callback runs.
        if(currentPage == page || page < 0 || page >= pages.size) return;
        currentPage = page;
        scrollToCurrentPage();
    }

    private class PageSlot{
        /**
         * Left edge of the page in the display group's coordinates; the group is moved to minus
         * this value.
         */
        float position;
        int index;
        public PageSlot(float p, int i){
            position = p; index = i;
        }
    }
}
