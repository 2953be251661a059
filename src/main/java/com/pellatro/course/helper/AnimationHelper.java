package com.pellatro.course.helper;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.fragment.app.FragmentTransaction;

/**
 * Page switch as a turn about the vertical axis: the transaction is marked with an open
 * transition, and the pages build their 3D rotation for it in onCreateAnimation.
 */
public class AnimationHelper {
    private static final long DURATION = 300;

    public static void setUpRotate3dAnimation(FragmentTransaction ft) {
        // onCreateAnimation keys on this transit value; the transaction sets no animation
        // resources.
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
    }

    /**
     * The rotation for a transaction set up above (the entering page turns in from -90 degrees,
     * the leaving one out to 90); null for any other, so the default applies.
     */
    public static Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Any other transition, including none, keeps the default.
        if (transit != FragmentTransaction.TRANSIT_FRAGMENT_OPEN) {
            return null;
        }
        // Entering turns from -90 to 0 and leaving from 0 to 90, so both pages are edge-on at the
        // same moment.
        Animation animation = enter ? new Rotate3d(-90, 0) : new Rotate3d(0, 90);
        animation.setDuration(DURATION);
        return animation;
    }

    private static class Rotate3d extends Animation {
        private final float from, to;
        private final Camera camera = new Camera();
        private float centerX, centerY;

        Rotate3d(float from, float to) {
            this.from = from;
            this.to = to;
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            // The pivot is the view's own centre, known only once the sizes are passed in.
            centerX = width / 2f;
            centerY = height / 2f;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            Matrix matrix = t.getMatrix();
            // save/restore keeps the Camera unrotated between frames, so each frame rotates from
            // zero. At interpolatedTime 0.5 the entering page is at -45 degrees.
            camera.save();
            camera.rotateY(from + (to - from) * interpolatedTime);
            camera.getMatrix(matrix);
            camera.restore();
            // Moving the centre to the origin before the rotation and back after makes the page
            // turn about its vertical centre line.
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
        }
    }
}
