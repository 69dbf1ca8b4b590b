package morpho.urt.msc.mscengine;

class MSCEngine$2 implements MSCEngine$IntRunnable {

	MSCEngine engine;

	/**
	 * Recreates the camera helper and restarts the preview; STOPPED is set first so
	 * Trigger_Start_Preview begins from a stopped state.
	 */
	public int run() {
		this.engine.cameraUtils.stopCamera();

		this.engine.cameraUtils = null;
		this.engine.cameraUtils = new CameraUtils(MSCEngine.getInstance());
		if (this.engine.surfaceView != null) {
			this.engine.runOnUiOrThread(true, false, true, new MSCEngine$2$1(this));
		}
		MSCEngine.StatePreview previousState = this.engine.previewState;
		this.engine.previewState = MSCEngine.StatePreview.STOPPED;
		this.engine.Trigger_Start_Preview(0);

		return 0;
	}
}
