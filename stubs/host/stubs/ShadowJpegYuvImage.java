// Host stand-in (a Robolectric shadow): Robolectric's YuvImage.compressToJpeg writes nothing. This
// one converts the NV21 frame to RGB and writes a real JPEG with javax.imageio, as a device does.
package stubs;

import android.graphics.Rect;
import android.graphics.YuvImage;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(YuvImage.class)
public class ShadowJpegYuvImage {
	@RealObject private YuvImage image;

	@Implementation
	protected boolean compressToJpeg(Rect rectangle, int quality, OutputStream stream) {
		// Unlike Android, the data is always read as NV21, though Android also takes YUY2; there
		// is also no check that quality is 0 to 100 or that the rectangle lies inside the image,
		// where Android throws.
		byte[] nv21 = image.getYuvData();
		int width = image.getWidth();
		int frameSize = width * image.getHeight();
		BufferedImage rgb = new BufferedImage(rectangle.width(), rectangle.height(), BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < rectangle.height(); y++) {
			for (int x = 0; x < rectangle.width(); x++) {
				int px = rectangle.left + x;
				int py = rectangle.top + y;
				int luma = nv21[py * width + px] & 0xff;
				int uv = frameSize + (py / 2) * width + (px & ~1);
				int v = (nv21[uv] & 0xff) - 128;
				int u = (nv21[uv + 1] & 0xff) - 128;
				rgb.setRGB(x, y, clamp(luma + 1.402 * v) << 16
						| clamp(luma - 0.344 * u - 0.714 * v) << 8 | clamp(luma + 1.772 * u));
			}
		}
		ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
		try (ImageOutputStream out = ImageIO.createImageOutputStream(stream)) {
			ImageWriteParam param = writer.getDefaultWriteParam();
			param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
			param.setCompressionQuality(quality / 100f);
			writer.setOutput(out);
			writer.write(null, new IIOImage(rgb, null, null), param);
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			writer.dispose();
		}
	}

	private static int clamp(double value) {
		return (int) Math.max(0, Math.min(255, Math.round(value)));
	}
}
