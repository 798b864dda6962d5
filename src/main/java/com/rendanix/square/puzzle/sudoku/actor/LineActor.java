/*
 * Draws a textured line between two points that reveals itself over time, either as a straight
 * strip of repeated texture tiles or as a ribbon along a Bezier curve bowed 20 units to one side.
 * Both constructors shift the endpoints by 5 on each axis and derive duration from the passed
 * length; only the first can enable the curve and choose its side. act advances progress, which
 * sets how much of a straight line shows, and for curves it also raises visibleCount, the number
 * of curve segments drawn. draw picks drawCurve or drawStraight and restores the batch colour
 * afterwards.
 */
package com.rendanix.square.puzzle.sudoku.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class LineActor extends Actor {
    /**
     * A straight line is fully shown once progress reaches speed seconds, and a curve gains a
     * segment every 0.01*speed seconds (0.009 s at 0.9).
     */
    public float speed= 0.9f;
    private float heightScale =1f;
    private  boolean flipped=false;
    /**
     * Number of curve segments drawn; it starts at 1 so the first segment shows at once, and
     * drawCurve clamps it to 39.
     */
    private float visibleCount = 1;
    private float progress =0;
    private float pulseTimer =0;
    private float duration =0;
    private boolean animating = true;

    /**
     * One quad of four vertices, five floats each: x, y, packed colour, u, v.
     */
    private float[] vertices = new float[20];

    private float startX,startY,endX,endY;
    private TextureRegion region;
    private Vector2 start;
    private Vector2 end;
    private boolean curved;
    private Vector2 controlPoint;


    public LineActor(float startX, float startY, float endX, float endY,TextureRegion line,boolean curved,boolean flipped,double length){
        this.startX = startX+5;
        this.startY = startY+5;
        this.endX = endX+5;
        this.endY = endY+5;
        this.region = line;
        this.curved=curved;
        start= new Vector2(this.startX,this.startY);
        end = new Vector2(this.endX,this.endY);
        // Must be set before computeControlPoint runs, because that method reads this field to
        // pick the bow side.
        this.flipped=flipped;
        if(curved){
            controlPoint=computeControlPoint(new Vector2(this.startX, this.startY), new Vector2(this.endX, this.endY));
        }
        // E.g. a length of 48 gives 48*100/480 = 10 seconds; the passed length is used only here,
        // while drawStraight measures the real distance.
        duration = (float) (length*100)/480;
    }

    /**
     * 计算贝塞尔曲线的控制点
     */
    private Vector2 computeControlPoint(Vector2 start,Vector2 end){
        Vector2 controlPoint = new Vector2();
        double controlRad = 0;
        boolean flag=false;
        int upDown=1;
        // Vertical and horizontal lines get a fixed bow direction (+x for vertical, +y for
        // horizontal, before flipping) whichever endpoint comes first; if both points coincide the
        // horizontal case runs last and sets 0.
        if(start.x==end.x){
            controlRad=Math.toRadians(90);
            flag=true;
        }
        if(start.y==end.y){
            controlRad=Math.toRadians(0);
            flag=true;
        }
        // atan2 takes (dx, dy), so the angle is measured from the +y axis, and the (sin, cos)
        // offset at that angle plus 90 degrees is perpendicular to the line. E.g. (0,0) to
        // (10,10): lineRad is 45 degrees and controlRad 135, so the offset is (14.1, -14.1) and
        // the control point is (19.1, -9.1).
        double lineRad=Math.atan2(end.x-start.x,end.y-start.y);
        //非水平、非竖直的线: 控制点方向为原直线方向旋转90度
        if(!flag){
            controlRad = Math.toRadians(Math.toDegrees(lineRad)+90);
        }
        controlPoint.set((start.x + end.x) / 2, (start.y + end.y) / 2);
        if (flipped){
            upDown = -1;
        }
        float flipHight=20;//拟定向外弯曲长度
        controlPoint.add((float) (upDown*flipHight*Math.sin(controlRad)), (float) (upDown*flipHight*Math.cos(controlRad)));
        return controlPoint;
    }

    /**
     * 画轨迹
     */
    private void drawCurve(Batch batch, Vector2 start, Vector2 end, Vector2 controlPoint) {
        Color color = batch.getColor();
        batch.setColor(getColor());
        int count = 40;
        float w = 1;
        Bezier<Vector2> bezier = new Bezier<Vector2>();
        Vector2[] points = new Vector2[count];
        Vector2[] leftPoints = new Vector2[count];
        Vector2[] rightPoints = new Vector2[count];
        // Passing the control point twice makes a cubic curve whose two inner handles coincide.
        bezier.set(new Vector2[]{new Vector2(start), new Vector2(controlPoint), new Vector2(controlPoint), new Vector2(end)});
        float u;
        Vector2 v;
        for (int i = 0; i < count; i++) {
            // u runs from 0 to 1 inclusive, so points[0] is the start and points[39] the end.
            u = i * 1.0f / (count - 1);
            v = new Vector2();
            bezier.valueAt(v, u);
            points[i] = new Vector2(v);
        }
        Vector2 v20, v21;
        for (int i = 0; i < count; i++) {
            float rad;
            Vector2 retVector = new Vector2();
            // End points take the direction of their one neighbouring segment, and inner points
            // take the sum of the two adjacent unit directions, which bisects them; angle()
            // returns degrees.
            if (i == 0) {
                rad = retVector.set(points[1]).sub(points[0]).angle();
            } else if (i == count - 1) {
                rad = retVector.set(points[count - 1]).sub(points[count - 2]).angle();
            } else {
                v20 = new Vector2(points[i + 1]).sub(points[i]);
                v21 = new Vector2(points[i]).sub(points[i - 1]);
                v20.setLength(1);
                v21.setLength(1);
                v20.add(v21);
                rad = v20.angle();
                // Gives retVector a non-zero length, since setLength and setAngle leave a zero
                // vector at zero.
                retVector.set(1, 1);
            }
            // Each edge sits 1.5 units off the curve, making a strip 3 units wide.
            float offset = w * 1.5f;
            //沿法线方向向两侧偏移
            retVector.setLength(offset).setAngle(rad + 90);
            leftPoints[i] = new Vector2(points[i]).add(retVector);
            retVector.setLength(offset).setAngle(rad - 90);
            rightPoints[i] = new Vector2(points[i]).add(retVector);
        }

        Vector2 cVertex0 = new Vector2();
        Vector2 tempcVector;
        float beginU = 0;
        //每段由相邻两个点组成的四边形
        for (int i = 0; i < visibleCount; i++) {
            // The clamp to 39 keeps points[i + 1] inside the 40 samples; act keeps raising
            // visibleCount, so only this clamp ends the reveal.
            if (visibleCount >= count - 1) {
                visibleCount = count - 1;
            }

            tempcVector = new Vector2();
            cVertex0 = tempcVector.set(points[i + 1]).sub(points[i]);// 长度 distance
            // 点组合0
            vertices[0] = rightPoints[i].x;
            vertices[1] = rightPoints[i].y;
            vertices[2] = getColor().toFloatBits();//color float
            vertices[3] = beginU;
            vertices[4] = 1;
            // 点组合1
            vertices[5] = leftPoints[i].x;
            vertices[6] = leftPoints[i].y;
            vertices[7] = getColor().toFloatBits();
            vertices[8] = beginU;
            vertices[9] = 0;
            // 点组合2
            vertices[10] = leftPoints[i + 1].x;
            vertices[11] = leftPoints[i + 1].y;
            vertices[12] = getColor().toFloatBits();
            // u grows by segment length over texture width and carries over from the previous
            // quad, so the texture repeats along the curve without jumps at the joins; u and v
            // here address the whole texture.
            beginU = beginU + cVertex0.len() / region.getTexture().getWidth();
            vertices[13] = beginU;
            vertices[14] = 0;
            // 点组合3
            vertices[15] = rightPoints[i + 1].x;
            vertices[16] = rightPoints[i + 1].y;
            vertices[17] = getColor().toFloatBits();
            vertices[18] = beginU;
            vertices[19] = 1;
            batch.draw(region.getTexture(), this.vertices, 0, 20);
        }
        batch.setColor(color);
    }

    //绘制直线
    private void drawStraight(Batch batch){
        Color color=batch.getColor();
        batch.setColor(getColor());
        // Vector from end to start; its angle in degrees is the rotation used for every tile.
        Vector2 vector2= new Vector2(startX,startY).sub(endX,endY);
        float length = vector2.len();
        float angle=vector2.angle();
        float height =region.getRegionHeight()*heightScale;
        // Lower-left corner of an unrotated length-by-height box centred on the line's midpoint;
        // the tiles step from here along the line's direction.
        float originX=(startX+endX)/2-(length)/2;
        float originY=(startY+endY)/2-(height)/2;

        float originXX=(length)/2;
        float originYY=region.getRegionHeight()/2;

        // Number of whole region-width tiles that fit, with the rest drawn as a remainder piece;
        // e.g. a length of 100 with 30-wide regions gives 3 tiles and 10 left over.
        int width=(int)(length/region.getRegionWidth());
        //当前显示的长度
        float xx=length/speed*progress;
        int aa=region.getRegionWidth();
        for (int i=0;i<width;i++){
            //显示整张图
            if(xx>aa*(i+1)){
                float x=originX+region.getRegionWidth()*i*MathUtils.cosDeg(angle);
                float y=originY+region.getRegionWidth()*i*MathUtils.sinDeg(angle);
                Vector2 vector21= new Vector2(x,y);
                try{
                    // Round-trips the tile position through screen coordinates and floors it, so
                    // each tile starts on a whole screen pixel; if a step throws, the trace is
                    // printed and the tile is still drawn.
                    this.localToStageCoordinates(vector21);
                    this.getStage().stageToScreenCoordinates(vector21);
                    vector21.x = MathUtils.floor(vector21.x);
                    vector21.y = MathUtils.floor(vector21.y);
                    this.screenToLocalCoordinates(vector21);
                }catch (Exception e){
                    e.printStackTrace();
                }
                batch.draw(region, vector21.x, vector21.y , originXX, originYY , (float)region.getRegionWidth()+1 ,
                        height , getScaleX() , getScaleY() , angle);

            }
            //显示当前帧
            else if((int)(xx/region.getRegionWidth())==i){
                float x=originX+region.getRegionWidth()*i*MathUtils.cosDeg(angle);
                float y=originY+region.getRegionWidth()*i*MathUtils.sinDeg(angle);
                Vector2 vector21= new Vector2(x,y);
                try{
                    this.localToStageCoordinates(vector21);
                    this.getStage().stageToScreenCoordinates(vector21);
                    vector21.x = MathUtils.floor(vector21.x);
                    vector21.y = MathUtils.floor(vector21.y);
                    this.screenToLocalCoordinates(vector21);
                }catch (Exception e){
                    e.printStackTrace();
                }
                //不是显示当前帧的整张原样显示，而是显示画面中的一截部分
                TextureRegion part =new TextureRegion(region,0,0,(int)(xx-region.getRegionWidth()*i),region.getRegionHeight());
                batch.draw(part, vector21.x, vector21.y , originXX, originYY , (float)(xx-region.getRegionWidth()*i) ,
                        height , getScaleX() , getScaleY() , angle);
            }
        }
        // The remainder beyond the last whole tile appears once the reveal passes the whole tiles;
        // while still growing it is drawn at the revealed width, then at its full width plus 1.
        if(xx>aa*width){
            TextureRegion line =new TextureRegion(region,0,0,(int)(length-width*region.getRegionWidth()+1),(int)height);
            if(xx<length){
                float x=originX+region.getRegionWidth()*width*MathUtils.cosDeg(angle);
                float y=originY+region.getRegionWidth()*width*MathUtils.sinDeg(angle);
                Vector2 vector21= new Vector2(x,y);
                try{
                    this.localToStageCoordinates(vector21);
                    this.getStage().stageToScreenCoordinates(vector21);
                    vector21.x = MathUtils.floor(vector21.x);
                    vector21.y = MathUtils.floor(vector21.y);
                    this.screenToLocalCoordinates(vector21);
                }catch (Exception e){
                    e.printStackTrace();
                }
                batch.draw(line, vector21.x, vector21.y , originXX, originYY , (float)(xx-region.getRegionWidth()*width) ,
                        height , getScaleX() , getScaleY() , angle);
            }else {
                float x=originX+region.getRegionWidth()*width*MathUtils.cosDeg(angle);
                float y=originY+region.getRegionWidth()*width*MathUtils.sinDeg(angle);
                Vector2 vector21= new Vector2(x,y);
                try{
                    this.localToStageCoordinates(vector21);
                    this.getStage().stageToScreenCoordinates(vector21);
                    vector21.x = MathUtils.floor(vector21.x);
                    vector21.y = MathUtils.floor(vector21.y);
                    this.screenToLocalCoordinates(vector21);
                }catch (Exception e){
                    e.printStackTrace();
                }
                batch.draw(line, vector21.x, vector21.y , originXX, originYY , length-region.getRegionWidth()*width+1 ,
                        height , getScaleX() , getScaleY() , angle);
            }
        }

        batch.setColor(color);

    }

    /**
     * Straight-only line: curved stays false, so draw always uses drawStraight and controlPoint is
     * never set.
     */
    public LineActor(float startX, float startY, float endX, float endY,TextureRegion line,double length){
        this.startX = startX+5;
        this.startY = startY+5;
        this.endX = endX+5;
        this.endY = endY+5;
        this.region = line;
        start= new Vector2(this.startX,this.startY);
        end = new Vector2(this.endX,this.endY);
        duration = (float) (length*100)/480;
    }

    @Override
    public void act(float delta) {
        //刷新渲染
        if(animating)
        {
            // progress stops at duration and animating turns off, which freezes the straight-line
            // reveal.
            progress+=delta;
            if(progress>=duration)
            {
                progress=duration;
                animating=false;
            }
        }
        //刷新前进动画
        if(curved){
            pulseTimer +=delta;
            // Resetting to 0 drops any overshoot, so at most one segment is added per frame: at 60
            // fps each frame of about 0.017 s exceeds 0.009 s, so the 38 steps from 1 to 39 take
            // about 38 frames.
            if (pulseTimer >= 0.01 * speed) {
                pulseTimer = 0;
                visibleCount += 1;
            }
        }

    }

    //绘画渲染
    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Copies the batch colour because both draw paths replace it with the actor's colour.
        Color color = batch.getColor().cpy();
        if(curved) drawCurve(batch, start, end, controlPoint);
        else drawStraight(batch);
        batch.setColor(color);
    }

}
