// Host stand-in (a Robolectric shadow): Robolectric's SurfaceView holder gives no Canvas. This
// one hands out a Canvas over a bitmap of the view's size and takes it back on unlockCanvasAndPost.
package stubs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(SurfaceView.class)
public class ShadowCanvasSurfaceView extends ShadowSurfaceView {
	@RealObject private SurfaceView view;
	private final CanvasHolder holder = new CanvasHolder();

	@Implementation
	@Override
	protected SurfaceHolder getHolder() {
		return holder;
	}

	public class CanvasHolder extends FakeSurfaceHolder {
		private Bitmap surface;

		@Override
		public Canvas lockCanvas() {
			int width = Math.max(1, view.getWidth());
			int height = Math.max(1, view.getHeight());
			if (surface == null || surface.getWidth() != width || surface.getHeight() != height) {
				surface = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			}
			return new Canvas(surface);
		}

		@Override
		public Canvas lockCanvas(Rect dirty) {
			return lockCanvas();
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			// The bitmap keeps what was drawn, as the surface's content.
		}
	}
}
