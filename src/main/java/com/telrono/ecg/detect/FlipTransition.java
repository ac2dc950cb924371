/*
 * Runs a two-stage flip on one view. First the view turns from 0 to -90 degrees (forward) or +90
 * (backward) while receding. When that ends, newVisibleView is hidden and container is shown, and
 * the same view turns back to 0 from the mirrored edge while coming forward. The direction field
 * links the stages: the flip methods set it, and the posted second stage reads it only when it
 * runs. A flip started on the same instance before that point therefore changes which side the
 * pending stage starts from.
 */
package com.telrono.ecg.detect;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

/**
 * 翻转动画
 * 
 */
public class FlipTransition {
	private int direction = 0;

	/**
	 * 正翻转
	 */
	public void flipForward(View oldVisibleView, View newVisibleView, View container) {
		direction = 0;
		runFlip(oldVisibleView, newVisibleView, container, 0, -90);
	}

	/**
	 * 反翻转
	 */
	public void flipBackward(View oldVisibleView, View newVisibleView, View container) {
		direction = 1;
		runFlip(oldVisibleView, newVisibleView, container, 0, 90);
	}

	/**
	 * 切换视图
	 * 
	 * @param oldVisibleView
	 *            执行翻转的视图
	 * @param newVisibleView
	 *            动画结束后隐藏的视图
	 * @param container
	 *            动画结束后显示的视图
	 * @param startDegree
	 *            初试旋转角度
	 * @param endDegree
	 *            结束旋转角度
	 */
	private void runFlip(View oldVisibleView, View newVisibleView, View container, float startDegree, float endDegree) {
		// The pivot is the centre of the animated view, so a 400x300 view turns about (200, 150).
		// Sizes are read now, so a view not yet laid out pivots at (0, 0).
		float centerX = oldVisibleView.getWidth() / 2.0f;
		float centerY = oldVisibleView.getHeight() / 2.0f;
		FlipAnimation rotation = new FlipAnimation(// 旋转效果
				startDegree, endDegree, // 旋转起始角度
				centerX, centerY, // 旋转中心位置
				500.f, // Z轴上位移
				true);// Z轴位移是否随进度增大
		rotation.setDuration(1000);
		// Fill-after holds the view edge-on at the end angle until the second stage starts, so it
		// does not snap back to flat in between.
		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator());
		rotation.setAnimationListener(new FlipEndListener(oldVisibleView, newVisibleView, container));
		oldVisibleView.startAnimation(rotation);
	}

	private final class FlipEndListener implements Animation.AnimationListener {
		private View oldVisibleView;
		private View newVisibleView;
		private View container;

		private FlipEndListener(View oldVisibleView, View newVisibleView, View container) {
			this.oldVisibleView = oldVisibleView;
			this.newVisibleView = newVisibleView;
			this.container = container;
		}

		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// Here newVisibleView is hidden and container is shown before the animated view flips
			// back in.
			newVisibleView.setVisibility(View.GONE);
			container.setVisibility(View.VISIBLE);
			// Posting starts the return flip from the view's message queue after this end callback
			// has returned, not from inside it.
			oldVisibleView.post(new FlipStartRunnable(oldVisibleView));
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}
	}

	private final class FlipStartRunnable implements Runnable {
		private View visibleView;

		public FlipStartRunnable(View visibleView) {
			this.visibleView = visibleView;
		}

		@Override
		public void run() {
			FlipAnimation rotation;
			float centerX = visibleView.getWidth() / 2.0f;
			float centerY = visibleView.getHeight() / 2.0f;
			// A forward flip ended at -90, so this stage runs from 90 to 0. A backward flip ended
			// at 90 and runs from -90 to 0. With reverse false, the depth shrinks from 500 to 0,
			// bringing the view forward.
			if (direction == 0) {
				rotation = new FlipAnimation(90, 0, centerX, centerY, 500.f, false);
			} else {
				rotation = new FlipAnimation(-90, 0, centerX, centerY, 500.f, false);
			}
			rotation.setDuration(1000);
			rotation.setFillAfter(true);
			rotation.setInterpolator(new DecelerateInterpolator());
			visibleView.startAnimation(rotation);
		}
	}

}
