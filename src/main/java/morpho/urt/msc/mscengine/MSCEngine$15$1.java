package morpho.urt.msc.mscengine;

import android.graphics.Rect;
import android.util.Log;

class MSCEngine$15$1 implements MSCEngine$IntRunnable{

	final MSCEngine$15 owner;

	MSCEngine$15$1(MSCEngine$15 owner) {
		this.owner = owner;
	}

	/**
	 * Applies camera settings for the current parameter flags; returns 0 in every case, including
	 * when there is no camera.
	 */
	public int run() {
		if (owner.engine.cameraUtils == null) {
			return 0;
		}

		if(owner.engine.parameterFlags == 135170) {
			Log.e("MSC", "Global Focus and CAG");
			// Focus and metering share one area: x from -1000 to 1000, y from 0 to 1000.
			owner.engine.cameraUtils.setFocusArea(new Rect(-1000, 0, 1000, 1000));
			owner.engine.cameraUtils.setMeteringArea(new Rect(-1000, 0, 1000, 1000));
			owner.engine.cameraUtils.globalArea = true;
			owner.engine.cameraUtils.customControlActive = true;
		} else if(owner.engine.parameterFlags == 135175) {
			owner.engine.cameraUtils.globalArea = false;
			owner.engine.cameraUtils.skipFrame = 10;
			// docImageType selects the setup below; an unknown type resets the camera and leaves
			// custom control off.
			int docImageType = owner.engine.GetInt32Parameter(213025);
			owner.engine.cameraUtils.getImageType(docImageType).replace("MSC_DOC_IMAGE_TYPE_", "");
			int iResult = 1;
			switch (docImageType) {
			case 2:
				owner.engine.cameraUtils.setManualControl(true);
				// The registers are read only once; -1 marks value202 as not yet captured, so
				// later runs keep the first values.
				if(-1 == owner.engine.cameraUtils.value202) {
					owner.engine.cameraUtils.value202 = owner.engine.cameraUtils.readRegister(0x40000402);
					owner.engine.cameraUtils.value204 = owner.engine.cameraUtils.readRegister(0x40000404);
				}
				Boolean expectedOnState = true;
				owner.engine.setWhiteBalance(expectedOnState, "manual", 8000);
				int uvIntensity2 = owner.engine.GetInt32Parameter(MSCEngine.PrivateMorphoTabParam.MSC_MOVE_POWER_UV.getTabParamId());
				// A UV power of -1 skips the LED change entirely.
				if(uvIntensity2 != -1) {
					owner.engine.setLedState(false, expectedOnState, uvIntensity2);
				}
				owner.engine.cameraUtils.writeRegisters("AUTO");
				owner.engine.cameraUtils.skipFrame = 10;
				break;
			case 3:
				owner.engine.setLedState(false, false, 0);
				owner.engine.cameraUtils.writeRegisters("AUTO");
				owner.engine.cameraUtils.skipFrame = 10;
				break;
			case 4:
				owner.engine.cameraUtils.writeRegisters("DEBUG");
				owner.engine.cameraUtils.skipFrame = 10;
				break;
			case 5:
				owner.engine.cameraUtils.setManualControl(true);
				Boolean expectedOnState2 = true;
				owner.engine.setWhiteBalance(expectedOnState2, "manual", 8000);
				int uvIntensity3 = owner.engine.GetInt32Parameter(MSCEngine.PrivateMorphoTabParam.MSC_MOVE_POWER_UV.getTabParamId());
				if(uvIntensity3 != -1) {
					owner.engine.setLedState(false, expectedOnState2, uvIntensity3);
				}
				owner.engine.cameraUtils.writeRegisters("DEBUG");
				owner.engine.cameraUtils.skipFrame = 10;
				break;
			case 6:
				owner.engine.setLedState(false, false, 0);
				owner.engine.cameraUtils.writeRegisters("DEBUG");
				owner.engine.cameraUtils.skipFrame = 10;
				break;
			default:
				owner.engine.resetCameraSettings();
				iResult = 0;
				break;
			}

			// Only the handled types turn on custom control, but the image type is recorded either
			// way.
			if (iResult == 1) {
				owner.engine.cameraUtils.customControlActive = true;
			}
			owner.engine.cameraUtils.currentImageType = docImageType;
		}
		return 0;
	}
}
