package morpho.urt.msc.mscengine;

import morpho.urt.msc.models.MSCCallback;

class MSCEngine$10 implements MSCCallback {

	final MSCEngine engine;

	MSCEngine$10(MSCEngine engine) {
		this.engine = engine;
	}

	/**
	 * Refreshes the overlay only for a surface preview with a live view; otherwise does nothing.
	 */
	public void Callback() {
		if ((this.engine.previewType == MSCEngine.TypePreview.SURFACE) && (this.engine.surfaceView != null)) {
			this.engine.surfaceView.updateOverlay();
		}
	}
}
