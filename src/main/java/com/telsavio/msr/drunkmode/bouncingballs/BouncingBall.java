/*
 * Models one ball whose center moves each step by a direction vector that is always rescaled to
 * length 10 when it is rebuilt. A caller calls move, then checkBoundaries, which flips one
 * direction component when the center comes within a ball radius of a surface edge.
 * checkCollisions bends the direction away from any other ball within one diameter. The surface
 * size is an empty rectangle until setSurfaceSize supplies the real one.
 */
package com.telsavio.msr.drunkmode.bouncingballs;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;

import com.telsavio.msr.drunkmode.utils.GeoVector;

import java.util.ArrayList;
import java.util.Random;

/**
 * Bouncing Ball class
 *
 */
public class BouncingBall {

    /**
     * Shared by every ball, so all starting directions come from one random sequence.
     */
    private static Random random = new Random();

    private PointF center;
    private RectF size;
    private int color;
    private GeoVector direction;
    /**
     * Scratch vector that checkCollisions reuses for the offset to each other ball, so no vector
     * is allocated per pair.
     */
    private GeoVector difference;

    public BouncingBall(PointF center) {
        // The given point is stored, not copied, so move changes the caller's PointF in place.
        this.center = center;
        size = new RectF();

        color = Color.GRAY;

        // Each component lies in (-1, 1); for example (0.3, -0.4) normalizes to (0.6, -0.8) and
        // scales to (6, -8), a speed of 10 per move.
        float xOffset = (random.nextBoolean()) ? random.nextFloat() : (random
                .nextFloat()) * -1;
        float yOffset = (random.nextBoolean()) ? random.nextFloat() : (random
                .nextFloat()) * -1;

        direction = new GeoVector(xOffset, yOffset);
        direction.normalize();
        direction.scale(10.0F);

        difference = new GeoVector();
    }

    public void setSurfaceSize(RectF size) {
        this.size = size;
    }

    public PointF getCenter() {
        return center;
    }

    public GeoVector getDirection() {
        return direction;
    }

    public int getColor() {
        return color;
    }

    /**
     * Advances the center by one direction step with no bounds check; the boundary and collision
     * checks keep it in place.
     */
    public void move() {
        center.x = center.x + direction.getX();
        center.y = center.y + direction.getY();
    }

    /**
     * Only the first matching edge is handled per call, so a ball past a corner gets one component
     * flipped now and the other on a later call; the sign tests stop a second flip while the ball
     * is still inside the margin.
     */
    public void checkBoundaries() {
        /**
         * bounce if the ball hits the borders
         */

        if (center.y < Globals.getBallRadius()) { // top
            if (direction.getY() < 0)
                direction.setY(-direction.getY());
        } else if (center.y > size.height() - Globals.getBallRadius()) {
            if (direction.getY() > 0)
                direction.setY(-direction.getY());
        } else if (center.x < Globals.getBallRadius()) {
            if (direction.getX() < 0)
                direction.setX(-direction.getX());
        } else if (center.x > size.width() - Globals.getBallRadius()) {
            if (direction.getX() > 0)
                direction.setX(-direction.getX());
        }
    }

    /**
     * Each ball within one diameter has the connecting vector added to the direction, which is
     * then rescaled to length 10 so speed stays constant. Equal centers give a zero offset that
     * still counts as a hit.
     */
    public void checkCollisions(ArrayList<BouncingBall> balls) {
        /**
         * collision detection
         */

        for (int i = 0; i < balls.size(); i++) {
            if (this != balls.get(i)) { // array also contains this ball

                // get vector that connects this ball with another
                GeoVector.diff(getCenter(), balls.get(i).getCenter(), difference);

                // if distance <= ball diameter
                if (difference.length() <= (Globals.getBallRadius() * 2)) {
                    // deflect the direction by the connecting vector
                    getDirection().add(difference);
                    direction.normalize(); // make the vector length 1
                    direction.scale(10.0F);
                }
            }
        }
    }

}
