/*
 * Shows a wide content group one page-width window at a time and slides it between pages. The page
 * list is rebuilt from the content's width whenever content is set. snapToPage animates the
 * content to the current page's negated offset, running beforeMove before the slide and afterMove
 * after it. Swiping, once enabled, drags the content with the finger and on release turns the page
 * if the drag passed a threshold; setPage jumps straight to a page. Drawing and hit-testing are
 * both confined to the scroller's own bounds.
 */
package com.rendanix.square.puzzle.sudoku.calendar;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;

public class PagedScroller extends Group {


    /**
     * index equals the entry's position in pages, since buildPages adds the entries in order.
     */
    private class PageEntry {
        float pageX;
        int index;

        public PageEntry(float pageX, int index) {
            this.pageX = pageX;
            this.index = index;
        }
    }

    private Group content;
    private Array<PageEntry> pages;
    private float pageWidth;
    private int pageIndex;
    private Runnable afterMove;

    public PagedScroller(Group content, float pageWidth, float height) {
        this.pageWidth = pageWidth;
        setSize(pageWidth, height);
        setContent(content);
    }

    private void buildPages() {


        // For example, content 1000 wide with pages 300 wide gives ceil(3.33) = 4 pages at offsets
        // 0, 300, 600 and 900; a content width of 0 leaves no pages.
        int pageCount = (int) Math.ceil((content.getWidth()) / pageWidth);

        pages = new Array<>(pageCount);
        // Resets to the first page without moving the content.
        pageIndex = 0;
        for (int i = 0; i < pageCount; i++) {
            pages.add(new PageEntry(i * pageWidth, i));

        }
    }

    private void snapToPage() {
        if (beforeMove != null) {
            beforeMove.run();
        }
        if (afterMove != null) {
            // The offset is negated so that page i's left edge lands on the scroller's left edge;
            // afterMove runs only once the 0.3 s slide ends.
            content.addAction(
                    Actions.sequence(
                            Actions.moveTo(-pages.get(pageIndex).pageX, content.getY(), 0.3f),
                            Actions.run(afterMove)
                    )
            );

        } else {
            content.addAction(
                    Actions.moveTo(-pages.get(pageIndex).pageX, content.getY(), 0.3f)
            );
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        // clip the content to this scroller's bounds
        batch.flush();
        // Flushing first keeps earlier batched draws outside the clip; the second flush renders
        // the content before the scissor is removed.
        if (clipBegin(getX(), getY(), getWidth(), getHeight())) {
            super.draw(batch, parentAlpha);
            batch.flush();
            clipEnd();
        }
    }

    private ClickListener swipeListener = new ClickListener() {

        boolean moved = false;
        float lastX, startX, dragDelta;
        // Drag distance, in local pixels, that a release must exceed to change page.
        float threshold = 50f;

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            if (pointer != 0) return false;
            // Coordinates are in the scroller's space, which does not move with the content, so
            // lastX tracks the finger for step-by-step moves.
            lastX = x;
            startX = x;
            return super.touchDown(event, x, y, pointer, button);
        }

        @Override
        public void touchDragged(InputEvent event, float x, float y, int pointer) {
            super.touchDragged(event, x, y, pointer);


            // Dragging left on the last page or right on the first does nothing, so the content
            // cannot be pulled past either end.
            if ((x - startX < 0 && pages.get(pageIndex).index == pages.size - 1) || (x - startX > 0 && pages.get(pageIndex).index == 0)) {
                return;
            }
            // moveBy with no duration applies the step on the content's next act.
            content.addAction(
                    Actions.moveBy(x - lastX, 0)
            );
            lastX = x;
            moved = true;
            dragDelta = x - startX;

        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            super.touchUp(event, x, y, pointer, button);

            if (!moved) return;

            // A rightward drag goes back a page and a leftward one goes forward; shorter drags
            // snap back to the current page.
            if(Math.abs(dragDelta) > threshold) {
                if (dragDelta > 0) {
                    pageIndex--;
                } else if (dragDelta < 0) {
                    pageIndex++;
                }
            }
            snapToPage();


            moved = false;
        }
    };

    /**
     * Swiping stays off until this is called.
     */
    public void enableSwipe() {
        addListener(swipeListener);
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // Touches outside the visible window are ignored, so content scrolled out of view cannot
        // be hit.
        if (x >= 0 && x < getWidth() && y >= 0 && y < getHeight()) {
            return super.hit(x, y, touchable);
        }

        return null;
    }


    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageCount() {
        return pages.size;
    }

    public void setContent(Group content) {
        if (content == null) return;
        if (this.content != null) {
            removeActor(this.content);
        }
        this.content = content;
        addActor(content);
        buildPages();
    }

    private Runnable beforeMove;

    public void setBeforeMove(Runnable beforeMove) {
        this.beforeMove = beforeMove;
    }

    public void setAfterMove(Runnable action) {
        this.afterMove = action;
    }

    public void setPage(int pageIndex) {
        // Out-of-range indexes and the current index are ignored without running beforeMove.
        if (this.pageIndex == pageIndex || pageIndex < 0 || pageIndex >= pages.size) return;
        this.pageIndex = pageIndex;
        snapToPage();
    }
}
