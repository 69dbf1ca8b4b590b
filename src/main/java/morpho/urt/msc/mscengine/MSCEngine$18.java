package morpho.urt.msc.mscengine;

class MSCEngine$18 implements MSCEngine$IntRunnable {

	final MSCEngine engine;

	MSCEngine$18(MSCEngine engine) {
		this.engine = engine;
	}

	public int run() {
		this.engine.handleFocusRequest();
		// A camera API 1 surface preview with previewStatus 0 is only marked STARTED; startPreview
		// is not called and 0 is returned.
		if ((this.engine.previewType == MSCEngine.TypePreview.SURFACE) && (this.engine.surfaceView != null)
				&& (this.engine.cameraUtils.getCameraApi() == 1)
				&&(this.engine.surfaceView.getCameraPreview().previewStatus == 0)
				&&(this.engine.surfaceView.getCameraPreview().previewStatus == 0)) {
			this.engine.previewState = MSCEngine.StatePreview.STARTED;
			return 0;
		}

		int iResult = this.engine.cameraUtils.startPreview();

		if (this.engine.useFNCallback) {
			this.engine.cameraUtils.setControl("FN_LED", -1);
			this.engine.cameraUtils.setControl("FN_Gain", -1);
			this.engine.cameraUtils.setControl("FN_Shutter", -1);
		}
		return iResult;
	}
}
