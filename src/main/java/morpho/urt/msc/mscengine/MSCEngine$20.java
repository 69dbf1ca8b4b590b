package morpho.urt.msc.mscengine;

class MSCEngine$20 implements MSCEngine$IntRunnable {

	final MSCEngine engine;

	MSCEngine$20(MSCEngine engine) {
		this.engine = engine;
	}

	/**
	 * Runs one pending camera action from parameter 197378 and resets it to 0 once handled; 0 or
	 * less means none, and an unrecognised ID stays set.
	 */
	public int run() {
		int ACTION_ID = this.engine.GetInt32Parameter(197378);

		if (ACTION_ID > 0) {
			if (ACTION_ID == MSCEngine.PrivateCommonValues.MSC_CAMERA_SET_FOCUS_MODE.getValue()) {
				int focusMode = this.engine.GetInt32Parameter(MSCEngine.PrivateCommonParam.MSC_CAMERA_FOCUS_MODE.getParamId());

				if (focusMode == MSCEngine.PrivateCommonValues.MSC_CAMERA_FOCUS_MODE_LOCKED.getValue()) {
					this.engine.cameraUtils.setAutoLock(true);
				}

				if (focusMode == MSCEngine.PrivateCommonValues.MSC_CAMERA_FOCUS_MODE_AUTO.getValue()) {
					// Auto focus starts only with a started preview, but the focus mode is stored
					// either way.
					if (this.engine.previewState == MSCEngine.StatePreview.STARTED) {
						this.engine.cameraUtils.startAutoFocus();
					}
				}

				this.engine.cameraUtils.focusMode = focusMode;
				this.engine.SetInt32Parameter(197378, 0);
			} else if (ACTION_ID == MSCEngine.PrivateCommonValues.MSC_CAMERA_SET_RESOLUTION.getValue()) {
				// A resolution change is applied only while the preview is stopped; otherwise the
				// action is not cleared and is seen again next time.
				if (this.engine.previewState == MSCEngine.StatePreview.STOPPED) {
					int resIndex = this.engine.GetInt32Parameter(MSCEngine.PrivateCommonParam.MSC_CAMERA_RESOLUTION.getParamId());

					this.engine.cameraUtils.setResolution(resIndex);
					this.engine.SetInt32Parameter(197378, 0);
				}
			} else if (ACTION_ID == 1) {
				this.engine.cameraUtils.startAutoFocus();
				this.engine.cameraUtils.focusMode = MSCEngine.PrivateCommonValues.MSC_CAMERA_FOCUS_MODE_AUTO.getValue();
				this.engine.SetInt32Parameter(197378, 0);
			} else if (ACTION_ID == 3) {
				this.engine.cameraUtils.setTorch(false);
				this.engine.SetInt32Parameter(197378, 0);
			} else if (ACTION_ID == 2) {
				this.engine.cameraUtils.setTorch(true);
				this.engine.SetInt32Parameter(197378, 0);
			} else if (ACTION_ID == 12) {
				this.engine.cameraUtils.setPreviewFrozen(true);
				// Freezing or unfreezing refreshes the preview immediately unless the preview is
				// stopped.
				if (this.engine.cameraUtils.previewStopped == false) {
					this.engine.cameraUtils.refreshPreview();
				}
				this.engine.SetInt32Parameter(197378, 0);
			} else if (ACTION_ID == 13) {
				this.engine.cameraUtils.setPreviewFrozen(false);
				if (this.engine.cameraUtils.previewStopped == false) {
					this.engine.cameraUtils.refreshPreview();
				}
				this.engine.SetInt32Parameter(197378, 0);
			}
		}
		// Focus requests are handled on every run, whether or not an action was pending.
		this.engine.handleFocusRequest();

		return 0;
	}
}
