package morpho.urt.msc.mscengine;

import morpho.urt.msc.models.MSCCallback;

class MSCEngine$13 implements MSCCallback {

	final MSCEngine engine;

	MSCEngine$13(MSCEngine engine) {
		this.engine = engine;
	}

	public void Callback() {
		if (this.engine.cameraUtils != null) {
			int resolution = this.engine.cameraUtils.getCameraApi();
			// Only camera API 2 applies manual exposure; with other APIs the requested values stay
			// as they were set.
			if(resolution == 2) {
				double timeExposure = this.engine.GetDoubleParameter(MSCEngine.PrivateCommonParam.MSC_CAMERA_INFO_EXPOSURE_TIME_SET.getParamId());
				double sensibility = this.engine.GetDoubleParameter(MSCEngine.PrivateCommonParam.MSC_CAMERA_INFO_SENSIBILITY_SET.getParamId());
				// The requested sensitivity is truncated to int, so 99.9 is applied as 99.
				double exposureInUs = this.engine.cameraUtils.setSensitivity((int)sensibility);
				double realGain = this.engine.cameraUtils.setExposureTime((float)timeExposure);
				// Report back the values actually applied by the camera
				this.engine.SetDoubleParameter(MSCEngine.PrivateCommonParam.MSC_CAMERA_INFO_EXPOSURE_TIME_SET.getParamId(), realGain);
				this.engine.SetDoubleParameter(MSCEngine.PrivateCommonParam.MSC_CAMERA_INFO_SENSIBILITY_SET.getParamId(), exposureInUs);
			}
		}
	}
}
