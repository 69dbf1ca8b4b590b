package morpho.urt.msc.mscengine;

import android.util.Log;

import morpho.urt.msc.models.MSCCallback;

class MSCEngine$14 implements MSCCallback {

	final MSCEngine engine;

	MSCEngine$14(MSCEngine engine) {
		this.engine = engine;
	}

	public void Callback() {
		if (this.engine.cameraUtils != null) {
			int exposureLockValue = this.engine.GetInt32Parameter(MSCEngine.PrivateCommonParam.MSC_CAMERA_EXPOSURE_LOCK.getParamId());
			Log.i("MSCEngine", "MSC_CB_CAMERA_EXPOSURE_LOCK = " + String.valueOf(exposureLockValue));
			// 0 unlocks and 1 locks auto exposure; any other value leaves the lock unchanged.
			if(exposureLockValue == 0) {
				this.engine.cameraUtils.setAutoLock(false);
			} else if(exposureLockValue == 1) {
				this.engine.cameraUtils.setAutoLock(true);
			}
		}
	}
}
