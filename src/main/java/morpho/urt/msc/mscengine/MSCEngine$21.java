package morpho.urt.msc.mscengine;

class MSCEngine$21 implements MSCEngine$IntRunnable {

	final MSCEngine engine;

	MSCEngine$21(MSCEngine engine) {
		this.engine = engine;
	}

	public int run() {
		this.engine.state = MSCEngine.State.IS_START;

		if (this.engine.previewType == MSCEngine.TypePreview.SURFACE) {
			// For a surface preview, surfaceView must already exist when this runs.
			this.engine.surfaceView.refreshState();
		}
		return 0;
	}
}
