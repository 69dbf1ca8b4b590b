package morpho.urt.msc.mscengine;

import morpho.urt.msc.models.MSCCallback;

class MSCEngine$12 implements MSCCallback {

	final MSCEngine engine;

	MSCEngine$12(MSCEngine engine) {
		this.engine = engine;
	}

	public void Callback() {
		if (this.engine.cameraUtils != null) {
			int resolution = this.engine.cameraUtils.getCameraApi();
			// Camera API 2 reads the real exposure data; other APIs report zero exposure time and
			// sensitivity instead.
			if (resolution == 2) {
				this.engine.cameraUtils.updateExposureInfo();
			} else {
				this.engine.SetDoubleParameter(MSCEngine.PrivateCommonParam.MSC_CAMERA_INFO_EXPOSURE_TIME.getParamId(), 0.0D);
				this.engine.SetDoubleParameter(MSCEngine.PrivateCommonParam.MSC_CAMERA_INFO_SENSIBILITY.getParamId(), 0.0D);
			}
		}
	}
}
