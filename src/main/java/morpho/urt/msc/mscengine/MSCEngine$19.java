package morpho.urt.msc.mscengine;

class MSCEngine$19 implements MSCEngine$IntRunnable {

	final MSCEngine engine;

	MSCEngine$19(MSCEngine engine) {
		this.engine = engine;
	}

	public int run() {
		// The FN LED is set to 0 before the camera stops.
		if (this.engine.useFNCallback) {
			this.engine.cameraUtils.setControl("FN_LED", 0);
		}

		this.engine.cameraUtils.stopCamera();
		this.engine.previewState = MSCEngine.StatePreview.STOPPED;

		if (this.engine.surfaceView != null) {
			this.engine.surfaceView.overlayView.setVisibility(4);
			this.engine.surfaceView.release();
			this.engine.surfaceView = null;

			// With move support, the preview type is reset to UNKNOWN, but only when a surface
			// view was released.
			if (this.engine.hasMoveSupport() == 1) {
				MSCEngine.TypePreview type = this.engine.previewType;
				this.engine.previewType = MSCEngine.TypePreview.UNKNOWN;
			}
		}
		return 0;
	}
}
