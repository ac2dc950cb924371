/*
 * Rotates a view about its vertical axis around a given pivot, moving the angle linearly from
 * fromDegrees to toDegrees as the animation progresses. At the same time it shifts the view along
 * the camera's depth axis. That shift grows from 0 to depth when reverse is set and shrinks from
 * depth to 0 otherwise. The camera is created in initialize, which must run before any frame is
 * applied.
 */
package com.telrono.ecg.detect;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class FlipAnimation extends Animation {

	private final float fromDegrees;
	private final float toDegrees;
	private final float centerX;
	private final float centerY;
	private final float depth;

	private final boolean reverse;
	private Camera camera;

	public FlipAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, float depth, boolean reverse) {
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
		this.centerX = centerX;
		this.centerY = centerY;
		this.depth = depth;
		this.reverse = reverse;
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		camera = new Camera();
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation transformation) {
		final float fromDegrees = this.fromDegrees;
		float degrees = fromDegrees + ((toDegrees - fromDegrees) * interpolatedTime);

		final float centerX = this.centerX;
		final float centerY = this.centerY;
		final Camera camera = this.camera;
		final Matrix matrix = transformation.getMatrix();

		camera.save();
		if (reverse) {
			camera.translate(0.0f, 0.0f, depth * interpolatedTime);
		} else {
			camera.translate(0.0f, 0.0f, depth * (1.0f - interpolatedTime));
		}
		camera.rotateY(degrees);
		camera.getMatrix(matrix);
		camera.restore();
		// Moving the pivot to the origin before the camera matrix and back after it makes the turn
		// happen about (centerX, centerY) rather than the view's top-left corner.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}
}
