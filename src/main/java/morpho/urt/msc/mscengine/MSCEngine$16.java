package morpho.urt.msc.mscengine;

class MSCEngine$16 implements MSCEngine$IntRunnable {

	final MSCEngine engine;

	MSCEngine$16(MSCEngine engine) {
		this.engine = engine;
	}

	public int run() {
		this.engine.surfaceView.configure(this.engine.cameraUtils.getCameraApi());
		// 4 is View.INVISIBLE, so the overlay keeps its layout space while hidden.
		this.engine.surfaceView.overlayView.setVisibility(4);

		return 0;
	}
}
