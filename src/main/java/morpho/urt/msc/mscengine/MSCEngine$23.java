package morpho.urt.msc.mscengine;

class MSCEngine$23 implements MSCEngine$IntRunnable {

	final MSCEngine engine;

	MSCEngine$23(MSCEngine engine) {
		this.engine = engine;
	}

	/**
	 * Stop-time counterpart of the start task: unlocks auto exposure, undoes device-specific
	 * settings, and always clears custom control.
	 */
	public int run() {
		this.engine.state = MSCEngine.State.IS_STOP;
		this.engine.cameraUtils.setAutoLock(false);

		if (this.engine.deviceType == 2) {
			this.engine.cameraUtils.trackingActive = false;
			this.engine.trackingEnabled = false;
		}

		if (this.engine.deviceType == 4) {
			int preMode = this.engine.GetInt32Parameter(197381);

			if (preMode != 1) {
				this.engine.cameraUtils.setTorch(false);
			}

			if (2 == this.engine.cameraUtils.getCameraApi()) {
				this.engine.cameraUtils.startAutoFocus();
			}
		}

		if ((this.engine.deviceType == 32) && (this.engine.parameterFlags == 135175)) {
			this.engine.setWhiteBalance(false, "auto", -1);
			// White balance goes back to auto, then a sleepMillis pause of 500 comes before the
			// LED is switched off.
			this.engine.sleepMillis("test", 500);
			this.engine.setLedState(false, false, 0);
		}

		this.engine.cameraUtils.customControlActive = false;
		if ((this.engine.previewType == MSCEngine.TypePreview.SURFACE) && (this.engine.surfaceView != null)) {
			this.engine.surfaceView.refreshState();
		}
		return 0;
	}
}
