package morpho.urt.msc.mscengine;

import morpho.urt.msc.models.MSCCallback;

class MSCEngine$11 implements MSCCallback {

	final MSCEngine engine;

	MSCEngine$11(MSCEngine engine) {
		this.engine = engine;
	}

	public void Callback() {
		// Any exception from invalidating the overlay is swallowed, so this callback never throws.
		try {
			if ((this.engine.previewType == MSCEngine.TypePreview.SURFACE) && (this.engine.surfaceView != null)) {
				this.engine.surfaceView.invalidateOverlay();
			}
		} catch (Exception ex) {
		}
	}
}
