package morpho.urt.msc.mscengine;

/**
 * Resets the engine: stops the camera, releases the surface view, then drops the camera, view,
 * native handle and log callback.
 */
class MSCEngine$1 implements MSCEngine$IntRunnable {

	final MSCEngine engine;

	MSCEngine$1(MSCEngine engine) {
		this.engine = engine;
	}

	public int run() {
		this.engine.state = MSCEngine.State.NONE;

		if (this.engine.cameraUtils != null)
			this.engine.cameraUtils.stopCamera();

		this.engine.previewState = MSCEngine.StatePreview.STOPPED;

		if (this.engine.surfaceView != null)
			this.engine.surfaceView.release();

		this.engine.surfaceView = null;
		this.engine.cameraUtils = null;
		this.engine.state = MSCEngine.State.NONE;
		this.engine.nativeHandle = 0L;
		this.engine.logCallback = null;

		return 0;
	}
}
