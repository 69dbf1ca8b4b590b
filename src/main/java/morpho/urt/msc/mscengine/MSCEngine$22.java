package morpho.urt.msc.mscengine;

import android.graphics.Rect;
import android.util.Log;

class MSCEngine$22 implements MSCEngine$IntRunnable {

	final MSCEngine engine;
	final boolean enabled;

	MSCEngine$22(MSCEngine engine, boolean enabled) {
		this.engine = engine;
		this.enabled = enabled;
	}

	/**
	 * Start-time setup by deviceType; each block also checks its own preview format and flags, and
	 * the task always returns 0.
	 */
	public int run() {
		if (this.engine.deviceType == 2) {
			if (enabled) {
				this.engine.cameraUtils.trackingActive = true;
			} else {
				this.engine.cameraUtils.trackingActive = false;
			}
		}

		if (this.engine.deviceType == 4) {
			int preMode = this.engine.GetInt32Parameter(197381);

			// When parameter 197381 is 1, the torch is left alone; otherwise it is turned on and
			// the parameters are applied.
			if (preMode != 1) {
				this.engine.cameraUtils.setTorch(true);
				this.engine.cameraUtils.applyParameters();
			}
		}

		if ((this.engine.deviceType == 32) && (this.engine.previewFormat == 65537)) {
			if ((this.engine.parameterFlags == 135170)
					|| (this.engine.parameterFlags == 135175)) {
				int BAOffsetX = this.engine.GetInt32Parameter(197384);
				int BAOffsetY = this.engine.GetInt32Parameter(197385);
				int BAWidth = this.engine.GetInt32Parameter(197386);
				int BAHeight = this.engine.GetInt32Parameter(197387);

				// The area is replaced only when all four values are set; a single -1 keeps the
				// previous area.
				if ((BAOffsetX != -1) && (BAOffsetY != -1) && (BAWidth != -1) && (BAHeight != -1)) {
					this.engine.cameraUtils.areaX = BAOffsetX;
					this.engine.cameraUtils.areaY = BAOffsetY;
					this.engine.cameraUtils.areaWidth = BAWidth;
					this.engine.cameraUtils.areaHeight = BAHeight;
				}

				Log.e("MSC", "Local Focus and CAG");
				// Rect takes right and bottom edges, so x 100 with width 200 gives 100..300.
				this.engine.cameraUtils.setFocusArea(new Rect(this.engine.cameraUtils.areaX, this.engine.cameraUtils.areaY,
						this.engine.cameraUtils.areaX + this.engine.cameraUtils.areaWidth, this.engine.cameraUtils.areaY + this.engine.cameraUtils.areaHeight));
				this.engine.cameraUtils.setMeteringArea(new Rect(this.engine.cameraUtils.areaX, this.engine.cameraUtils.areaY,
						this.engine.cameraUtils.areaX + this.engine.cameraUtils.areaWidth, this.engine.cameraUtils.areaY + this.engine.cameraUtils.areaHeight));

				// For 135175, the areas are applied and the settings reset right away; for 135170,
				// only custom control is enabled.
				if (this.engine.parameterFlags == 135175) {
					this.engine.cameraUtils.applyAreas();
					this.engine.resetCameraSettings();
				} else {
					this.engine.cameraUtils.customControlActive = true;
				}
			}
		}

		if ((this.engine.deviceType == 256) && (this.engine.previewFormat == 65538) && (this.engine.parameterFlags == 131078)) {
			this.engine.cameraUtils.customControlActive = true;
		}
		return 0;
	}
}
