/*
 * Draws a scene2d progress indicator from two texture regions: a background, and a bar image that
 * is revealed in proportion to a progress value that setProgress clamps to 0..1. init caches the
 * bar's source rectangle, UV centre and half extents whenever the regions are set, and draw reads
 * those caches every frame. The four straight modes draw a sub-rectangle of the bar texture with
 * the actor position as its bottom-left corner. The two circular modes treat the actor position as
 * the centre and build a clockwise pie wedge out of up to four quads, written into a shared vertex
 * array. Offsets set by setRegionOffset move only the bar, never the background.
 */
package com.rendanix.square.puzzle.sudoku.actor.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public class ProgressBar extends Group {
	public final static int TYPE_X = 0; // 从左到右
	public final static int TYPE_X_REVERSE = 1; // 从右到左
	public final static int TYPE_Y = 2; // 从下到上
	public final static int TYPE_Y_REVERS = 3; // 从上到下
	/**
	 * Here progress counts the share already removed: 0 shows the whole image and 1 shows nothing.
	 * Angles are measured clockwise from the top centre, and the drawn wedge runs from
	 * progress*360 degrees on round to the top centre.
	 */
	public final static int TYPE_CIRCLE_TO_NOTHING = 4; // 顺时针，从满到空
	/**
	 * The drawn wedge starts at the top centre and sweeps clockwise by progress*360 degrees, so
	 * progress 0.25 fills exactly the upper-right quarter.
	 */
	public final static int TYPE_CIRCLE_TO_FULL = 5; // 顺时针，从空到满

	/**
	 * Added to every bar vertex in setVertex and to the bar position in the straight modes; the
	 * background ignores them.
	 */
	protected float progress_x_offset;
	protected float progress_y_offset;
	/**
	 * Interleaved batch vertices of five floats each (x, y, packed colour, u, v). The circular
	 * modes write at most 16 vertices, which is 80 floats or four quads. Entries past the count
	 * passed to the batch are ignored, even if an earlier frame left them there.
	 */
	protected float[] vertices = new float[100];

	/**
	 * Packed tint for the current frame. draw sets it before any setVertex call, so every vertex
	 * carries the actor colour multiplied by parentAlpha.
	 */
	private float packedColor;

	/**
	 * bgRegion may be null; then nothing is drawn behind the bar and init leaves the actor size
	 * unchanged.
	 */
	protected TextureRegion bgRegion, progressRegion;
	/**
	 * Matched against the TYPE_ constants in draw; any other value draws only the background.
	 */
	protected int direction = TYPE_X;
	/**
	 * Kept within 0..1 by setProgress; draw scales it by the source size in pixels or by 360
	 * degrees.
	 */
	protected float progress;
	/**
	 * Source rectangle of the bar in texture pixels, cached by init so the straight modes can cut
	 * a sub-rectangle from it.
	 */
	protected int progress_srcx, progress_srcy, progress_srcwidth, progress_srcheight;

	// 从中心的全纹理，顺时针填充进度条
	protected float region_center_u, region_center_v;
	/**
	 * Half the bar region's UV width and height. A vertex placed a fraction f of the half extent
	 * away from the centre gets its u or v moved by f times these.
	 */
	protected float region_u_hwidth, region_v_hheight;
	/**
	 * Half the bar region's size in pixels, used as the drawn half extent of the circular fill, so
	 * the pie covers the region's natural size around the actor position.
	 */
	protected float region_hwidth, region_hheight;

	/**
	 * Either region may be null; with a null bar the cached bar fields stay at zero.
	 */
	public ProgressBar(TextureRegion bg, TextureRegion bar) {
		bgRegion = bg;
		progressRegion = bar;
		init();
	}

	/**
	 * Writes vertex number index into slots index*5 to index*5+4, adding the bar offset and the
	 * colour packed by the latest draw. Index 19 is the last one that fits in the 100-float array.
	 */
	private void setVertex(int index, float x, float y, float u, float v) {
		vertices[index * 5] = x + progress_x_offset;
		vertices[index * 5 + 1] = y + progress_y_offset;
		vertices[index * 5 + 2] = packedColor;
		vertices[index * 5 + 3] = u;
		vertices[index * 5 + 4] = v;
	}

	/**
	 * Recomputes everything derived from the regions. It must run after each region change,
	 * because draw reads only these cached values.
	 */
	private void init() {
		if (bgRegion != null) {
			setWidth(bgRegion.getRegionWidth());
			setHeight(bgRegion.getRegionHeight());
		}

		// When bar is null, the cached bar fields keep whatever values they already held.
		if (progressRegion != null) {
			progress_srcx = progressRegion.getRegionX();
			progress_srcy = progressRegion.getRegionY();
			progress_srcwidth = progressRegion.getRegionWidth();
			progress_srcheight = progressRegion.getRegionHeight();

			// UV centre of the bar. Example: u from 0.25 to 0.75 gives region_center_u 0.5 and
			// region_u_hwidth 0.25.
			region_center_u = (progressRegion.getU() + progressRegion.getU2()) / 2f;
			// In a libGDX region, getV is the top edge and V grows downward, so the circular code
			// subtracts region_v_hheight for points above the centre.
			region_center_v = (progressRegion.getV() + progressRegion.getV2()) / 2f;
			region_u_hwidth = (progressRegion.getU2() - progressRegion.getU()) / 2f;
			region_v_hheight = (progressRegion.getV2() - progressRegion.getV()) / 2f;
			region_hwidth = progressRegion.getRegionWidth() / 2f;
			region_hheight = progressRegion.getRegionHeight() / 2f;
		}
	}

	/**
	 * Returns the stored, clamped value rather than the visible share; in TYPE_CIRCLE_TO_NOTHING
	 * it is the share already removed.
	 */
	public float getPercent() {
		return progress;
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		// A false touchable flag or a disabled actor never hits. Only this actor's own box is
		// tested, edges included, and children are not.
		if (touchable && this.getTouchable() != Touchable.disabled) {
			if (0 <= x && x <= getWidth() && y >= 0 && y <= getHeight()) // 触发范围
				return this;
		}
		return null;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color color = getColor();
		float x = getX();
		float y = getY();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		// Must be packed before any setVertex call below, because the vertex-array draws take
		// colour from the vertices, not from the batch tint.
		packedColor = batch.getColor().toFloatBits();

		if (bgRegion != null) {
			// Circular modes centre the background on the actor position, matching the pie built
			// around (x, y); the straight modes put its bottom-left corner there.
			if (direction == TYPE_CIRCLE_TO_FULL || direction == TYPE_CIRCLE_TO_NOTHING) {
				batch.draw(bgRegion, x - bgRegion.getRegionWidth() / 2f, y - bgRegion.getRegionHeight() / 2f);
			} else {
				batch.draw(bgRegion, x, y);
			}
		}
		switch (direction) {
		case TYPE_X_REVERSE: {
			// The cast truncates: progress 0.5 on a 201-pixel region gives 100 columns. Fewer than
			// one column skips the draw.
			int progress_width = (int) (progress * progress_srcwidth);
			if (progress_width < 1)
				break;
			// Takes the rightmost progress_width source columns and draws them at natural size,
			// ending at the right edge plus the offset.
			batch.draw(progressRegion.getTexture(), progress_x_offset + x + progress_srcwidth - progress_width, y + progress_y_offset, progress_srcx + progress_srcwidth - progress_width, progress_srcy, progress_width,
					progress_srcheight);
			break;
		}
		case TYPE_X: {
			int progress_width = (int) (progress * progress_srcwidth);
			if (progress_width < 1)
				break;
			// Takes the leftmost progress_width source columns at natural size, so the bar grows
			// rightward from x plus the offset.
			batch.draw(progressRegion.getTexture(), progress_x_offset + x, y + progress_y_offset, progress_srcx, progress_srcy, progress_width, progress_srcheight);
			break;
		}
		case TYPE_Y: {
			int progress_height = (int) (progress * progress_srcheight);
			if (progress_height < 1) {
				break;
			}
			// Source rows count downward in texture pixels, so srcy + (srcheight - height) selects
			// the bottom rows; drawn at y, the bar grows upward. Example: height 80 and progress
			// 0.25 take the last 20 rows.
			batch.draw(progressRegion.getTexture(), progress_x_offset + x, y + progress_y_offset, progress_srcx, progress_srcy + (progress_srcheight - progress_height),
					progress_srcwidth, progress_height);
			break;
		}
		case TYPE_Y_REVERS: {
			int progress_height = (int) (progress * progress_srcheight);
			if (progress_height < 1) {
				break;
			}
			// Takes the top progress_height source rows and raises them so their top edge stays at
			// the region's top, so the bar grows downward.
			batch.draw(progressRegion.getTexture(), progress_x_offset + x, y + progress_y_offset + progress_srcheight - progress_height, progress_srcx, progress_srcy,
					progress_srcwidth, progress_height);
			break;
		}
		case TYPE_CIRCLE_TO_NOTHING: {
			// Whole degrees, truncated: progress 0.5 gives 180. Each branch below covers one
			// 45-degree octant. It draws the wedge from alpha clockwise back to the top centre,
			// adding whole-quarter or whole-half quads for sectors that are fully covered.
			int alpha = (int) (progress * 360f);
			// Only the triangle between the top-edge point at angle alpha and the top centre
			// remains. Example: alpha 330 gives _alpha 30 and delta = tan 30 * hheight, about 0.58
			// * hheight left of centre.
			if (alpha > 315) {
				int _alpha = 360 - alpha;
				// _alpha stays within 0..45 in every branch, so the cosine never reaches zero and
				// the tangent never exceeds 1.
				float tanAlpha = MathUtils.sinDeg(_alpha) / MathUtils.cosDeg(_alpha);
				// Moves u left of centre by the same fraction of the half UV width that delta is
				// of region_hwidth.
				float u = region_center_u - region_u_hwidth * (tanAlpha * region_hheight / region_hwidth);
				float v = region_center_v - region_v_hheight;

				float delta = tanAlpha * region_hheight;

				// Vertices 0 and 3 both sit at the centre, so the quad collapses to the triangle
				// formed by the centre, the edge point and the top centre.
				setVertex(0, x, y, region_center_u, region_center_v);
				setVertex(1, x - delta, y + region_hheight, u, v);
				setVertex(2, x, y + region_hheight, region_center_u, v);
				setVertex(3, x, y, region_center_u, region_center_v);

				batch.draw(progressRegion.getTexture(), vertices, 0, 20);
			} else if (alpha > 270) {
				// The first quad is the triangle from the centre to the top-left corner and the
				// top centre. Each vertex's place in the quad is set by its index, not by the
				// order of these calls.
				setVertex(0, x, y, region_center_u, region_center_v);
				setVertex(2, x, y + region_hheight, region_center_u, region_center_v - region_v_hheight);
				setVertex(1, x - region_hwidth, y + region_hheight, region_center_u - region_u_hwidth, region_center_v - region_v_hheight);
				setVertex(3, x, y, region_center_u, region_center_v);

				// The second triangle covers the left edge, from the point at y + tan(alpha - 270)
				// * hwidth up to the top-left corner. k turns that rise into the matching fraction
				// of region_v_hheight.
				int _alpha = alpha - 270;
				float tanAlpha = MathUtils.sinDeg(_alpha) / MathUtils.cosDeg(_alpha);
				float k = tanAlpha * region_hwidth / region_hheight;
				setVertex(4, x, y, region_center_u, region_center_v);
				setVertex(6, x - region_hwidth, y + region_hheight, region_center_u - region_u_hwidth, region_center_v - region_v_hheight);

				float delta = tanAlpha * region_hwidth;
				setVertex(5, x - region_hwidth, y + delta, region_center_u - region_u_hwidth, region_center_v - k * region_v_hheight);
				setVertex(7, x, y, region_center_u, region_center_v);

				batch.draw(progressRegion.getTexture(), vertices, 0, 40);

			} else if (alpha > 225) {
				// Above 225 up to 270: the whole upper-left quarter as one quad, plus a triangle
				// below the left centre reaching down to y - tan(270 - alpha) * hwidth.
				setVertex(0, x, y, region_center_u, region_center_v);
				setVertex(3, x, y + region_hheight, region_center_u, region_center_v - region_v_hheight);
				setVertex(2, x - region_hwidth, y + region_hheight, region_center_u - region_u_hwidth, region_center_v - region_v_hheight);
				setVertex(1, x - region_hwidth, y, region_center_u - region_u_hwidth, region_center_v);

				int _alpha = 270 - alpha;
				float tanAlpha = MathUtils.sinDeg(_alpha) / MathUtils.cosDeg(_alpha);
				float k = tanAlpha * region_hwidth / region_hheight;
				setVertex(4, x, y, region_center_u, region_center_v);
				setVertex(6, x - region_hwidth, y, region_center_u - region_u_hwidth, region_center_v);

				float delta = tanAlpha * region_hwidth;
				setVertex(5, x - region_hwidth, y - delta, region_center_u - region_u_hwidth, region_center_v + k * region_v_hheight);
				setVertex(7, x, y, region_center_u, region_center_v);

				batch.draw(progressRegion.getTexture(), vertices, 0, 40);

			} else if (alpha > 180) {
				// Above 180 up to 225: the upper-left quarter, the triangle from the left centre
				// to the bottom-left corner, and a bottom-edge triangle reaching right to x -
				// tan(alpha - 180) * hheight.
				setVertex(0, x, y, region_center_u, region_center_v);
				setVertex(3, x, y + region_hheight, region_center_u, region_center_v - region_v_hheight);
				setVertex(2, x - region_hwidth, y + region_hheight, region_center_u - region_u_hwidth, region_center_v - region_v_hheight);
				setVertex(1, x - region_hwidth, y, region_center_u - region_u_hwidth, region_center_v);

				setVertex(4, x, y, region_center_u, region_center_v);
				setVertex(6, x - region_hwidth, y, region_center_u - region_u_hwidth, region_center_v);

				float first = region_center_u - region_u_hwidth;
				float second = region_center_v + region_v_hheight;
				setVertex(5, x - region_hwidth, y - region_hheight, first, second);

				setVertex(7, x, y, region_center_u, region_center_v);

				int _alpha = alpha - 180;
				float tanAlpha = MathUtils.sinDeg(_alpha) / MathUtils.cosDeg(_alpha);
				float k = tanAlpha * region_hheight / region_hwidth;
				setVertex(8, x, y, region_center_u, region_center_v);

				first = x - region_hwidth;
				second = y - region_hheight;

				setVertex(10, first, second, region_center_u - region_u_hwidth, region_center_v + region_v_hheight);

				first = y - region_hheight;
				float u = region_center_u - k * region_u_hwidth;
				setVertex(9, x - tanAlpha * region_hheight, first, u, region_center_v + region_v_hheight);
				setVertex(11, x, y, region_center_u, region_center_v);

				batch.draw(progressRegion.getTexture(), vertices, 0, 60);
			} else if (alpha > 135) {
				// Above 135 up to 180: the whole left half as one quad, plus a bottom-edge
				// triangle from the bottom centre right to x + tan(180 - alpha) * hheight.
				setVertex(0, x, y - region_hheight, region_center_u, region_center_v + region_v_hheight);
				setVertex(3, x, y + region_hheight, region_center_u, region_center_v - region_v_hheight);
				setVertex(2, x - region_hwidth, y + region_hheight, region_center_u - region_u_hwidth, region_center_v - region_v_hheight);
				setVertex(1, x - region_hwidth, y - region_hheight, region_center_u - region_u_hwidth, region_center_v + region_v_hheight);

				int _alpha = 180 - alpha;
				float tanAlpha = MathUtils.sinDeg(_alpha) / MathUtils.cosDeg(_alpha);
				float k = tanAlpha * region_hheight / region_hwidth;
				setVertex(4, x, y, region_center_u, region_center_v);
				setVertex(6, x, y - region_hheight, region_center_u, region_center_v + region_v_hheight);

				float delta = tanAlpha * region_hheight;
				setVertex(5, x + delta, y - region_hheight, region_center_u + region_u_hwidth * k, region_center_v + region_v_hheight);
				setVertex(7, x, y, region_center_u, region_center_v);

				batch.draw(progressRegion.getTexture(), vertices, 0, 40);
			} else if (alpha > 90) {
				// Above 90 up to 135: the left half, the triangle from the bottom centre to the
				// bottom-right corner, and a right-edge triangle up to y - tan(alpha - 90) *
				// hwidth.
				setVertex(0, x, y - region_hheight, region_center_u, region_center_v + region_v_hheight);
				setVertex(3, x, y + region_hheight, region_center_u, region_center_v - region_v_hheight);
				setVertex(2, x - region_hwidth, y + region_hheight, region_center_u - region_u_hwidth, region_center_v - region_v_hheight);
				setVertex(1, x - region_hwidth, y - region_hheight, region_center_u - region_u_hwidth, region_center_v + region_v_hheight);

				setVertex(4, x, y, region_center_u, region_center_v);
				setVertex(6, x, y - region_hheight, region_center_u, region_center_v + region_v_hheight);

				float px = x + region_hwidth;
				float py = y - region_hheight;
				setVertex(5, px, py, region_center_u + region_u_hwidth, region_center_v + region_v_hheight);

				setVertex(7, x, y, region_center_u, region_center_v);

				int _alpha = alpha - 90;
				float tanAlpha = MathUtils.sinDeg(_alpha) / MathUtils.cosDeg(_alpha);
				float k = tanAlpha * region_hwidth / region_hheight;
				setVertex(8, x, y, region_center_u, region_center_v);

				px = x + region_hwidth;
				py = y - region_hheight;
				setVertex(10, px, py, region_center_u + region_u_hwidth, region_center_v + region_v_hheight);
				px = x + region_hwidth;
				float u = region_center_u + region_u_hwidth;
				py = y - tanAlpha * region_hwidth;
				setVertex(9, px, py, u, region_center_v + k * region_v_hheight);
				setVertex(11, x, y, region_center_u, region_center_v);

				batch.draw(progressRegion.getTexture(), vertices, 0, 60);
			} else if (alpha > 45) {
				// Above 45 up to 90: the left half, the lower-right quarter, and a right-edge
				// triangle from the right centre up to y + tan(90 - alpha) * hwidth.
				setVertex(0, x, y - region_hheight, region_center_u, region_center_v + region_v_hheight);
				setVertex(3, x, y + region_hheight, region_center_u, region_center_v - region_v_hheight);
				setVertex(2, x - region_hwidth, y + region_hheight, region_center_u - region_u_hwidth, region_center_v - region_v_hheight);
				setVertex(1, x - region_hwidth, y - region_hheight, region_center_u - region_u_hwidth, region_center_v + region_v_hheight);

				setVertex(4, x, y, region_center_u, region_center_v);
				setVertex(7, x, y - region_hheight, region_center_u, region_center_v + region_v_hheight);

				setVertex(6, x + region_hwidth, y - region_hheight, region_center_u + region_u_hwidth, region_center_v + region_v_hheight);
				setVertex(5, x + region_hwidth, y, region_center_u + region_u_hwidth, region_center_v);

				int _alpha = 90 - alpha;
				float tanAlpha = MathUtils.sinDeg(_alpha) / MathUtils.cosDeg(_alpha);
				float k = tanAlpha * region_hwidth / region_hheight;
				setVertex(8, x, y, region_center_u, region_center_v);
				setVertex(10, x + region_hwidth, y, region_center_u + region_u_hwidth, region_center_v);
				setVertex(9, x + region_hwidth, y + tanAlpha * region_hwidth, region_center_u + region_u_hwidth, region_center_v - k * region_v_hheight);
				setVertex(11, x, y, region_center_u, region_center_v);

				batch.draw(progressRegion.getTexture(), vertices, 0, 60);
			} else {
				// 0 to 45: the left half, the lower-right quarter, the triangle from the right
				// centre to the top-right corner, and a top-edge triangle from x + tan(alpha) *
				// hheight to that corner. At alpha 0 the last triangle reaches the top centre and
				// the image is full.
				setVertex(0, x, y - region_hheight, region_center_u, region_center_v + region_v_hheight);
				setVertex(3, x, y + region_hheight, region_center_u, region_center_v - region_v_hheight);
				setVertex(2, x - region_hwidth, y + region_hheight, region_center_u - region_u_hwidth, region_center_v - region_v_hheight);
				setVertex(1, x - region_hwidth, y - region_hheight, region_center_u - region_u_hwidth, region_center_v + region_v_hheight);
				setVertex(4, x, y, region_center_u, region_center_v);
				setVertex(7, x, y - region_hheight, region_center_u, region_center_v + region_v_hheight);
				setVertex(6, x + region_hwidth, y - region_hheight, region_center_u + region_u_hwidth, region_center_v + region_v_hheight);
				setVertex(5, x + region_hwidth, y, region_center_u + region_u_hwidth, region_center_v);
				setVertex(8, x, y, region_center_u, region_center_v);
				setVertex(10, x + region_hwidth, y, region_center_u + region_u_hwidth, region_center_v);
				setVertex(9, x + region_hwidth, y + region_hheight, region_center_u + region_u_hwidth, region_center_v - region_v_hheight);
				setVertex(11, x, y, region_center_u, region_center_v);

				int _alpha = alpha;
				float tanAlpha = MathUtils.sinDeg(_alpha) / MathUtils.cosDeg(_alpha);
				float k = tanAlpha * region_hheight / region_hwidth;
				setVertex(12, x, y, region_center_u, region_center_v);
				setVertex(14, x + region_hwidth, y + region_hheight, region_center_u + region_u_hwidth, region_center_v - region_v_hheight);
				setVertex(13, x + tanAlpha * region_hheight, y + region_hheight, region_center_u + k * region_u_hwidth, region_center_v - region_v_hheight);
				setVertex(15, x, y, region_center_u, region_center_v);

				// Four quads, 80 floats, the most this class writes in one call.
				batch.draw(progressRegion.getTexture(), vertices, 0, 80);
			}
			break;
		}
		case TYPE_CIRCLE_TO_FULL: {
			// The same truncated angle as above. Here the drawn wedge runs clockwise from the top
			// centre to alpha, so the branches add quads as alpha grows.
			int alpha = (int) (progress * 360f);
			if (alpha <= 45) {
				// Example: alpha 30 gives a tangent of about 0.58. The edge point lands 0.58 *
				// hheight right of the top centre, and u moves right by that distance over hwidth,
				// times the half UV width.
				float tanAlpha = MathUtils.sinDeg(alpha) / MathUtils.cosDeg(alpha);
				float u = region_center_u + region_u_hwidth * ((tanAlpha * region_hheight) / region_hwidth);
				float v = region_center_v - region_v_hheight;

				float delta = tanAlpha * region_hheight;
				setVertex(0, x, y, region_center_u, region_center_v);
				setVertex(1, x, y + region_hheight, region_center_u, region_center_v - region_v_hheight);
				setVertex(2, x + delta, y + region_hheight, u, v);
				setVertex(3, x, y, region_center_u, region_center_v);

				batch.draw(progressRegion.getTexture(), vertices, 0, 20);

			} else if (alpha <= 90) {
				// Up to 90: the triangle from the top centre to the top-right corner, plus a
				// right-edge triangle from that corner down to y + tan(90 - alpha) * hwidth. At
				// alpha 90 that point reaches the right centre.
				setVertex(0, x, y, region_center_u, region_center_v);
				setVertex(1, x, y + region_hheight, region_center_u, region_center_v - region_v_hheight);
				setVertex(2, x + region_hwidth, y + region_hheight, region_center_u + region_u_hwidth, region_center_v - region_v_hheight);
				setVertex(3, x, y, region_center_u, region_center_v);

				int _alpha = 90 - alpha;
				float tanAlpha = MathUtils.sinDeg(_alpha) / MathUtils.cosDeg(_alpha);
				float k = tanAlpha * region_hwidth / region_hheight;
				setVertex(4, x, y, region_center_u, region_center_v);
				setVertex(5, x + region_hwidth, y + region_hheight, region_center_u + region_u_hwidth, region_center_v - region_v_hheight);
				setVertex(6, x + region_hwidth, y + tanAlpha * region_hwidth, region_center_u + region_u_hwidth, region_center_v - k * region_v_hheight);
				setVertex(7, x, y, region_center_u, region_center_v);

				batch.draw(progressRegion.getTexture(), vertices, 0, 40);
			} else if (alpha < 135) {
				// Above 90 and below 135: the upper-right quarter as one quad, plus a triangle
				// below the right centre reaching down to y - tan(alpha - 90) * hwidth.
				setVertex(0, x, y, region_center_u, region_center_v);
				setVertex(1, x, y + region_hheight, region_center_u, region_center_v - region_v_hheight);
				setVertex(2, x + region_hwidth, y + region_hheight, region_center_u + region_u_hwidth, region_center_v - region_v_hheight);
				setVertex(3, x + region_hwidth, y, region_center_u + region_u_hwidth, region_center_v);
				int _alpha = alpha - 90;
				float tanAlpha = MathUtils.sinDeg(_alpha) / MathUtils.cosDeg(_alpha);
				float k = tanAlpha * region_hwidth / region_hheight;
				setVertex(4, x, y, region_center_u, region_center_v);
				setVertex(5, x + region_hwidth, y, region_center_u + region_u_hwidth, region_center_v);
				setVertex(6, x + region_hwidth, y - tanAlpha * region_hwidth, region_center_u + region_u_hwidth, region_center_v + k * region_v_hheight);
				setVertex(7, x, y, region_center_u, region_center_v);

				batch.draw(progressRegion.getTexture(), vertices, 0, 40);
			} else if (alpha < 180) {
				// 135 up to 179: the upper-right quarter, the triangle down to the bottom-right
				// corner, and a bottom-edge triangle from that corner to x + tan(180 - alpha) *
				// hheight.
				setVertex(0, x, y, region_center_u, region_center_v);
				setVertex(1, x, y + region_hheight, region_center_u, region_center_v - region_v_hheight);
				setVertex(2, x + region_hwidth, y + region_hheight, region_center_u + region_u_hwidth, region_center_v - region_v_hheight);
				setVertex(3, x + region_hwidth, y, region_center_u + region_u_hwidth, region_center_v);

				setVertex(4, x, y, region_center_u, region_center_v);
				setVertex(5, x + region_hwidth, y, region_center_u + region_u_hwidth, region_center_v);
				setVertex(6, x + region_hwidth, y - region_hheight, region_center_u + region_u_hwidth, region_center_v + region_v_hheight);

				setVertex(7, x, y, region_center_u, region_center_v);

				int _alpha = 180 - alpha;
				float tanAlpha = MathUtils.sinDeg(_alpha) / MathUtils.cosDeg(_alpha);
				float k = tanAlpha * region_hheight / region_hwidth;
				setVertex(8, x, y, region_center_u, region_center_v);
				setVertex(9, x + region_hwidth, y - region_hheight, region_center_u + region_u_hwidth, region_center_v + region_v_hheight);
				setVertex(10, x + tanAlpha * region_hheight, y - region_hheight, region_center_u + k * region_u_hwidth, region_center_v + region_v_hheight);
				setVertex(11, x, y, region_center_u, region_center_v);

				batch.draw(progressRegion.getTexture(), vertices, 0, 60);
			} else if (alpha < 225) {
				// From 180 the whole right half is one quad, and the bottom-edge triangle reaches
				// left to x - tan(alpha - 180) * hheight.
				setVertex(0, x, y - region_hheight, region_center_u, region_center_v + region_v_hheight);
				setVertex(1, x, y + region_hheight, region_center_u, region_center_v - region_v_hheight);
				setVertex(2, x + region_hwidth, y + region_hheight, region_center_u + region_u_hwidth, region_center_v - region_v_hheight);
				setVertex(3, x + region_hwidth, y - region_hheight, region_center_u + region_u_hwidth, region_center_v + region_v_hheight);

				int _alpha = alpha - 180;
				float tanAlpha = MathUtils.sinDeg(_alpha) / MathUtils.cosDeg(_alpha);
				float k = tanAlpha * region_hheight / region_hwidth;
				setVertex(4, x, y, region_center_u, region_center_v);
				setVertex(5, x, y - region_hheight, region_center_u, region_center_v + region_v_hheight);
				setVertex(6, x - tanAlpha * region_hheight, y - region_hheight, region_center_u - k * region_u_hwidth, region_center_v + region_v_hheight);
				setVertex(7, x, y, region_center_u, region_center_v);

				batch.draw(progressRegion.getTexture(), vertices, 0, 40);
			} else if (alpha < 270) {
				// 225 up to 269: the right half, the triangle to the bottom-left corner, and a
				// left-edge triangle up to y - tan(270 - alpha) * hwidth.
				setVertex(0, x, y - region_hheight, region_center_u, region_center_v + region_v_hheight);
				setVertex(1, x, y + region_hheight, region_center_u, region_center_v - region_v_hheight);
				setVertex(2, x + region_hwidth, y + region_hheight, region_center_u + region_u_hwidth, region_center_v - region_v_hheight);
				setVertex(3, x + region_hwidth, y - region_hheight, region_center_u + region_u_hwidth, region_center_v + region_v_hheight);

				setVertex(4, x, y, region_center_u, region_center_v);
				setVertex(5, x, y - region_hheight, region_center_u, region_center_v + region_v_hheight);
				setVertex(6, x - region_hwidth, y - region_hheight, region_center_u - region_u_hwidth, region_center_v + region_v_hheight);

				setVertex(7, x, y, region_center_u, region_center_v);

				int _alpha = 270 - alpha;
				float tanAlpha = MathUtils.sinDeg(_alpha) / MathUtils.cosDeg(_alpha);
				float k = tanAlpha * region_hwidth / region_hheight;
				setVertex(8, x, y, region_center_u, region_center_v);
				setVertex(9, x - region_hwidth, y - region_hheight, region_center_u - region_u_hwidth, region_center_v + region_v_hheight);
				setVertex(10, x - region_hwidth, y - tanAlpha * region_hwidth, region_center_u - region_u_hwidth, region_center_v + k * region_v_hheight);
				setVertex(11, x, y, region_center_u, region_center_v);

				batch.draw(progressRegion.getTexture(), vertices, 0, 60);
			} else if (alpha < 315) {
				// 270 up to 314: the right half, the lower-left quarter, and a left-edge triangle
				// from the left centre up to y + tan(alpha - 270) * hwidth.
				setVertex(0, x, y - region_hheight, region_center_u, region_center_v + region_v_hheight);
				setVertex(1, x, y + region_hheight, region_center_u, region_center_v - region_v_hheight);
				setVertex(2, x + region_hwidth, y + region_hheight, region_center_u + region_u_hwidth, region_center_v - region_v_hheight);
				setVertex(3, x + region_hwidth, y - region_hheight, region_center_u + region_u_hwidth, region_center_v + region_v_hheight);

				setVertex(4, x, y, region_center_u, region_center_v);
				setVertex(5, x, y - region_hheight, region_center_u, region_center_v + region_v_hheight);
				setVertex(6, x - region_hwidth, y - region_hheight, region_center_u - region_u_hwidth, region_center_v + region_v_hheight);
				setVertex(7, x - region_hwidth, y, region_center_u - region_u_hwidth, region_center_v);

				int _alpha = alpha - 270;
				float tanAlpha = MathUtils.sinDeg(_alpha) / MathUtils.cosDeg(_alpha);
				float k = tanAlpha * region_hwidth / region_hheight;
				setVertex(8, x, y, region_center_u, region_center_v);
				setVertex(9, x - region_hwidth, y, region_center_u - region_u_hwidth, region_center_v);
				setVertex(10, x - region_hwidth, y + tanAlpha * region_hwidth, region_center_u - region_u_hwidth, region_center_v - k * region_v_hheight);
				setVertex(11, x, y, region_center_u, region_center_v);

				batch.draw(progressRegion.getTexture(), vertices, 0, 60);
			} else {
				// 315 to 360: the right half, the lower-left quarter, the triangle up to the
				// top-left corner, and a top-edge triangle ending at x - tan(360 - alpha) *
				// hheight. Progress 1 gives alpha 360 and tangent 0, which closes the image.
				setVertex(0, x, y - region_hheight, region_center_u, region_center_v + region_v_hheight);
				setVertex(1, x, y + region_hheight, region_center_u, region_center_v - region_v_hheight);
				setVertex(2, x + region_hwidth, y + region_hheight, region_center_u + region_u_hwidth, region_center_v - region_v_hheight);
				setVertex(3, x + region_hwidth, y - region_hheight, region_center_u + region_u_hwidth, region_center_v + region_v_hheight);

				setVertex(4, x, y, region_center_u, region_center_v);
				setVertex(5, x, y - region_hheight, region_center_u, region_center_v + region_v_hheight);
				setVertex(6, x - region_hwidth, y - region_hheight, region_center_u - region_u_hwidth, region_center_v + region_v_hheight);
				setVertex(7, x - region_hwidth, y, region_center_u - region_u_hwidth, region_center_v);

				setVertex(8, x, y, region_center_u, region_center_v);
				setVertex(9, x - region_hwidth, y, region_center_u - region_u_hwidth, region_center_v);
				setVertex(10, x - region_hwidth, y + region_hheight, region_center_u - region_u_hwidth, region_center_v - region_v_hheight);

				setVertex(11, x, y, region_center_u, region_center_v);

				int _alpha = 360 - alpha;
				float tanAlpha = MathUtils.sinDeg(_alpha) / MathUtils.cosDeg(_alpha);
				float k = tanAlpha * region_hheight / region_hwidth;
				setVertex(12, x, y, region_center_u, region_center_v);
				setVertex(13, x - region_hwidth, y + region_hheight, region_center_u - region_u_hwidth, region_center_v - region_v_hheight);
				setVertex(14, x - tanAlpha * region_hheight, y + region_hheight, region_center_u - k * region_u_hwidth, region_center_v - region_v_hheight);
				setVertex(15, x, y, region_center_u, region_center_v);

				batch.draw(progressRegion.getTexture(), vertices, 0, 80);
			}
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Clamps to 0..1, so draw never asks for more source pixels than the region holds or for an
	 * angle above 360. Example: 1.3 is stored as 1.
	 */
	public void setProgress(float progress) {
		this.progress = progress;
		if (this.progress < 0) {
			this.progress = 0;
		}
		if (this.progress > 1) {
			this.progress = 1;
		}
	}

	/**
	 * Swaps both regions and reruns init, which resizes the actor to the new background and
	 * recaches the bar data that draw reads.
	 */
	public void setRegion(TextureRegion bg, TextureRegion bar) {
		bgRegion = bg;
		progressRegion = bar;
		init();
	}

	/**
	 * Moves the bar relative to the background. It is read on every draw, so it takes effect on
	 * the next frame.
	 */
	public void setRegionOffset(float x, float y) {
		progress_x_offset = x;
		progress_y_offset = y;
	}

	/**
	 * The value is not checked. Switching between straight and circular types also moves the
	 * background between corner and centre placement.
	 */
	public void setType(int type) {
		direction = type;
	}

}
