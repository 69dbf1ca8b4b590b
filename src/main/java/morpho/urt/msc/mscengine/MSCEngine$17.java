package morpho.urt.msc.mscengine;

import android.app.Activity;

import morpho.urt.msc.models.MSCCallback;
import morpho.urt.msc.models.RTImage;

class MSCEngine$17 implements MSCCallback {

	final MSCEngine engine;

	MSCEngine$17(MSCEngine engine) {
		this.engine = engine;
	}

	public void Callback() {
		// If the lock is already held, this frame is dropped rather than waited for.
		if (this.engine.lock.tryLock()) {
			RTImage image = this.engine.GetImageParameter(198146);
			this.engine.intBuffer = new int[image.getWidth() * image.getHeight()];
			// Expand each 8-bit grey sample into an opaque ARGB pixel
			for (int i = 0; i < this.engine.intBuffer.length; i++) {
				int grey = image.getData().getData()[i] & 0xFF;
				// Example: a grey value of 0x80 becomes 0xFF808080.
				this.engine.intBuffer[i] = 0xFF000000 | grey << 16 | grey << 8 | grey;
			}

			int currentWidth = image.getWidth();
			int currentHeight = image.getHeight();
			boolean mirrored = this.engine.cameraUtils.isMirrored();

			// Size and mirroring are captured while the lock is held and passed to the UI-thread
			// task.
			this.engine.lock.unlock();
			if (this.engine.surfaceView != null) {
				Activity activity = (Activity) this.engine.surfaceView.getContext();
				activity.runOnUiThread(
						new MSCEngine.PreviewRunnable(this.engine, currentWidth, currentHeight, this.engine.surfaceView.overlayView, mirrored));
			}
		}
	}
}
