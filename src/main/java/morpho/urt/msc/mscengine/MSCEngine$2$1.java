package morpho.urt.msc.mscengine;

class MSCEngine$2$1 implements MSCEngine$IntRunnable {

	final MSCEngine$2 owner;

	MSCEngine$2$1(MSCEngine$2 owner) {
		this.owner = owner;
	}

	/**
	 * Reconfigures the view for the new camera's API and hides the overlay.
	 */
	public int run() {
		this.owner.engine.surfaceView.configure(this.owner.engine.cameraUtils.getCameraApi());
		this.owner.engine.surfaceView.overlayView.setVisibility(4);

		return 0;
	}
}
